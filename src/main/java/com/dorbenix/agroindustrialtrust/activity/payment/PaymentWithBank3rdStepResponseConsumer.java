package com.dorbenix.agroindustrialtrust.activity.payment;

import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Does the same forwarding as the second-step consumer, but targets the third-step activity.
 */
public final class PaymentWithBank3rdStepResponseConsumer implements Consumer {
    public final PaymentWithBank3rdStepActivity activity;
    public final String firstString;
    public final String secondString;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final ArrayList thirdList;
    public final ArrayList fourthList;
    public final ArrayList fifthList;
    public final CustomProgress progress;

    /**
     * The lists are kept by reference, not copied, so the activity receives the same instances it
     * passed in.
     */
    public PaymentWithBank3rdStepResponseConsumer(
            PaymentWithBank3rdStepActivity activity,
            String firstString,
            String secondString,
            ArrayList firstList,
            ArrayList secondList,
            ArrayList thirdList,
            ArrayList fourthList,
            ArrayList fifthList,
            CustomProgress progress
    ) {
        this.activity = activity;
        this.firstString = firstString;
        this.secondString = secondString;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.progress = progress;
    }

    /**
     * Emitted items are cast to Response, and any other type throws ClassCastException.
     */
    @Override
    public final void accept(Object o) throws Exception {
        activity.handleProductOrderResponse(this.firstString, this.secondString, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList, this.progress, (Response) o);
    }
}
