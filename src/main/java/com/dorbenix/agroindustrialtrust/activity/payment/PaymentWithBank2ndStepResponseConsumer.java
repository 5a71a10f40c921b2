package com.dorbenix.agroindustrialtrust.activity.payment;

import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Bridges an RxJava success callback to the activity. The request's values are captured here and
 * handed back unchanged with the response.
 */
public final class PaymentWithBank2ndStepResponseConsumer implements Consumer {
    public final PaymentWithBank2ndStepActivity activity;
    public final String firstString;
    public final String secondString;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final ArrayList thirdList;
    public final ArrayList fourthList;
    public final ArrayList fifthList;
    public final CustomProgress progress;

    public PaymentWithBank2ndStepResponseConsumer(PaymentWithBank2ndStepActivity activity,
                                           String firstString,
                                           String secondString,
                                           ArrayList firstList,
                                           ArrayList secondList,
                                           ArrayList thirdList,
                                           ArrayList fourthList,
                                           ArrayList fifthList,
                                           CustomProgress progress) {
        // The lists are stored by reference. Changes made to them before the response arrives are
        // seen by the handler.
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
     * Each emitted item must be a retrofit Response. Any other type fails the cast with
     * ClassCastException before the activity is called.
     */
    @Override
    public final void accept(Object o) throws Exception {
        activity.handleProductOrderResponse(this.firstString, this.secondString, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList, this.progress, (Response) o);
    }
}
