/*
 * Shows products as cards with name, sale price, description and an image that Glide loads from
 * the value of getProduct_image. Rows come from dataSet, set by the list constructor or setData,
 * and every entry is shown, with no status filtering and no click handling. MyViewHolder looks up
 * the row's views once when it is inflated. showProgress and hideProgress share the dialog field
 * and are called in that order.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.model.ProductList;

import java.util.ArrayList;
import java.util.List;

public class OrderNewWithMultiSelectAdapter extends RecyclerView.Adapter<OrderNewWithMultiSelectAdapter.MyViewHolder> {

    /**
     * Empty by default, so the area-id constructor gives zero rows until setData is called.
     */
    private List<ProductList.Data> dataSet = new ArrayList<>();
    private List<ProductList.Data> productListListFiltered;
    private ProgressDialog dialog;
    private String areaId2;
    Context context;

    public OrderNewWithMultiSelectAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2 = areaId;
    }

    public OrderNewWithMultiSelectAdapter(Context context, List<ProductList.Data> dataSet) {

        this.context = context;
        this.dataSet = dataSet;

    }

    /**
     * Swaps the list reference without notifying the adapter; the caller has to trigger the
     * refresh.
     */
    public void setData(List<ProductList.Data> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public OrderNewWithMultiSelectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_for_new_order_product_list, parent, false);
        OrderNewWithMultiSelectAdapter.MyViewHolder myViewHolder = new OrderNewWithMultiSelectAdapter.MyViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(OrderNewWithMultiSelectAdapter.MyViewHolder holder, final int position) {

        final TextView txtSlNo = holder.txtSlNo;
        TextView productName = holder.productName;
        TextView productSellPrice = holder.productSellPrice;
        TextView product_details = holder.product_details;
        ImageView imageView = holder.imageView;
        CardView cardView = holder.cardView;
        // Every position maps straight to an entry in dataSet, so every product in the list gets a
        // visible row.
        final ProductList.Data product = dataSet.get(position);

        productName.setText(product.getProductName());
        productSellPrice.setText(product.getProductSalePrice());
        product_details.setText(product.getProductDetail());
        Log.d("tag1", "sl:" + position);
        // Glide loads asynchronously into the reused ImageView and replaces any earlier request on
        // that view, so a recycled row does not keep the previous product's image. It uses the
        // adapter's context rather than the parent view's.
        Glide.with(context).load(product.getProduct_image()).into(imageView);

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Each call creates a new dialog, and only the latest one is kept for hideProgress.
     */
    public void showProgress(){
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Requires a prior showProgress call, because dialog is assigned only there.
     */
    public void hideProgress(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        Button btn_add_to_cart, btn_buy_product;
        TextView productName,productSellPrice,product_details,txtSlNo;
        ImageView imageView;
        CardView cardView;


        public MyViewHolder(View itemView) {
            super(itemView);


            this.productName = itemView.findViewById(R.id.tv_product_name);
            this.productSellPrice = itemView.findViewById(R.id.tv_product_sale_price);
            this.product_details = itemView.findViewById(R.id.tv_product_description);
            this.imageView = itemView.findViewById(R.id.iv_1);
            this.cardView = itemView.findViewById(R.id.card_view);

        }
    }
}
