/*
 * Shows the dealer's orders in two RecyclerViews, each with its own adapter. onCreate creates both
 * adapters empty and attaches them, then calls getOrderList. That method makes one request on a
 * background thread and, back on the main thread, hands the same result list to both adapters. No
 * state is shared beyond the two adapter fields that the callback fills.
 */
package com.dorbenix.agroindustrialtrust.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.adapter.OrderConfirmedListAdapter;
import com.dorbenix.agroindustrialtrust.adapter.OrderListAdapter;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.model.OrderListModel5;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The dealer's orders: pending ones on the left, approved ones on the right. Both adapters get
 * every order and each hides the ones that belong to the other.
 */
public class OrderListActivity extends AppCompatActivity {

    /**
     * These are fields because the request's callback runs after onCreate has returned and must
     * reach both adapters.
     */
    OrderListAdapter orderListAdapter;
    OrderConfirmedListAdapter orderConfirmedListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        // Both lists start empty and stay that way until the response arrives.
        orderListAdapter = new OrderListAdapter(this, "");
        RecyclerView recyclerViewPending = findViewById(R.id.recyclerViewPending);
        recyclerViewPending.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPending.setAdapter(orderListAdapter);

        orderConfirmedListAdapter = new OrderConfirmedListAdapter(this, "");
        RecyclerView recyclerViewConfirmed = findViewById(R.id.recyclerViewConfirmed);
        recyclerViewConfirmed.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewConfirmed.setAdapter(orderConfirmedListAdapter);

        // The request is started last, after both adapters are attached, so the callback always
        // has adapters to fill.
        getOrderList();
    }

    private void getOrderList() {
        // The token is read on each call, so the one saved at sign-in is the one sent.
        String AuthHeader = "Bearer " + Credential.getToken(this);

        // The request runs on an IO thread and the result is delivered on the main thread, where
        // adapters and views may be touched.
        RetrofitApiClient.getApiInterface().getOrderList(AuthHeader, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Any status other than 200 leaves both lists as they were and logs
                            // nothing. Only transport failures reach the error lambda, because
                            // Retrofit delivers non-2xx answers as a normal Response.
                            if (response.code() == 200) {
                                List<OrderListModel5.Data> orders = response.body().getData();
                                // Both adapters receive the same list object. Each is notified
                                // separately because each backs its own RecyclerView.
                                orderListAdapter.setData(orders);
                                orderListAdapter.notifyDataSetChanged();
                                orderConfirmedListAdapter.setData(orders);
                                orderConfirmedListAdapter.notifyDataSetChanged();
                            }
                        },
                        error -> Log.d("tag", "Error getting orders :", error)
                );
    }
}
