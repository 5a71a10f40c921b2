/*
 * The first bank-payment step, which lets the dealer pick the company's bank accounts. The adapter
 * is filled from the bank-list request, narrowed by the search box, and asked for its selection
 * when Next is tapped. Next forwards every extra this screen received, with the chosen ids and
 * names added, to step 2.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.adapter.PaymentWithBank1stStepActivityAdapter;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Bank payment, step 1: the dealer ticks the company's bank accounts to pay into.
 */
public class PaymentWithBank1stStepActivity extends AppCompatActivity {

    /**
     * A field so the search watcher, the Next button and the request callback all use the same
     * adapter and its selection.
     */
    PaymentWithBank1stStepActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_bank_1st_step);

        // The list starts empty and is filled when getAitBankList answers.
        adapter = new PaymentWithBank1stStepActivityAdapter(this, "");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text to the adapter, which does the
                // filtering.
                adapter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(v -> {
            Intent intent = new Intent(this, PaymentWithBank2ndStepActivity.class);
            // This copies the order's values, such as the products, truck details and sales point,
            // so they reach step 2 and finally the order request.
            intent.putExtras(getIntent());
            // The selection is read when Next is tapped. Step 2 creates one row per id, and step 3
            // pairs the names with amounts by index, so the ids and names must keep the same
            // order.
            intent.putExtra("bank_ids", adapter.getSelectedBankIds());
            intent.putExtra("bank_names", adapter.getSelectedBankNames());
            startActivity(intent);
        });

        // Started last, once the adapter is attached to the RecyclerView.
        getAitBankList();
    }

    private void getAitBankList() {
        String AuthHeader = "Bearer " + Credential.getToken(this);

        RetrofitApiClient.getApiInterface().getAitBankList(AuthHeader, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only a 200 answer fills the list; on any other answer the dealer
                            // sees no banks to pick.
                            if (response.code() == 200) {
                                adapter.setData(response.body().getData());
                                adapter.notifyDataSetChanged();
                            }
                        },
                        error -> Log.d("tag", "Error getting banks :", error)
                );
    }
}
