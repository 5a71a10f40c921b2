/*
 * Gson fills this both from a successful sign-in answer and from a refused sign-in's error body.
 * That is why message sits beside the token and the dealer details. Getters only; Data holds the
 * four dealer fields that sign-in saves.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

/**
 * The sign-in answer: the token for later calls and the dealer's details.
 */
public class Login {

    /**
     * On a refused sign-in this is the text the dialog shows.
     */
    @SerializedName("message")
    private String message;
    /**
     * Saved through Credential on HTTP 200 and used by later calls.
     */
    @SerializedName("token")
    private String token;
    /**
     * Only read after HTTP 200, when sign-in saves its four fields.
     */
    @SerializedName("data")
    private Data data;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("dealer_name")
        private String dealerName;
        @SerializedName("dealer_phone")
        private String dealerPhone;
        @SerializedName("dealer_email")
        private String dealerEmail;
        @SerializedName("dealer_address")
        private String dealerAddress;

        public String getDealerName() {
            return dealerName;
        }

        public String getDealerPhone() {
            return dealerPhone;
        }

        public String getDealerEmail() {
            return dealerEmail;
        }

        public String getDealerAddress() {
            return dealerAddress;
        }
    }
}
