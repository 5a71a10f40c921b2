package com.dorbenix.agroindustrialtrust.activity.payment;

import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Forwards the result of the cash payment request to PaymentWithCashActivity, along with the
 * values captured when the request was made.
 */
public final class PaymentWithCashResponseConsumer implements Consumer {
    public final PaymentWithCashActivity activity;
    public final String firstString;
    public final String secondString;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final ArrayList thirdList;
    public final ArrayList fourthList;
    public final ArrayList fifthList;
    public final CustomProgress progress;

    public PaymentWithCashResponseConsumer(
            PaymentWithCashActivity activity,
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
     * The argument order must match handleProductOrderResponse's parameter list. The lists are
     * raw, so swapping two of them still compiles but passes the wrong data.
     */
    @Override
    public final void accept(Object o) throws Exception {
        activity.handleProductOrderResponse(this.firstString, this.secondString, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList, this.progress, (Response) o);
    }
}
