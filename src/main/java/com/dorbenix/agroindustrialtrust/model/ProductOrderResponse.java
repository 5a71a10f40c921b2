/*
 * Gson reads the answer to a created order into this model: a message and the id of the new order.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an order sent with its payments.
 */
public class ProductOrderResponse {

    @SerializedName("message")
    private String message;
    /**
     * Text id of the created order; this is the value getOrderDetails expects in its path.
     */
    @SerializedName("order_id")
    private String orderId;

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
