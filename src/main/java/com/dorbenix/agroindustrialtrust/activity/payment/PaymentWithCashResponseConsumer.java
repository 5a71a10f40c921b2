/*
 * Passes each Retrofit Response from an RxJava stream to
 * PaymentWithCashActivity.handleProductOrderResponse, along with the payable total, truck
 * registration number, product, amount, date and payment-type lists, and the progress widget bound
 * at construction. Because the fields are final, one instance always reports the same order
 * context.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Response;

public final class PaymentWithCashResponseConsumer implements Consumer {
    public final PaymentWithCashActivity activity;
    public final String payableTotal;
    public final String truckRegNo;
    public final ArrayList productNames;
    public final ArrayList productQuantities;
    public final ArrayList amounts;
    public final ArrayList paymentDates;
    public final ArrayList paymentTypes;
    public final CustomProgress progress;

    /**
     * Stores references only, so the lists stay shared with whoever built the consumer.
     */
    public PaymentWithCashResponseConsumer(
            PaymentWithCashActivity activity,
            String payableTotal,
            String truckRegNo,
            ArrayList productNames,
            ArrayList productQuantities,
            ArrayList amounts,
            ArrayList paymentDates,
            ArrayList paymentTypes,
            CustomProgress progress
    ) {
        this.activity = activity;
        this.payableTotal = payableTotal;
        this.truckRegNo = truckRegNo;
        this.productNames = productNames;
        this.productQuantities = productQuantities;
        this.amounts = amounts;
        this.paymentDates = paymentDates;
        this.paymentTypes = paymentTypes;
        this.progress = progress;
    }

    /**
     * The emitted object must be a Response, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object o) throws Exception {
        activity.handleProductOrderResponse(this.payableTotal, this.truckRegNo, this.productNames, this.productQuantities, this.amounts, this.paymentDates, this.paymentTypes, this.progress, (Response) o);
    }
}
