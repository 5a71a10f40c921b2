/*
 * Collects one payment per chosen bank and either sends the order now or previews it in step 3.
 * Four parallel lists of EditTextModel, one model per bank, are given to the adapter. withPayments
 * reads them back by index into a copy of the incoming extras. The static productOrder,
 * showProductOrderResponse and showProductOrderError are shared with the step-3 and cash screens.
 * That way all three send the same request, show the same receipt and handle failure the same way.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.activity.HomeActivity;
import com.dorbenix.agroindustrialtrust.adapter.PaymentWithBank2ndStepActivityAdapter;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.model.EditTextModel;
import com.dorbenix.agroindustrialtrust.model.ProductOrderResponse;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;
import com.dorbenix.agroindustrialtrust.utils.CustomProgress;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Bank payment, step 2: amount, date, payment type and branch for each ticked bank. Opened from
 * the 3rd step, the rows come back as they were entered there.
 */
public class PaymentWithBank2ndStepActivity extends AppCompatActivity {

    /**
     * Parallel lists: index i of each list belongs to bank i. The adapter is given these models,
     * and withPayments reads what the rows left in them.
     */
    ArrayList<EditTextModel> selectedAmountsList = new ArrayList<>();
    ArrayList<EditTextModel> selectedSenderMoneyReceiptReferencesList = new ArrayList<>();
    ArrayList<EditTextModel> selectedSenderBankBranchesList = new ArrayList<>();
    ArrayList<EditTextModel> selectedPaymentTypesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_bank_2nd_step);

        // These are the extras from step 1, or from step 3 when the dealer returns to edit.
        Bundle order = getIntent().getExtras();
        ArrayList<String> bankIds = order.getStringArrayList("bank_ids");
        ArrayList<String> bankNames = order.getStringArrayList("bank_names");
        // Each list gets one fresh model per bank, so all four lists match bankIds in size. For
        // example, two banks give four lists of two models each.
        for (int i = 0; i < bankIds.size(); i++) {
            selectedAmountsList.add(new EditTextModel());
            selectedSenderMoneyReceiptReferencesList.add(new EditTextModel());
            selectedSenderBankBranchesList.add(new EditTextModel());
            selectedPaymentTypesList.add(new EditTextModel());
        }

        PaymentWithBank2ndStepActivityAdapter adapter;
        // The marker is the activityName extra that step 3 adds. The four saved lists travel in
        // the same extras because step 3 passes on the Bundle that withPayments built.
        if ("PaymentWithBank3rdStepActivity".equals(order.getString("activityName"))) {
            adapter = new PaymentWithBank2ndStepActivityAdapter(this, bankIds, bankNames, selectedAmountsList,
                    selectedSenderMoneyReceiptReferencesList, selectedSenderBankBranchesList, selectedPaymentTypesList,
                    order.getStringArrayList("amounts"), order.getStringArrayList("payment_dates"),
                    order.getStringArrayList("branches"), order.getStringArrayList("payment_types"),
                    "PaymentWithBank3rdStepActivity");
        } else {
            adapter = new PaymentWithBank2ndStepActivityAdapter(this, bankIds, bankNames, selectedAmountsList,
                    selectedSenderMoneyReceiptReferencesList, selectedSenderBankBranchesList, selectedPaymentTypesList);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ((TextView) findViewById(R.id.tv_total_payable)).setText("সর্বমোট প্রদেয় মূল্য: ৳ " + SharedData.getItemTotalPrice(this));

        // The Bundle is built when Next is tapped, so step 3 sees the rows as they are at that
        // moment.
        findViewById(R.id.btn_next).setOnClickListener(v ->
                startActivity(new Intent(this, PaymentWithBank3rdStepActivity.class).putExtras(withPayments(order))));

        // Pay sends the order directly from this step, skipping the review in step 3.
        findViewById(R.id.btn_payment).setOnClickListener(v -> {
            // Built once and used both for the request and for the receipt, so the receipt shows
            // exactly what was sent.
            Bundle payment = withPayments(order);
            CustomProgress progress = new CustomProgress(this);
            // The progress dialog is dismissed only by showProductOrderResponse or
            // showProductOrderError, which every outcome reaches.
            progress.show();
            productOrder(this, payment).subscribe(
                    new PaymentWithBank2ndStepResponseConsumer(this, SharedData.getItemTotalPrice(this), payment.getString("truck_reg_no"),
                            payment.getStringArrayList("product_names"), payment.getStringArrayList("product_quantities"),
                            payment.getStringArrayList("amounts"), payment.getStringArrayList("payment_dates"),
                            payment.getStringArrayList("payment_types"), progress),
                    error -> showProductOrderError(this, progress, error.getMessage()));
        });
    }

    /**
     * The order's values with the payments entered in the rows, one entry per bank.
     */
    private Bundle withPayments(Bundle order) {
        // Builds four lists in row order, copies the order Bundle and adds the lists to the copy.
        // The incoming Bundle is left unchanged. When coming back from step 3, the same keys are
        // put again and replace the earlier lists.
        ArrayList<String> amounts = new ArrayList<>();
        ArrayList<String> paymentDates = new ArrayList<>();
        ArrayList<String> branches = new ArrayList<>();
        ArrayList<String> paymentTypes = new ArrayList<>();
        for (int i = 0; i < selectedAmountsList.size(); i++) {
            EditTextModel branch = selectedSenderBankBranchesList.get(i);
            // Each entry of payment_dates comes from the model's getEt_sender_reference.
            amounts.add(selectedAmountsList.get(i).getEt_product_taka());
            paymentDates.add(selectedSenderMoneyReceiptReferencesList.get(i).getEt_sender_reference());
            // A branch picked from the bank's list, else the one the user typed.
            branches.add(branch.getSelectedBankBranchSpinner().isEmpty() ? branch.getEt_sender_branch_name() : branch.getSelectedBankBranchSpinner());
            // The payment type is the spinner's current value for that row.
            paymentTypes.add(selectedPaymentTypesList.get(i).getPaymentTypesSpinner());
        }
        // The copy keeps bank_ids, bank_names and the order fields, so step 3 and productOrder
        // find everything in one Bundle.
        Bundle payment = new Bundle(order);
        payment.putStringArrayList("amounts", amounts);
        payment.putStringArrayList("payment_dates", paymentDates);
        payment.putStringArrayList("branches", branches);
        payment.putStringArrayList("payment_types", paymentTypes);
        return payment;
    }

    /**
     * Handed the answer by PaymentWithBank2ndStepResponseConsumer with the values the request was
     * made with.
     */
    public void handleProductOrderResponse(String payableTotal, String truckRegNo, ArrayList productNames,
                                           ArrayList productQuantities, ArrayList amounts, ArrayList paymentDates,
                                           ArrayList paymentTypes, CustomProgress progress, Response response) {
        // Passes this activity to the shared handler, so the receipt dialog and the return home
        // act on this screen.
        showProductOrderResponse(this, payableTotal, truckRegNo, productNames, productQuantities, amounts, paymentDates, paymentTypes, progress, response);
    }

    /**
     * Sends the order in the Bundle with its payments: the bank account ids, amounts, dates,
     * branches and payment types lists hold one entry per payment.
     */
    static Observable<Response<ProductOrderResponse>> productOrder(Context context, Bundle payment) {
        // Each call builds a new request that starts only when it is subscribed to. Any key
        // missing from the Bundle is sent as null. The four payment lists and bank_ids are sent
        // side by side, so entry i of each describes the same payment.
        return RetrofitApiClient.getApiInterface().productOrder("Bearer " + Credential.getToken(context), "application/json",
                payment.getString("sales_point"), payment.getStringArrayList("product_ids"), payment.getStringArrayList("product_quantities"),
                payment.getString("truck_driver_name"), payment.getString("truck_driver_mobile"), payment.getString("truck_reg_no"),
                payment.getStringArrayList("bank_ids"), payment.getStringArrayList("amounts"), payment.getStringArrayList("payment_dates"),
                payment.getStringArrayList("branches"), payment.getStringArrayList("payment_types"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On 200 shows the server's message with the new order's id and what was ordered and paid,
     * then returns to the home screen; otherwise shows the server's message and stays.
     */
    static void showProductOrderResponse(Activity activity, String payableTotal, String truckRegNo, ArrayList productNames,
                                         ArrayList productQuantities, ArrayList amounts, ArrayList paymentDates,
                                         ArrayList paymentTypes, CustomProgress progress, Response response) {
        // A non-200 answer's error body is parsed as JSON into the same response type to get the
        // server's message. showProductOrderError then dismisses the progress dialog and shows
        // that message.
        if (response.code() != 200) {
            showProductOrderError(activity, progress, new Gson().fromJson(response.errorBody().charStream(), ProductOrderResponse.class).getMessage());
            return;
        }
        progress.dismiss();
        ProductOrderResponse answer = (ProductOrderResponse) response.body();
        // The receipt starts with the new order id. It then has one line per product with its bag
        // count, the truck line if a registration was entered, one line per payment giving type,
        // date and amount, and finally the payable total.
        StringBuilder receipt = new StringBuilder("অর্ডার নং: " + answer.getOrderId());
        // Quantities are read by the product's index, so product_names and product_quantities must
        // have the same length and order.
        for (int i = 0; i < productNames.size(); i++) {
            receipt.append("\n").append(productNames.get(i)).append(": ").append(productQuantities.get(i)).append(" ব্যাগ");
        }
        // An empty registration number leaves out the truck line; the value is expected to be
        // non-null here.
        if (!truckRegNo.isEmpty()) {
            receipt.append("\nট্রাক/পিকআপ: ").append(truckRegNo);
        }
        // The size of amounts sets the loop for all three payment lists. withPayments and the cash
        // screen always build those lists with equal lengths.
        for (int i = 0; i < amounts.size(); i++) {
            receipt.append("\n").append(paymentTypes.get(i)).append(" ").append(paymentDates.get(i)).append(": ৳ ").append(amounts.get(i));
        }
        receipt.append("\nসর্বমোট প্রদেয় মূল্য: ৳ ").append(payableTotal);

        // The dialog can't be cancelled, so Ok, which goes home, is the only way out after a
        // successful order.
        new MaterialDialog.Builder(activity)
                .title(answer.getMessage())
                .content(receipt)
                .cancelable(false)
                .negativeText("Ok")
                .onNegative((dialog, which) -> {
                    // If HomeActivity is already in the task, CLEAR_TOP closes every screen above
                    // it, including the payment steps. Back then can't return to an order already
                    // sent, and finish() closes this screen as well.
                    activity.startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finish();
                })
                .show();
    }

    /**
     * The single failure path for transport errors and non-200 answers. It dismisses the progress
     * dialog first, then shows the message in a dialog that can be cancelled. The screen stays
     * open so the dealer can try again.
     */
    static void showProductOrderError(Activity activity, CustomProgress progress, String message) {
        progress.dismiss();
        new MaterialDialog.Builder(activity)
                .title("Api Status")
                .content(message)
                .negativeText("Ok")
                .show();
    }
}
