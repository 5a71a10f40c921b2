/*
 * Delivers each Retrofit Response from an RxJava stream to
 * PaymentWithBank3rdStepActivity.handleProductOrderResponse, adding the order context captured at
 * construction. Fields are final and assigned once, and accept hands them over in the handler's
 * parameter order, with the response last.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Response;

public final class PaymentWithBank3rdStepResponseConsumer implements Consumer {
    public final PaymentWithBank3rdStepActivity activity;
    public final String payableTotal;
    public final String truckRegNo;
    public final ArrayList productNames;
    public final ArrayList productQuantities;
    public final ArrayList amounts;
    public final ArrayList paymentDates;
    public final ArrayList paymentTypes;
    public final CustomProgress progress;

    /**
     * Assigns the arguments directly without copying the lists, so the handler sees their contents
     * as they are when a response arrives.
     */
    public PaymentWithBank3rdStepResponseConsumer(
            PaymentWithBank3rdStepActivity activity,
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
     * A non-Response item fails the cast with ClassCastException before the activity is called.
     */
    @Override
    public final void accept(Object o) throws Exception {
        activity.handleProductOrderResponse(this.payableTotal, this.truckRegNo, this.productNames, this.productQuantities, this.amounts, this.paymentDates, this.paymentTypes, this.progress, (Response) o);
    }
}
