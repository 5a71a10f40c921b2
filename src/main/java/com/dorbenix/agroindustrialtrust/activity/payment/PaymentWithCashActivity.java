/*
 * The cash payment screen. It turns the amount typed by the dealer into a one-element version of
 * each payment list, dated today, with an empty bank id and branch and the type "cash". It then
 * sends the order through step 2's shared productOrder and reports the result with the same
 * receipt and error dialogs as the bank flow.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

/**
 * Cash payment: one payment of the amount entered, dated today, with no bank account.
 */
public class PaymentWithCashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_cash);

        ((TextView) findViewById(R.id.tv_total_payable)).setText("সর্বমোট প্রদেয় মূল্য: ৳ " + SharedData.getItemTotalPrice(this));
        // The field is read only when Pay is tapped, so the latest text is sent.
        EditText et_amount = findViewById(R.id.et_amount);

        findViewById(R.id.btn_payment).setOnClickListener(v -> {
            // Copies the order extras so the Intent's own Bundle is not changed. Each payment list
            // below gets exactly one element, so the request and the receipt see a single payment.
            Bundle payment = new Bundle(getIntent().getExtras());
            // A cash payment has no bank account, so both the bank id and the branch are empty
            // strings.
            payment.putStringArrayList("bank_ids", new ArrayList<>(Collections.singletonList("")));
            // The amount is the field's text as typed.
            payment.putStringArrayList("amounts", new ArrayList<>(Collections.singletonList(et_amount.getText().toString())));
            // Locale.US keeps the digits and separators of the dd/MM/yyyy date the same whatever
            // the device's language.
            payment.putStringArrayList("payment_dates", new ArrayList<>(Collections.singletonList(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()))));
            payment.putStringArrayList("branches", new ArrayList<>(Collections.singletonList("")));
            // The literal "cash" is sent as the type and also begins the payment line on the
            // receipt.
            payment.putStringArrayList("payment_types", new ArrayList<>(Collections.singletonList("cash")));

            CustomProgress progress = new CustomProgress(this);
            progress.show();
            // Same request as the bank steps, so the server receives the same parameter names for
            // cash orders.
            PaymentWithBank2ndStepActivity.productOrder(this, payment).subscribe(
                    new PaymentWithCashResponseConsumer(this, SharedData.getItemTotalPrice(this), payment.getString("truck_reg_no"),
                            payment.getStringArrayList("product_names"), payment.getStringArrayList("product_quantities"),
                            payment.getStringArrayList("amounts"), payment.getStringArrayList("payment_dates"),
                            payment.getStringArrayList("payment_types"), progress),
                    error -> PaymentWithBank2ndStepActivity.showProductOrderError(this, progress, error.getMessage()));
        });
    }

    /**
     * Passes the answer to the shared receipt with this activity, so Ok closes this screen and
     * returns home.
     */
    public void handleProductOrderResponse(String payableTotal, String truckRegNo, ArrayList productNames,
                                           ArrayList productQuantities, ArrayList amounts, ArrayList paymentDates,
                                           ArrayList paymentTypes, CustomProgress progress, Response response) {
        PaymentWithBank2ndStepActivity.showProductOrderResponse(this, payableTotal, truckRegNo, productNames, productQuantities, amounts, paymentDates, paymentTypes, progress, response);
    }
}
