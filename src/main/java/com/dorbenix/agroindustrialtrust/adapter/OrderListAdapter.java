/*
 * Displays orders as cards showing the total with the taka sign, the creation date and the order
 * id, and opens OrderDetailsActivity with that order's fields when a card is tapped. Rows come
 * from dataSet, which is filled through the list constructor or setData. getItemCount reports the
 * full list, while onBindViewHolder collapses rows whose status is "3" instead of removing them.
 * MyViewHolder looks up the three text views and the card once per inflated row. showProgress and
 * hideProgress share the dialog field and are meant to be called in that order.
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

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    /**
     * Starts as an empty list, so an adapter built with the area-id constructor shows zero rows
     * until setData supplies data.
     */
    private List<OrderListModel5.Data> dataSet = new ArrayList<>();
    private List<OrderListModel5.Data> orderListFiltered;
    private ProgressDialog dialog;
    private String areaId2;
    Context context;
    /**
     * Overwritten on every bind, so it holds the status label of whichever row was bound last, not
     * that of any particular order.
     */
    String finalOrderStatus ;

    /**
     * Leaves dataSet as the empty default, so getItemCount returns 0 until setData is called.
     */
    public OrderListAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2 = areaId;
    }

    public OrderListAdapter(Context context, List<OrderListModel5.Data> dataSet) {

        this.context = context;
        this.dataSet = dataSet;

    }

    /**
     * Replaces the list reference only; the caller must notify the adapter, for example with
     * notifyDataSetChanged, for visible rows to change. Passing null makes the next getItemCount
     * throw.
     */
    public void setData(List<OrderListModel5.Data> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public OrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_for_order_list, parent, false);
        OrderListAdapter.MyViewHolder myViewHolder = new OrderListAdapter.MyViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(OrderListAdapter.MyViewHolder holder, final int position) {

        final TextView orderTotalAmount = holder.orderTotalAmount;
        TextView orderDate = holder.orderDate;
        TextView orderReceipt = holder.orderReceipt;
        final CardView card_view = holder.card_view;
        // position indexes dataSet directly, so collapsed status-"3" rows still occupy positions.
        final OrderListModel5.Data order = dataSet.get(position);
        Log.d("tag1", "sl:" + position);
        Log.d("tag1111", "dataSet:" + dataSet);
        // getStatus() must return a non-null value here, since toString is called on it.
        String orderStatus = order.getStatus().toString();
        // Stays empty for status "3" rows; only rows that remain visible get a label.
        String orderStatus1 = "" ;
        orderTotalAmount.setText("৳"+order.getOrderTotal());
        orderDate.setText(order.getCreatedAt());
        // getOrderId returns a String, so a null id is displayed as the text "null".
        orderReceipt.setText(String.valueOf(order.getOrderId()));

        // Orders with status "3" are hidden; all others are shown as pending
        if (orderStatus.equalsIgnoreCase("3")){
            card_view.setVisibility(View.GONE);
            // Zero-size layout params are set along with GONE so the collapsed card leaves no gap.
            // For example, five orders with two of status "3" give getItemCount 5 but three
            // visible cards.
            card_view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));

        }else {
            // A reused row may have been hidden for another order, so it is shown again here.
            card_view.setVisibility(View.VISIBLE);
            card_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            orderStatus1 = "অপেক্ষমাণ";
        }

        final List<OrderListModel5.OrderItem> orderItemsList = order.getOrderItems();
        // orderTotal and total_product_net_price read the same getter, as do product_volume and
        // total_product_volume, so each value is sent under two extra keys.
        final String orderTotal = order.getTotalProductNetPrice();
        Log.d("tag5555", "orderItemsList:" + orderItemsList);
        final String orderId = order.getOrderId();
        // The casts throw ClassCastException if these getters yield a non-String object; null
        // passes through unchanged.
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

        Log.d("tag5555", "orderTotal:" + orderTotal);
        Log.d("tag5555", "finalOrderStatus:" + orderStatus1);
        Log.d("tag5555", "product_volume:" + product_volume);
        Log.d("tag5555", "orderItemsList:" + orderItemsList);

        finalOrderStatus = orderStatus1;
        // The listener captures this final local copy rather than finalOrderStatus, because the
        // field changes each time another row binds.
        final String itemOrderStatus = orderStatus1;

        // A new listener replaces the old one on every bind, so a recycled card always opens the
        // order it currently shows.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), OrderDetailsActivity.class);
                intent.putExtra("ORDER_ID",  orderId);
                intent.putExtra("orderTotal",  orderTotal);
                intent.putExtra("orderStatus",  itemOrderStatus);
                intent.putExtra("truckDriverName",  truckDriverName);
                intent.putExtra("truckDriverPhone",  truckDriverPhone);
                intent.putExtra("truckRegNum",  truckRegNum);
                intent.putExtra("salesPoint",  salesPoint);
                intent.putExtra("product_volume",  product_volume);
                intent.putExtra("depot_id",  depot_id);
                intent.putExtra("total_product_volume",  total_product_volume);
                intent.putExtra("total_product_net_price",  total_product_net_price);
                intent.putExtra("total_paid",  total_paid);
                intent.putExtra("total_due",  total_due);
                // The list goes in as a Serializable extra, so its runtime class must be
                // serializable; when the list is null the key is left out of the intent.
                if (orderItemsList!=null) {
                    intent.putExtra("orderItemsList", (Serializable) orderItemsList);
                }
                Log.d("tag5555", "orderItemsList b:" + orderItemsList);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts collapsed rows too, because filtering happens only through visibility in
        // onBindViewHolder.
        return dataSet.size();
    }


    /**
     * Creates a new dialog on each call and keeps only the latest in dialog, so hideProgress can
     * dismiss only that one.
     */
    public void showProgress(){
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Assumes showProgress has already run, because dialog is assigned only there and is null
     * before that.
     */
    public void hideProgress(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        Button btn_add_to_cart, btn_buy_product;
        TextView orderTotalAmount,orderReceipt,orderDate;
        ImageView imageView;
        CardView card_view;


        public MyViewHolder(View itemView) {
            super(itemView);


            this.orderTotalAmount = itemView.findViewById(R.id.tv_order_total);
            this.orderDate = itemView.findViewById(R.id.tv_order_date);
            this.orderReceipt = itemView.findViewById(R.id.tv_order_money_receipt);

            this.card_view = itemView.findViewById(R.id.card_view);

        }
    }
}
