/*
 * Gson maps the order-details answer onto this: "data" holds a "payments" array, and each entry
 * becomes a Payment with six string fields. The payments are the only part of the answer read into
 * Java. Getters only.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order as the API's order details answer gives it, with the payments made for it.
 */
public class OrderListModel4 {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("payments")
        private List<Payment> payments;

        public List<Payment> getPayments() {
            return payments;
        }
    }

    /**
     * An item of the order; the details screen shows the items the order list handed on.
     */
    public static class OrderItem {
    }

    /**
     * One payment made toward the order. Every field is a String, so callers must parse the amount
     * and date themselves.
     */
    public static class Payment {

        @SerializedName("bank_name")
        private String bankName;
        @SerializedName("amount")
        private String amount;
        @SerializedName("payment_type")
        private String paymentType;
        @SerializedName("payment_date")
        private String paymentDate;
        /**
         * Kept as text exactly as the JSON sends it.
         */
        @SerializedName("payment_confirmation_id")
        private String paymentConfirmationId;
        @SerializedName("payment_depot_id")
        private String paymentDepotId;

        public String getBankName() {
            return bankName;
        }

        public String getAmount() {
            return amount;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getPaymentConfirmationId() {
            return paymentConfirmationId;
        }

        public String getPaymentDepotId() {
            return paymentDepotId;
        }
    }
}
