/*
 * Lists payments whose status is anything but "1", using the same row layout and fields as
 * PaymentListAdapter. Given the same data, each payment is visible in exactly one of the two
 * adapters. dataSet comes from the list constructor or setData. Every entry counts toward
 * getItemCount, and onBindViewHolder collapses the status-"1" cards. showProgress creates the
 * dialog that hideProgress later dismisses.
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
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.model.PaymentListModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentListConfirmAdapter extends RecyclerView.Adapter<PaymentListConfirmAdapter.MyViewHolder> {

    /**
     * Starts empty, so the context-only constructor yields zero rows until setData is called.
     */
    private List<PaymentListModel.Data> dataSet = new ArrayList<>();
    private List<PaymentListModel.Data> ledgerListFiltered;
    private ProgressDialog dialog;
    Context context;
    String finalOrderStatus ;

    public PaymentListConfirmAdapter(Context context) {
        this.context = context;
    }

    public PaymentListConfirmAdapter(Context context, List<PaymentListModel.Data> dataSet) {

        this.context = context;
        this.dataSet = dataSet;

    }

    /**
     * Swaps only the reference; the caller must notify the adapter so rows are rebound.
     */
    public void setData(List<PaymentListModel.Data> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public PaymentListConfirmAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_for_payment_paid_list, parent, false);
        PaymentListConfirmAdapter.MyViewHolder myViewHolder = new PaymentListConfirmAdapter.MyViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(PaymentListConfirmAdapter.MyViewHolder holder, final int position) {

        final TextView tv_date_time = holder.tv_date_time;
        TextView tv_sender_money_receipt_reference = holder.tv_sender_money_receipt_reference;
        TextView tv_payment_type = holder.tv_payment_type;
        TextView tv_bank_name = holder.tv_bank_name;
        TextView tv_amount= holder.tv_amount;
        TextView tv_sender_bank_branch = holder.tv_sender_bank_branch;
        TextView tv_payment_confirmation_id = holder.tv_payment_confirmation_id;
        TextView tv_payment_depot_id = holder.tv_payment_depot_id;
        final CardView card_view = holder.card_view;
        // position indexes dataSet directly, so collapsed status-"1" payments still take up
        // positions.
        final PaymentListModel.Data payment = dataSet.get(position);
        Log.d("tag1", "sl:" + position);
        Log.d("tag1111", "dataSet:" + dataSet);

        // Payments with status "1" are hidden in this list
        if (payment.getStatus().equalsIgnoreCase("1")){
            card_view.setVisibility(View.GONE);
            // Zero-size layout params set along with GONE make the hidden card take no space.
            card_view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            // A reused row may have been hidden for another payment, so it is shown again here.
            card_view.setVisibility(View.VISIBLE);
            card_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Fields are filled for collapsed cards as well, so a recycled holder never keeps text
        // from an earlier payment.
        tv_date_time.setText(payment.getPaymentDate());
        tv_sender_money_receipt_reference.setText(payment.getSenderMoneyReceiptReference());
        tv_payment_type.setText(payment.getPaymentType());
        tv_bank_name.setText(payment.getBankName());
        tv_amount.setText(payment.getAmount());
        tv_sender_bank_branch.setText(payment.getSenderBankBranch());
        tv_payment_confirmation_id.setText(payment.getPaymentConfirmationId());
        tv_payment_depot_id.setText(payment.getPaymentDepotId());



    }

    @Override
    public int getItemCount() {
        // Logs on every call; the returned count includes collapsed rows.
        Log.d("tag1212", "dataSet.size():" + dataSet.size());
        return dataSet.size();
    }


    /**
     * Creates a new dialog per call; only the most recent is stored for hideProgress.
     */
    public void showProgress(){
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Assumes a prior showProgress call, because dialog is assigned only there and is null until
     * then.
     */
    public void hideProgress(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Caches the eight text views and the card when the row is inflated, so binding only sets
     * values and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date_time, tv_amount, tv_sender_money_receipt_reference, tv_payment_type,
                tv_bank_name, tv_sender_bank_branch, tv_payment_confirmation_id, tv_payment_depot_id ;

        CardView card_view;


        public MyViewHolder(View itemView) {
            super(itemView);


            this.tv_date_time = itemView.findViewById(R.id.tv_date_time);
            this.tv_amount = itemView.findViewById(R.id.tv_amount);
            this.tv_sender_money_receipt_reference = itemView.findViewById(R.id.tv_sender_money_receipt_reference);
            this.tv_payment_type = itemView.findViewById(R.id.tv_payment_type);
            this.tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            this.tv_sender_bank_branch = itemView.findViewById(R.id.tv_sender_bank_branch);
            this.tv_payment_confirmation_id = itemView.findViewById(R.id.tv_payment_confirmation_id);
            this.tv_payment_depot_id = itemView.findViewById(R.id.tv_payment_depot_id);
            this.card_view = itemView.findViewById(R.id.card_view);

        }
    }
}
