/*
 * Gson fills this from the branch-list answer: a success flag, a message and a "data" array of
 * branch names with codes. All fields are read-only through getters.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The branches of one bank, with their codes.
 */
public class DealerBankBranch {

    /**
     * A Boolean, so a missing key leaves null rather than false; callers must allow for that.
     */
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Data> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        @SerializedName("bank_branch_name")
        private String bankBranchName;
        /**
         * An Integer, so a missing code stays null.
         */
        @SerializedName("branch_code")
        private Integer branchCode;

        public String getBankBranchName() {
            return bankBranchName;
        }

        public Integer getBranchCode() {
            return branchCode;
        }
    }
}
