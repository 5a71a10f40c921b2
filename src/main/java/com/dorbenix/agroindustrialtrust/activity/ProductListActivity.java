/*
 * Shows every product in one list. It reuses the new-order product adapter, starts it empty, then
 * fills it from a single product request whose sales point is left null. The request runs on an IO
 * thread, and the result is applied on the main thread.
 */
package com.dorbenix.agroindustrialtrust.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.adapter.OrderNewWithMultiSelectAdapter;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every product of every sales point, with price, description and image.
 */
public class ProductListActivity extends AppCompatActivity {

    /**
     * This is the new-order adapter used here only to show rows. It is a field so the response
     * lambda can fill it.
     */
    OrderNewWithMultiSelectAdapter productListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        // The list is empty until the request returns.
        productListAdapter = new OrderNewWithMultiSelectAdapter(this, "");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productListAdapter);

        // The bearer header is built from the token saved at sign-in.
        String AuthHeader = "Bearer " + Credential.getToken(this);

        // No sales point is named, so the API answers with every product.
        RetrofitApiClient.getApiInterface().getProductList(AuthHeader, "application/json", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only a 200 answer fills the list; any other status leaves it empty
                            // without a message.
                            if (response.code() == 200) {
                                productListAdapter.setData(response.body().getData());
                                productListAdapter.notifyDataSetChanged();
                            }
                        },
                        error -> Log.d("tag", "Error getting products :", error)
                );
    }
}
