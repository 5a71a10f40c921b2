/*
 * Lists the dealer's payments in two RecyclerViews that are filled from one request. onCreate
 * attaches an empty adapter to each list and then calls getPaymentList. That method fetches the
 * payments off the main thread and, on a 200 answer, gives the same list to both adapters on the
 * main thread. The adapters decide which rows each one shows.
 */
package com.dorbenix.agroindustrialtrust.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.adapter.PaymentListAdapter;
import com.dorbenix.agroindustrialtrust.adapter.PaymentListConfirmAdapter;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.model.PaymentListModel;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The dealer's payments: pending ones (status "1") on the left, confirmed ones on the right.
 */
public class PaymentListActivity extends AppCompatActivity {

    /**
     * These are held as fields so that the request callback, which arrives after onCreate, can
     * fill them.
     */
    PaymentListAdapter paymentListAdapter;
    PaymentListConfirmAdapter paymentListConfirmAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);

        // The adapters are created with no data, so both lists show nothing until the answer comes
        // back.
        paymentListAdapter = new PaymentListAdapter(this);
        RecyclerView recyclerViewPending = findViewById(R.id.recyclerViewPending);
        recyclerViewPending.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPending.setAdapter(paymentListAdapter);

        paymentListConfirmAdapter = new PaymentListConfirmAdapter(this);
        RecyclerView recyclerViewConfirmed = findViewById(R.id.recyclerViewConfirmed);
        recyclerViewConfirmed.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewConfirmed.setAdapter(paymentListConfirmAdapter);

        // This is called only after both RecyclerViews have their adapters, so the callback never
        // finds a missing adapter.
        getPaymentList();
    }

    private void getPaymentList() {
        // The saved token is read at request time and sent as a bearer header.
        String AuthHeader = "Bearer " + Credential.getToken(this);

        // The request is subscribed on an IO thread and observed on the main thread, so the
        // callback may update the adapters directly.
        RetrofitApiClient.getApiInterface().getPaymentList(AuthHeader, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // A non-200 answer is ignored without a log, so the lists stay empty.
                            // Network failures go to the error lambda instead.
                            if (response.code() == 200) {
                                List<PaymentListModel.Data> payments = response.body().getData();
                                // The same list object goes to both adapters, and each one is
                                // notified separately so that both RecyclerViews redraw.
                                paymentListAdapter.setData(payments);
                                paymentListAdapter.notifyDataSetChanged();
                                paymentListConfirmAdapter.setData(payments);
                                paymentListConfirmAdapter.notifyDataSetChanged();
                            }
                        },
                        error -> Log.d("tag", "Error getting payments :", error)
                );
    }
}
