/*
 * Forwards a Retrofit Response emitted by an RxJava stream to
 * PaymentWithBank2ndStepActivity.handleProductOrderResponse, together with order details fixed
 * when the consumer is built. The constructor stores the activity, payable total, truck number,
 * the five lists and the progress widget in final fields. accept passes them on unchanged with
 * each emission, so one instance supplies the same context for every response it receives.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Response;

public final class PaymentWithBank2ndStepResponseConsumer implements Consumer {
    public final PaymentWithBank2ndStepActivity activity;
    public final String payableTotal;
    public final String truckRegNo;
    public final ArrayList productNames;
    public final ArrayList productQuantities;
    public final ArrayList amounts;
    public final ArrayList paymentDates;
    public final ArrayList paymentTypes;
    public final CustomProgress progress;

    /**
     * Keeps the given list references as they are, so changes the caller later makes to those
     * lists are seen when accept runs.
     */
    public PaymentWithBank2ndStepResponseConsumer(PaymentWithBank2ndStepActivity activity,
                                           String payableTotal,
                                           String truckRegNo,
                                           ArrayList productNames,
                                           ArrayList productQuantities,
                                           ArrayList amounts,
                                           ArrayList paymentDates,
                                           ArrayList paymentTypes,
                                           CustomProgress progress) {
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
     * Casts the emitted item to Response before delegating; any other type raises
     * ClassCastException here.
     */
    @Override
    public final void accept(Object o) throws Exception {
        activity.handleProductOrderResponse(this.payableTotal, this.truckRegNo, this.productNames, this.productQuantities, this.amounts, this.paymentDates, this.paymentTypes, this.progress, (Response) o);
    }
}
