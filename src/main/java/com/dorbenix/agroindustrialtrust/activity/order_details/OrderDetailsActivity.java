/*
 * Shows one order from two sources. The summary text and the item list come from the Intent that
 * opened this screen. The payments are fetched from the server by the order id found in that same
 * Intent. onCreate builds the text, attaches both adapters, and then starts getOrderPayments,
 * whose callback fills the payment adapter on the main thread.
 */
package com.dorbenix.agroindustrialtrust.activity.order_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.adapter.OrderDetailsAdapter;
import com.dorbenix.agroindustrialtrust.adapter.OrderDetailsPaymentAdapter;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.model.OrderListModel5;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * One order: the fields the order list put into the Intent, its items, and its payments from the
 * API.
 */
public class OrderDetailsActivity extends AppCompatActivity {

    /**
     * Each pair holds the label shown on screen, then the Intent extra key its value is read from.
     * Rows appear in this array's order, so adding a field means adding a pair here and putting
     * that extra where the order list starts this screen.
     */
    private static final String[][] ORDER_FIELDS = {
            {"অর্ডার নং", "ORDER_ID"},
            {"স্ট্যাটাস", "orderStatus"},
            {"সেলস পয়েন্ট", "salesPoint"},
            {"ডিপো", "depot_id"},
            {"ট্রাক/পিকআপ ড্রাইভার", "truckDriverName"},
            {"ড্রাইভারের মোবাইল", "truckDriverPhone"},
            {"রেজিস্ট্রেশন নম্বর", "truckRegNum"},
            {"সর্বমোট প্রোডাক্টের পরিমাণ (কেজি)", "total_product_volume"},
            {"সর্বমোট নেট মূল্য", "total_product_net_price"},
            {"জমা", "total_paid"},
            {"বাকি", "total_due"}};

    OrderDetailsPaymentAdapter orderDetailsPaymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        Intent intent = getIntent();
        StringBuilder orderInfo = new StringBuilder();
        // Every label is printed even when its extra is missing: a null value gives the label, a
        // colon and nothing else. trim() below then removes the final newline.
        for (String[] field : ORDER_FIELDS) {
            String value = intent.getStringExtra(field[1]);
            orderInfo.append(field[0]).append(": ").append(value == null ? "" : value).append('\n');
        }
        ((TextView) findViewById(R.id.tv_order_info)).setText(orderInfo.toString().trim());

        OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter(this);
        // The cast is unchecked. It holds only if the sender put a Serializable List of OrderItem
        // under "orderItemsList".
        List<OrderListModel5.OrderItem> orderItemsList = (List<OrderListModel5.OrderItem>) intent.getSerializableExtra("orderItemsList");
        // Without that extra, the items list simply stays empty.
        if (orderItemsList != null) {
            orderDetailsAdapter.setData(orderItemsList);
        }
        RecyclerView recyclerViewItems = findViewById(R.id.recyclerViewItems);
        recyclerViewItems.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewItems.setAdapter(orderDetailsAdapter);

        // This adapter is a field because getOrderPayments fills it from its callback after
        // onCreate returns.
        orderDetailsPaymentAdapter = new OrderDetailsPaymentAdapter(this);
        RecyclerView recyclerViewPayments = findViewById(R.id.recyclerViewPayments);
        recyclerViewPayments.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPayments.setAdapter(orderDetailsPaymentAdapter);

        // The same ORDER_ID extra that heads the summary selects the order whose payments are
        // fetched.
        getOrderPayments(intent.getStringExtra("ORDER_ID"));
    }

    /**
     * Requests the order's details with the saved bearer token, on an IO thread, and delivers the
     * result on the main thread.
     */
    private void getOrderPayments(String orderId) {
        String AuthHeader = "Bearer " + Credential.getToken(this);

        RetrofitApiClient.getApiInterface().getOrderDetails(AuthHeader, "application/json", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only the payments are taken from the details answer. The summary
                            // lines keep the Intent's values even if the server reports others. A
                            // non-200 answer leaves the payment list empty.
                            if (response.code() == 200) {
                                orderDetailsPaymentAdapter.setData(response.body().getData().getPayments());
                                orderDetailsPaymentAdapter.notifyDataSetChanged();
                            }
                        },
                        error -> Log.d("tag", "Error getting order payments :", error)
                );
    }
}
