/*
 * Shows product cards with a check box each and records which products are ticked in seven
 * parallel lists. Entry i of every list belongs to the same ticked product. onBindViewHolder sets
 * each box from whether the product's id is in selectedProductIds, and a click adds or removes one
 * entry in all seven lists at once. filter narrows dataSet in place and redraws. The getters hand
 * out the live lists, so a caller sees later ticks, and any change the caller makes to them
 * changes this adapter's state.
 */
package com.dorbenix.agroindustrialtrust.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.model.ProductList;

import java.util.ArrayList;
import java.util.List;

/**
 * Product cards as OrderNewWithMultiSelectAdapter shows them, each with a check box. The ticked
 * products' values are kept here, index by index, and not in the rows, so ticks last while the
 * category or the search text changes the list.
 */
public class OrderNewWithMultiSelectWithProductNumberAdapter extends RecyclerView.Adapter<OrderNewWithMultiSelectWithProductNumberAdapter.MyViewHolder> {

    /**
     * Rows are drawn from this list. filter replaces it with its own result, so the next filter
     * searches the already narrowed list.
     */
    private List<ProductList.Data> dataSet = new ArrayList<>();
    /**
     * Holds the last filter result, which is the same object that filter passes to setData.
     */
    private List<ProductList.Data> productListListFiltered;
    private String areaId2;
    Context context;
    /**
     * Seven lists in step: a tick appends to all of them and an untick removes the same index from
     * all of them. Their sizes are always equal, and entry order is tick order, not row order.
     */
    private ArrayList<String> selectedProductIds = new ArrayList<>();
    private ArrayList<String> selectedProductNames = new ArrayList<>();
    private ArrayList<String> selectedProductPrices = new ArrayList<>();
    private ArrayList<String> selectedProductAmounts = new ArrayList<>();
    private ArrayList<String> selectedProductQuantities = new ArrayList<>();
    private ArrayList<String> selectedProductBagSizes = new ArrayList<>();
    private ArrayList<String> selectedProductDirectRecoveries = new ArrayList<>();

    /**
     * dataSet stays the empty list until setData is called. areaId is only stored.
     */
    public OrderNewWithMultiSelectWithProductNumberAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2 = areaId;
    }

    /**
     * This only swaps the reference, so the caller must notify the adapter before rows redraw.
     */
    public void setData(List<ProductList.Data> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_for_new_order_product_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // These are final so the click listener can capture them. The listener is replaced on
        // every bind, so it always acts on the product now shown in this row.
        final CheckBox check = holder.check;
        final ProductList.Data productList = dataSet.get(position);

        holder.productName.setText(productList.getProductName());
        holder.productSellPrice.setText(productList.getProductSalePrice());
        holder.product_details.setText(productList.getProductDetail());
        Glide.with(context).load(productList.getProduct_image()).into(holder.imageView);

        check.setVisibility(View.VISIBLE);
        // Recycled views keep their old state, so without this a reused row would show the
        // previous product's tick.
        check.setChecked(selectedProductIds.contains(productList.getProductId()));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The CheckBox has already toggled itself by the time onClick runs, so isChecked
                // gives the new state: true means the user just ticked it.
                if (check.isChecked()) {
                    // A ticked product starts at one bag; its amount is that bag's kg.
                    selectedProductIds.add(productList.getProductId());
                    selectedProductNames.add(productList.getProductName());
                    selectedProductPrices.add(productList.getProductSalePrice());
                    selectedProductAmounts.add(productList.getBagSize());
                    selectedProductQuantities.add("1");
                    selectedProductBagSizes.add(productList.getBagSize());
                    selectedProductDirectRecoveries.add(productList.getDirectRecovery());
                } else {
                    // The id finds the first entry for this product, and that one index is removed
                    // from every list so the seven stay aligned.
                    int index = selectedProductIds.indexOf(productList.getProductId());
                    selectedProductIds.remove(index);
                    selectedProductNames.remove(index);
                    selectedProductPrices.remove(index);
                    selectedProductAmounts.remove(index);
                    selectedProductQuantities.remove(index);
                    selectedProductBagSizes.remove(index);
                    selectedProductDirectRecoveries.remove(index);
                }
                // Logs the whole id list after every click.
                Log.d("tag20", "selectedProductIds from onClick: " + selectedProductIds);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current, possibly filtered, dataSet, so a search shrinks the visible row
        // count.
        return dataSet.size();
    }

    /**
     * Filters whatever dataSet holds now: a case-sensitive match on the product name, and empty
     * text keeps the current list. OrderNewFragment reloads the category's products on a deletion.
     */
    public void filter(CharSequence text) {
        // Example: with products named "Urea" and "TSP", the text "Ur" keeps only "Urea". The text
        // "ur" keeps nothing, because String.contains matches case exactly.
        List<ProductList.Data> filteredList = new ArrayList<>();
        String charString = text.toString();
        if (charString.isEmpty()) {
            // Empty text points to the current dataSet itself, so setData reassigns the same list
            // and the rows stay as they are.
            productListListFiltered = dataSet;
        } else {
            for (ProductList.Data item : dataSet) {
                if (item.getProductName().contains(charString)) {
                    filteredList.add(item);
                }
            }
            productListListFiltered = filteredList;
        }
        setData(productListListFiltered);
        // Needed because setData does not notify. Every row is redrawn, and ticks come back from
        // selectedProductIds.
        notifyDataSetChanged();
    }

    /**
     * These return the lists themselves, not copies.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedProductIds;
    }

    public ArrayList<String> getSelectedProductNames() {
        return selectedProductNames;
    }

    public ArrayList<String> selectedProductPrices() {
        return selectedProductPrices;
    }

    public ArrayList<String> selectedProductAmounts() {
        return selectedProductAmounts;
    }

    public ArrayList<String> getSelectedProductQuantities() {
        return selectedProductQuantities;
    }

    public ArrayList<String> getSelectedProductBagSizes() {
        return selectedProductBagSizes;
    }

    public ArrayList<String> getSelectedProductDirectRecoveries() {
        return selectedProductDirectRecoveries;
    }

    /**
     * Looks up the card's views once per inflated row, so bind does not repeat the findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView productName, productSellPrice, product_details;
        ImageView imageView;
        CheckBox check;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.productName = itemView.findViewById(R.id.tv_product_name);
            this.productSellPrice = itemView.findViewById(R.id.tv_product_sale_price);
            this.product_details = itemView.findViewById(R.id.tv_product_description);
            this.imageView = itemView.findViewById(R.id.iv_1);
            this.check = itemView.findViewById(R.id.check);
        }
    }
}
