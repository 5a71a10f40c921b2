package com.dorbenix.agroindustrialtrust.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.model.ProductList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products, binding only the product name to each row.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    private List<ProductList.Data> dataSet = new ArrayList<>();
    private List<ProductList.Data> productListListFiltered;
    Context context;
    private String areaId2;
    private ProgressDialog dialog;


    /**
     * Leaves dataSet empty, so no rows appear until setData() is called.
     */
    public ProductListAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2 = areaId;
    }

    public ProductListAdapter(Context context, List<ProductList.Data> myDataSet) {
        this.context = context;
        this.dataSet = myDataSet;

    }

    /**
     * Replaces the list reference without notifying. Call notifyDataSetChanged() afterwards to
     * redraw.
     */
    public void setData(List<ProductList.Data> mydataList) {
        this.dataSet = mydataList;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_for_product_list, parent, false);

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtSlNo, productName, productSellPrice, product_details;
        ImageView imageView;
        Button btn_add_to_cart, btn_buy_product;

        public MyViewHolder(View v) {
            super(v);
            // Only the name view is looked up. The other holder fields stay null, so using them
            // needs matching findViewById calls first.
            productName = v.findViewById(R.id.tv_product_name);
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Apart from productName, these locals are null because the holder never assigns them.
        final TextView txtSlNo = holder.txtSlNo;
        final TextView productName = holder.productName;
        final TextView productSellPrice = holder.productSellPrice;
        final TextView product_details = holder.product_details;
        final ImageView imageView = holder.imageView;

        // - get element from your dataset at this position
        final ProductList.Data product = dataSet.get(position);
        // - replace the contents of the view with that element
        productName.setText(product.getProductName());

        Log.d("tag1", "sl:" + position);

    }

    //Progress Bar Setup
    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Call only after showProgress(), because dialog is null before the first call.
     */
    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
