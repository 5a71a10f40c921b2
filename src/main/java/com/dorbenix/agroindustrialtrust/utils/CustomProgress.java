/*
 * A progress dialog with a fixed wait message that the user cannot dismiss.
 */
package com.dorbenix.agroindustrialtrust.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The dialog the payment screens show while an order is sent. The response consumers hand it back
 * so that the screen can dismiss it.
 */
public class CustomProgress extends ProgressDialog {

    public CustomProgress(Context context) {
        super(context);
        setMessage("Please wait ....");
        // Back press and outside taps cannot close it, so the screen that shows it must dismiss it
        // on both success and failure.
        setCancelable(false);
    }
}
