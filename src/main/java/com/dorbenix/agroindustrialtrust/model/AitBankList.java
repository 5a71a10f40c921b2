/*
 * Gson fills this from the bank-list answer: the "data" array becomes a list of Data, and each
 * item maps four JSON keys onto fields. There are getters only, so the values come from the JSON
 * alone.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The company's bank accounts that dealers pay into.
 */
public class AitBankList {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        /**
         * An Integer, so a missing id stays null instead of becoming 0.
         */
        @SerializedName("bank_account_id")
        private Integer bankAccountId;
        @SerializedName("bank_name")
        private String bankName;
        /**
         * The account number is kept as text exactly as the JSON gives it.
         */
        @SerializedName("bank_account_number")
        private String bankAccountNumber;
        @SerializedName("bank_branch_name")
        private String bankBranchName;

        public Integer getBankAccountId() {
            return bankAccountId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }
    }
}
