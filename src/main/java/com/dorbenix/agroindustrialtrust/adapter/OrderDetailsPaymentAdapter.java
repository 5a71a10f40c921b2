/*
 * Lists the payments recorded for an order, one card per payment showing bank name, amount,
 * payment type, date, confirmation id and depot id. Rows come from setData as
 * OrderListModel4.Payment objects, and binding reads each payment by position and copies its
 * fields into the row's text views. As in the other details adapter, the position serves both as
 * stable id and as view type, so holders are reused only at the position that created them. A
 * single dialog field backs showProgress and hideProgress.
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
import com.dorbenix.agroindustrialtrust.model.OrderListModel4;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsPaymentAdapter extends
        RecyclerView.Adapter<OrderDetailsPaymentAdapter.MyViewHolder> {
    Context context;
    private ProgressDialog dialog;
    private String areaId2;
    private List<OrderListModel4.OrderItem> productListListFiltered;
    private List<OrderListModel4.OrderItem> selectedProductIds = new ArrayList<>();
    private List<OrderListModel4.OrderItem> selectedProductQuantities = new ArrayList<>();
    private List<OrderListModel4.OrderItem> selectedProductNames = new ArrayList<>();
    /**
     * Empty by default, so the list shows no rows and getItemCount returns 0 before setData.
     */
    private List<OrderListModel4.Payment> dataSet = new ArrayList<>();

    public OrderDetailsPaymentAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    /**
     * The list is kept in selectedProductQuantities; it does not affect which rows appear.
     */
    public OrderDetailsPaymentAdapter(Context context, ArrayList<OrderListModel4.OrderItem> productQuantities) {
        this.context = context;
        this.selectedProductQuantities = productQuantities;

        setHasStableIds(true);
    }

    /**
     * Swaps in the payment list without notifying RecyclerView, so the caller has to trigger the
     * redraw.
     */
    public void setData(List<OrderListModel4.Payment> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public OrderDetailsPaymentAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_product_select_payment_final, parent, false);
        OrderDetailsPaymentAdapter.MyViewHolder myViewHolder = new OrderDetailsPaymentAdapter.MyViewHolder(view);
        return myViewHolder;


    }

    /**
     * Ids equal positions, so an item keeps its id only while the list order does not change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position becomes its own view type, so a recycled holder never moves to a different
     * position; all types inflate the same payment layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(OrderDetailsPaymentAdapter.MyViewHolder holder, final int position) {

        //        Define MyViewHolder Items Here
        TextView txtSlNo, tv_payment_type, tv_bank_name, tv_payment_date, tv_amount,
                tv_payment_confirmation_id, tv_payment_depot_id;
        CardView cardView;
        ImageView imageView;
        final CheckBox check;
        final int[] qnt = new int[]{1};


        final ArrayList<OrderListModel4.OrderItem> tempProductlit, tempProductIdList, tempProductNameList;
        tempProductlit = new ArrayList<>();
        tempProductIdList = new ArrayList<>();
        tempProductNameList = new ArrayList<>();

        txtSlNo = holder.txtSlNo;
        tv_bank_name = holder.tv_bank_name;
        tv_amount = holder.tv_amount;
        tv_payment_type = holder.tv_payment_type;
        tv_payment_date = holder.tv_payment_date;
        tv_payment_confirmation_id = holder.tv_payment_confirmation_id;
        tv_payment_depot_id = holder.tv_payment_depot_id;
        cardView = holder.cardView;
        imageView = holder.imageView;
        check = holder.check;

        OrderListModel4.Payment orderItemsPayment = dataSet.get(position);


        //        Set Items Here


        tv_bank_name.setText(orderItemsPayment.getBankName());
        // Each field is passed straight to setText, so model values are shown as returned, with no
        // formatting such as a currency sign.
        tv_amount.setText(orderItemsPayment.getAmount());
        tv_payment_type.setText(orderItemsPayment.getPaymentType());
        tv_payment_date.setText(orderItemsPayment.getPaymentDate());
        tv_payment_confirmation_id.setText(orderItemsPayment.getPaymentConfirmationId());
        tv_payment_depot_id.setText(orderItemsPayment.getPaymentDepotId());

        Log.d("tag1", "sl:" + position);

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Builds a fresh dialog each time, so calling it twice leaves the first dialog without a
     * reference.
     */
    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Requires a prior showProgress, because dialog is null until then and isShowing would throw
     * NullPointerException.
     */
    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //viewHolder class
    class MyViewHolder extends RecyclerView.ViewHolder {

        //Define view items here
        TextView txtSlNo, tv_bank_name, tv_amount, tv_payment_type, tv_payment_date, tv_payment_confirmation_id,
                tv_payment_depot_id;

        CardView cardView;
        ImageView imageView;
        CheckBox check;
        CardView card_view;


        /**
         * card_view and cardView are found by the same id and point to one view; the lookups
         * happen once per inflated row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_payment_type = itemView.findViewById(R.id.tv_payment_type);
            tv_payment_date = itemView.findViewById(R.id.tv_payment_date);
            tv_payment_confirmation_id = itemView.findViewById(R.id.tv_payment_confirmation_id);
            tv_payment_depot_id = itemView.findViewById(R.id.tv_payment_depot_id);
            imageView = itemView.findViewById(R.id.iv_1);
            cardView = itemView.findViewById(R.id.card_view);
            check = itemView.findViewById(R.id.check);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
