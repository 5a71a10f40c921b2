/*
 * Gson reads the payments-list answer into this model: a "data" array of payment records. Each
 * record keeps every field as the raw JSON text, and nothing is parsed or checked here. Callers
 * compare the status and read the amount and date themselves, and a key missing from the JSON
 * leaves its getter returning null.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dealer's payments. Status "1" is a payment not yet confirmed.
 */
public class PaymentListModel {

    /**
     * Null, not an empty list, when the answer has no "data" key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        /**
         * Kept as text, so any check of the pending status must compare strings, not numbers.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("payment_date")
        private String paymentDate;
        @SerializedName("sender_money_receipt_reference")
        private String senderMoneyReceiptReference;
        @SerializedName("payment_type")
        private String paymentType;
        @SerializedName("bank_name")
        private String bankName;
        /**
         * Text as sent by the API; a caller that adds or compares amounts has to parse it first
         * and handle a null or non-numeric value.
         */
        @SerializedName("amount")
        private String amount;
        @SerializedName("sender_bank_branch")
        private String senderBankBranch;
        @SerializedName("payment_confirmation_id")
        private String paymentConfirmationId;
        @SerializedName("payment_depot_id")
        private String paymentDepotId;

        public String getStatus() {
            return status;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getSenderMoneyReceiptReference() {
            return senderMoneyReceiptReference;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAmount() {
            return amount;
        }

        public String getSenderBankBranch() {
            return senderBankBranch;
        }

        public String getPaymentConfirmationId() {
            return paymentConfirmationId;
        }

        public String getPaymentDepotId() {
            return paymentDepotId;
        }
    }
}
