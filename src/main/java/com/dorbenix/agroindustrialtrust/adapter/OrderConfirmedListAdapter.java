/*
 * Shows a list of orders as cards in a RecyclerView and opens an order details screen when a card
 * is tapped. setData or the list constructor supplies the rows. onBindViewHolder fills in the
 * total, date and receipt number, collapses rows whose status is 1, 2 or 4, and gives the rest an
 * approved label. Each click listener captures its row's order fields and item list and sends them
 * to OrderDetailsActivity as intent extras. showProgress and hideProgress share one dialog field
 * and must be called in that order.
 */
package com.dorbenix.agroindustrialtrust.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.activity.order_details.OrderDetailsActivity;
import com.dorbenix.agroindustrialtrust.model.OrderListModel5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmedListAdapter extends RecyclerView.Adapter<OrderConfirmedListAdapter.MyViewHolder> {

    private List<OrderListModel5.Data> orderListFiltered;
    private ProgressDialog dialog;
    private String areaId2;
    /**
     * Starts as an empty list so getItemCount returns 0 when the adapter is built with the area
     * constructor and setData has not been called.
     */
    private List<OrderListModel5.Data> dataSet = new ArrayList<>();
    Context context;
    String finalOrderStatus;


    public OrderConfirmedListAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2 = areaId;
    }


    public OrderConfirmedListAdapter(Context context, List<OrderListModel5.Data> dataSet) {
        this.context = context;
        this.dataSet = dataSet;

    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for rows already laid out
     * to change.
     */
    public void setData(List<OrderListModel5.Data> dataSet) {
        this.dataSet = dataSet;

    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_for_order_list_confirmed, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        TextView orderTotalAmount, orderDate, orderReceipt;
        final CardView card_view;

        orderTotalAmount = holder.orderTotalAmount;
        orderDate = holder.orderDate;
        orderReceipt = holder.orderReceipt;
        card_view = holder.card_view;

        OrderListModel5.Data order = dataSet.get(position);

        Log.d("tag1", "sl:" + position);

        // A null status makes this call throw NullPointerException before anything is bound.
        final String orderStatus = order.getStatus().toString();

        // Local value that shadows the field of the same name; it is copied to itemOrderStatus so
        // the click listener gets this row's label.
        String finalOrderStatus = "";

        orderTotalAmount.setText("৳" + order.getOrderTotal());
        orderDate.setText(order.getCreatedAt());
        orderReceipt.setText(String.valueOf(order.getOrderId()));

        // Rows with status 1, 2 or 4 are collapsed so they take no space in the list
        if (orderStatus.equalsIgnoreCase("1") || orderStatus.equalsIgnoreCase("2") || orderStatus.equalsIgnoreCase("4")) {
            card_view.setVisibility(View.GONE);
            card_view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            // A reused row may have been hidden for another order, so it is shown again here.
            // Hidden rows keep the empty label, and only visible rows get this fixed text.
            card_view.setVisibility(View.VISIBLE);
            card_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            finalOrderStatus = "অনুমোদিত";
        }

        final List<OrderListModel5.OrderItem> orderItemsList = order.getOrderItems();
        final String orderTotal = order.getTotalProductNetPrice();

        Log.d("tag5555", "orderItemsList:" + orderItemsList);

        final String orderId = order.getOrderId();
        // These getters are cast to String, so a non-String value from the model throws
        // ClassCastException when the row is bound.
        final String truckDriverName = (String) order.getTruckDriverName();
        final String truckDriverPhone = (String) order.getTruckDriverMobile();
        final String truckRegNum = (String) order.getTruckRegNo();
        final String salesPoint = order.getSalesPointName();
        final String product_volume = order.getTotalProductVolume();
        final String depot_id = order.getAitOrderDepotId();

        final String total_product_volume = order.getTotalProductVolume();
        final String total_product_net_price = order.getTotalProductNetPrice();

        final String total_paid = order.getTotalPaid();

        final String total_due = order.getTotalDue();

        // The field is overwritten on every bind, so it holds the label of the most recently bound
        // row rather than any particular order; the listener below reads the final local copy
        // instead.
        this.finalOrderStatus = finalOrderStatus;
        final String itemOrderStatus = finalOrderStatus;

        // Opens the order details screen with this order's data
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), OrderDetailsActivity.class);
                i.putExtra("ORDER_ID", orderId);
                i.putExtra("orderTotal", orderTotal);
                i.putExtra("orderStatus", itemOrderStatus);
                i.putExtra("truckDriverName", truckDriverName);
                i.putExtra("truckDriverPhone", truckDriverPhone);
                i.putExtra("truckRegNum", truckRegNum);
                i.putExtra("salesPoint", salesPoint);
                i.putExtra("product_volume", product_volume);
                i.putExtra("depot_id", depot_id);

                i.putExtra("total_product_volume", total_product_volume);
                i.putExtra("total_product_net_price", total_product_net_price);
                i.putExtra("total_paid", total_paid);
                i.putExtra("total_due", total_due);

                // When the order has no item list the extra is left out, so the details screen
                // receives no orderItemsList entry.
                if (orderItemsList != null) {
                    // The list's runtime class must implement Serializable for this cast to
                    // succeed.
                    i.putExtra("orderItemsList",
                            (Serializable) orderItemsList);
                }

                Log.d("tag1111", "orderItemsList b:" + orderItemsList);
                v.getContext().startActivity(i);
            }
        });


    }

    /**
     * Counts every row, including hidden ones, because filtering by status happens in
     * onBindViewHolder rather than in the data set.
     */
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Creates a new dialog on each call and replaces the reference, so only the latest one can be
     * dismissed by hideProgress.
     */
    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }


    /**
     * dialog is null until showProgress has run, so calling this first throws
     * NullPointerException.
     */
    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Caches the total, date, receipt and card views found in the inflated row so binding does not
     * search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView orderTotalAmount, orderDate, orderReceipt;
        Button btn_buy_product, btn_add_to_cart;
        ImageView imageView;


        public MyViewHolder(View view) {
            super(view);

            orderTotalAmount = itemView.findViewById(R.id.tv_order_total);
            orderDate = itemView.findViewById(R.id.tv_order_date);
            orderReceipt = itemView.findViewById(R.id.tv_order_money_receipt);
            card_view = itemView.findViewById(R.id.card_view);

        }
    }
}
