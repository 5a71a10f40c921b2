/*
 * The third bank-payment step, a read-only review. It prints each bank's payment from the Bundle
 * that step 2 built. Edit sends that Bundle back to step 2 with a marker so the rows are refilled.
 * Pay sends the same Bundle through step 2's shared productOrder, and this screen's handler passes
 * the answer to the shared receipt.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.utils.CustomProgress;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Bank payment, step 3: the payments as entered, to send or to edit in step 2 again.
 */
public class PaymentWithBank3rdStepActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_bank_3rd_step);

        // This is the Bundle built by withPayments, so the four payment lists line up with
        // bank_names by index.
        Bundle payment = getIntent().getExtras();
        ArrayList<String> bankNames = payment.getStringArrayList("bank_names");
        StringBuilder payments = new StringBuilder();
        // One block per bank: the name and amount, then the date, branch and type, with a blank
        // line between blocks. trim() removes the trailing blank line after the last block.
        for (int i = 0; i < bankNames.size(); i++) {
            payments.append(bankNames.get(i)).append(": ৳ ").append(payment.getStringArrayList("amounts").get(i))
                    .append("\n").append(payment.getStringArrayList("payment_dates").get(i))
                    .append(", ").append(payment.getStringArrayList("branches").get(i))
                    .append(", ").append(payment.getStringArrayList("payment_types").get(i)).append("\n\n");
        }
        ((TextView) findViewById(R.id.tv_payments)).setText(payments.toString().trim());
        ((TextView) findViewById(R.id.tv_total_payable)).setText("সর্বমোট প্রদেয় মূল্য: ৳ " + SharedData.getItemTotalPrice(this));

        findViewById(R.id.btn_edit).setOnClickListener(v -> {
            // The dealer goes back with everything entered plus the activityName marker that makes
            // step 2 refill its rows. CLEAR_TOP finds the earlier step 2 in the task and recreates
            // it with these extras, so only one step 2 remains, and finish() closes this review.
            startActivity(new Intent(this, PaymentWithBank2ndStepActivity.class)
                    .putExtras(payment)
                    .putExtra("activityName", "PaymentWithBank3rdStepActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });

        findViewById(R.id.btn_payment).setOnClickListener(v -> {
            CustomProgress progress = new CustomProgress(this);
            progress.show();
            // The Bundle that was shown above is the one sent, so what the dealer reviewed is what
            // the server receives.
            PaymentWithBank2ndStepActivity.productOrder(this, payment).subscribe(
                    new PaymentWithBank3rdStepResponseConsumer(this, SharedData.getItemTotalPrice(this), payment.getString("truck_reg_no"),
                            payment.getStringArrayList("product_names"), payment.getStringArrayList("product_quantities"),
                            payment.getStringArrayList("amounts"), payment.getStringArrayList("payment_dates"),
                            payment.getStringArrayList("payment_types"), progress),
                    error -> PaymentWithBank2ndStepActivity.showProductOrderError(this, progress, error.getMessage()));
        });
    }

    /**
     * Sends the answer to the shared receipt with this activity, so Ok returns home from here.
     */
    public void handleProductOrderResponse(String payableTotal, String truckRegNo, ArrayList productNames,
                                           ArrayList productQuantities, ArrayList amounts, ArrayList paymentDates,
                                           ArrayList paymentTypes, CustomProgress progress, Response response) {
        PaymentWithBank2ndStepActivity.showProductOrderResponse(this, payableTotal, truckRegNo, productNames, productQuantities, amounts, paymentDates, paymentTypes, progress, response);
    }
}
