/*
 * Lists the items of one order in a RecyclerView, one card per item showing product name, pack
 * size in kilograms, net price in taka, quantity and volume. The owner supplies items through
 * setData, and binding reads each item by position. Stable ids and view types are both the row
 * position, so each position gets its own view type and a holder built for one position is reused
 * only for that same position. showProgress and hideProgress manage a shared dialog and must be
 * called in that order.
 */
package com.dorbenix.agroindustrialtrust.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.model.OrderListModel5;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends
        RecyclerView.Adapter<OrderDetailsAdapter.MyViewHolder> {
    Context context;
    private ProgressDialog dialog;
    private String areaId2;
    private List<OrderListModel5.OrderItem> productListListFiltered;
    private List<OrderListModel5.OrderItem> selectedProductIds = new ArrayList<>();
    private List<OrderListModel5.OrderItem> selectedProductQuantities = new ArrayList<>();
    private List<OrderListModel5.OrderItem> selectedProductNames = new ArrayList<>();
    /**
     * Empty until setData is called, which keeps getItemCount at 0 instead of failing.
     */
    private List<OrderListModel5.OrderItem> dataSet = new ArrayList<>();

    public OrderDetailsAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    /**
     * Stores the given list as selectedProductQuantities; the rows shown still come only from
     * setData.
     */
    public OrderDetailsAdapter(Context context, ArrayList<OrderListModel5.OrderItem> productQuantities) {
        this.context = context;
        this.selectedProductQuantities = productQuantities;

        setHasStableIds(true);
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for the list to redraw.
     */
    public void setData(List<OrderListModel5.OrderItem> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public OrderDetailsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_product_select_final, parent, false);
        OrderDetailsAdapter.MyViewHolder myViewHolder = new OrderDetailsAdapter.MyViewHolder(view);
        return myViewHolder;


    }

    /**
     * Position doubles as id, which stays tied to an item only while items are not inserted,
     * removed or moved.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row a distinct view type, so RecyclerView keeps a
     * separate pool per position instead of sharing holders across rows; onCreateViewHolder still
     * inflates the same layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(OrderDetailsAdapter.MyViewHolder holder, final int position) {

        TextView txtSlNo, tv_productName, tv_product_pack_size, tv_product_net_price,
                tv_productQuantity, tv_product_volume;
        CardView cardView;
        ImageView imageView;
        final CheckBox check;
        final int[] qnt = new int[]{1};


        final ArrayList<OrderListModel5.OrderItem> tempProductlit, tempProductIdList, tempProductNameList;
        tempProductlit = new ArrayList<>();
        tempProductIdList = new ArrayList<>();
        tempProductNameList = new ArrayList<>();

        txtSlNo = holder.txtSlNo;
        tv_productName = holder.tv_productName;
        tv_productQuantity = holder.tv_productQuantity;
        tv_product_pack_size = holder.tv_product_pack_size;
        tv_product_net_price = holder.tv_product_net_price;
        tv_product_volume = holder.tv_product_volume;
        cardView = holder.cardView;
        imageView = holder.imageView;
        check = holder.check;

        OrderListModel5.OrderItem orderItem = dataSet.get(position);

        tv_productName.setText(orderItem.getProductName());
        // Pack size is shown with a kg suffix, for example 50 becomes "50 kg".
        tv_product_pack_size.setText(orderItem.getProductPackSize() + " kg");
        tv_product_net_price.setText("৳ " + orderItem.getProductNetPrice());
        tv_productQuantity.setText(orderItem.getProductQuantity());
        // A null volume throws NullPointerException here.
        tv_product_volume.setText(orderItem.getProductVolume().toString());

        Log.d("tag1111", "orderItem.getProductVolume():" + orderItem.getProductVolume());

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Throws NullPointerException if showProgress has not run, since dialog starts as null.
     */
    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //viewHolder class
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtSlNo, tv_productName, tv_product_pack_size, tv_product_net_price,
                tv_productQuantity, tv_product_volume;
        CardView cardView;
        ImageView imageView;
        CheckBox check;
        CardView card_view;


        /**
         * cardView and card_view are looked up with the same id, so they refer to the same view.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_productName = itemView.findViewById(R.id.tv_product_name);
            tv_product_pack_size = itemView.findViewById(R.id.tv_product_pack_size);
            tv_product_net_price = itemView.findViewById(R.id.tv_product_net_price);
            tv_productQuantity = itemView.findViewById(R.id.tv_product_quantity);
            tv_product_volume = itemView.findViewById(R.id.tv_product_volume);
            imageView = itemView.findViewById(R.id.iv_1);
            cardView = itemView.findViewById(R.id.card_view);
            check = itemView.findViewById(R.id.check);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
