/*
 * Shows one row per product name from string lists supplied through setters, and lets the user set
 * a bag count for each row through a numeric input dialog. Per-row prices, bag sizes, direct
 * recoveries and quantities sit in parallel lists indexed by row position, and binding a row grows
 * them up to that position. Each confirmed input writes the row's count and pushes the quantity
 * list to ProductSelectedAndAccountInfoFragment. It then hands quantities, prices, bag sizes and
 * direct recoveries to a new fragment instance and calls the fragment's static update methods to
 * refresh the totals. The data setters must be called before rows are bound, because binding reads
 * each data list at the row's position.
 */
package com.dorbenix.agroindustrialtrust.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.fragment.ProductSelectedAndAccountInfoFragment;
import com.dorbenix.agroindustrialtrust.model.ProductList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Constructors turn on stable ids, and the row position serves as both item id and view type, so
 * each position has its own view type.
 */
public class ProductSelectAndAccountInfoAdapter extends RecyclerView.Adapter<ProductSelectAndAccountInfoAdapter.MyViewHolder> {


    Context context;
    private String areaId2;
    private HashMap<String, Integer> productNameIdMap;
    private HashMap<Integer,String> productQuantityIdMap;
    private HashMap<Integer,String> productNameQuantityMap;
    private List<ProductList.Data> productListListFiltered;
    /**
     * Holds entries only when the third constructor supplies a list; otherwise it stays empty.
     */
    private ArrayList<String> selectedProductIds = new ArrayList<>();
    /**
     * One bag count string per bound row, indexed by position, which the fragment reads through
     * loadProductQuantity and the total setters.
     */
    private ArrayList<String> selectedProductQuantities = new ArrayList<>();
    /**
     * These four lists are filled from the data lists during binding, so entry i always comes from
     * data index i and matches selectedProductQuantities entry i.
     */
    private ArrayList<String> selectedProductPrices = new ArrayList<>();
    private ArrayList<String> selectedProductNames = new ArrayList<>();
    private ArrayList<String> selectedProductBagSizes = new ArrayList<>();
    private ArrayList<String> selectedProductDirectRecoveries=new ArrayList<>();
    /**
     * Set only by showProgress; hideProgress reads it.
     */
    private ProgressDialog dialog;
    /**
     * Source lists replaced by the setters below and read by position; dataSet's size is the item
     * count, so the other three need at least as many entries.
     */
    private ArrayList<String> dataSet = new ArrayList<>();
    private ArrayList<String> dataSetPrices = new ArrayList<>();
    private ArrayList<String> dataBagSizes = new ArrayList<>();
    private ArrayList<String> dataDirectRecoveries=new ArrayList<>();


    /**
     * Replaced by a new instance on every confirmed input and used only to pass lists to the
     * fragment's setters.
     */
    ProductSelectedAndAccountInfoFragment fragment;

    /**
     * Only this constructor saves 0 as the previous index through SharedData; the other two leave
     * the stored value alone.
     */
    public ProductSelectAndAccountInfoAdapter(Context context) {
        this.context = context;
        SharedData.savePrevious_index(context, 0);
        setHasStableIds(true);
    }

    public ProductSelectAndAccountInfoAdapter(Context context,String areaId) {
        this.context = context;
       this.areaId2 = areaId;

        setHasStableIds(true);
    }

    /**
     * The caller's lists become the adapter's selection lists, so counts written during binding
     * and input go into those same list objects.
     */
    public ProductSelectAndAccountInfoAdapter(
            Context context,
            ArrayList<String> productQuantities,
            ArrayList<String> selectedProductIds,
            ArrayList<String> selectedProductNames) {
        this.context = context;
        this.selectedProductQuantities = productQuantities;
        this.selectedProductIds = selectedProductIds;
        this.selectedProductNames = selectedProductNames;

        setHasStableIds(true);
    }

    /**
     * Each setter swaps the reference without copying, so later changes to the caller's list show
     * up here.
     */
    public void setData(ArrayList<String> dataSet) {
        this.dataSet = dataSet;
    }
    public void setDataPrices(ArrayList<String> dataSetPrices){
        this.dataSetPrices=dataSetPrices;
    }
    public void setDataBagSizes(ArrayList<String> dataBagSizes){
        this.dataBagSizes=dataBagSizes;
    }
    public void setDataDirectRecoveries(ArrayList<String> dataDirectRecoveries){
        this.dataDirectRecoveries=dataDirectRecoveries;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder looks up only some views of this layout; see MyViewHolder.
        View v = inflater.inflate(R.layout.single_row_for_order_final, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which is the stable id the constructors ask for.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so with one type per position a holder is only
        // rebound to its own row, and its field and listeners stay with that row.
        return position;
    }

    /**
     * The first bind of a row fills these lists up to it from the data lists, a bag count of 1
     * each, so every row bound has its own entry at its position, whatever order rows are bound
     * in. The fragment's totals read them by index alongside selectedProductQuantities.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final TextView txtSlNo = holder.txtSlNo;
        final TextView productName = holder.productName;
        final TextView productQuantity = holder.productQuantity;
        final TextView productSellPrice = holder.productSellPrice;
        final TextView product_details = holder.product_details;
        final TextView quantityTextView = holder.quantityTextView;
        final TextView tv_decrement = holder.tv_decrement;
        final TextView tv_increment = holder.tv_increment;
        final EditText et1= holder.et1;
        final CardView cardView=holder.cardView;
        final ImageView imageView=holder.imageView;
        final CheckBox check = holder.check;


        int[] i={1};


        final ArrayList<String> selectedProductNames = new ArrayList<>();

        ArrayList<String> arrayList = new ArrayList<>();

        final ArrayList<String> selectedProductQuantity = new ArrayList<>();

        // Needs dataSet and dataDirectRecoveries to have an entry at this position.
        final String productName1 = dataSet.get(position);

        final String productDirectRecoveries1=dataDirectRecoveries.get(position);

        Log.d("tag3", "dataSetPrices in psaaa: "+dataSetPrices);

        Log.d("tag3", "productDirectRecoveries1 in psaaa: "+productDirectRecoveries1);

        productName.setText(productName1);


        // Example: the first bind is at position 2 while the lists are empty, so indexes 0, 1 and
        // 2 are copied from the same indexes of dataSetPrices, dataBagSizes and
        // dataDirectRecoveries; a later bind at position 1 adds nothing. The three lists grow
        // together and stay the same length.
        while (selectedProductPrices.size() <= position) {
            selectedProductPrices.add(dataSetPrices.get(selectedProductPrices.size()));
            selectedProductBagSizes.add(dataBagSizes.get(selectedProductBagSizes.size()));
            selectedProductDirectRecoveries.add(dataDirectRecoveries.get(selectedProductDirectRecoveries.size()));
        }


        // Read before the field is overwritten below; it only ends up in the local list that is
        // logged.
        String nQuantity=et1.getText().toString();

        // A row's first bind starts it, and any row before it not yet bound, at 1 bag; a later bind
        // shows the count kept for it.
        while(selectedProductQuantities.size()<=position){
            selectedProductQuantity.add(nQuantity);
            selectedProductQuantities.add("1");
        }
        et1.setText(selectedProductQuantities.get(position));

        // Pushes the whole shared quantity list, one bag count per row shown, to the fragment.
        ProductSelectedAndAccountInfoFragment.loadProductQuantity(selectedProductQuantities);


        Log.d("tag10","selectedProductQuantity:"+selectedProductQuantity);
        Log.d("tag1","sl:"+position);

        // The card and the field each open the same numeric dialog. Every click replaces both
        // maps, so they only ever hold entries for the current input.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productNameIdMap=new HashMap<>();
                productQuantityIdMap=new HashMap<>();

                new MaterialDialog.Builder(context)
                        .title("")
                        .widgetColor(context.getResources().getColor(R.color.color1))
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("\u09ac\u09cd\u09af\u09be\u0997 \u09b8\u0982\u0996\u09cd\u09af\u09be", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                 // The check further down compares position with the value just
                                 // stored for this name in the fresh map, so it passes and the
                                 // count is written.
                                 productNameIdMap.put(productName1,position);

                                Log.d("productNameIdMap", "productNameIdMap: "+productNameIdMap);

                                // Empty input counts as 1 bag, set and totalled like a typed 1.
                                if (input == null || input.toString().isEmpty()) {
                                    // Re-enters with "1", which is not empty, so the else branch
                                    // runs exactly once with that value.
                                    onInput(dialog, "1");
                                }
                                    else{
                                    if (!input.toString().isEmpty()) {

                                            Log.d("tag22", "position: " + position+ "productNameIdMap.get(productName1): "+productNameIdMap.get(productName1));

                                            if(position==productNameIdMap.get(productName1)){
                                                productQuantityIdMap.put(position,input.toString());
                                                // The row's first bind gave it its entry at position.
                                                selectedProductQuantities.set(position,input.toString());
                                                ProductSelectedAndAccountInfoFragment.loadProductQuantity(selectedProductQuantities);
                                                Log.d("tag22", "position: " + position+ " productQuantityIdMap.get(position): "+productQuantityIdMap.get(position));
                                            }
                                       // The field shows the typed text, even when the stored list
                                       // already holds it.
                                       et1.setText(input.toString());


                                        // Each update call comes after the setter that was handed
                                        // its lists, for price, product amount and then payable
                                        // net price.
                                        fragment=new ProductSelectedAndAccountInfoFragment();

                                        // The lists are passed index-aligned: the quantity at i
                                        // pairs with the price and bag size at i, both filled
                                        // during binding.
                                        fragment._setTotalPrice(selectedProductQuantities, getSelectedProductPrices(),selectedProductBagSizes);
                                        fragment._setTotalProductAmount(selectedProductQuantities,selectedProductBagSizes);

                                        ProductSelectedAndAccountInfoFragment.updateTotalPrice();
                                        ProductSelectedAndAccountInfoFragment.updateTotalProductAmount();


                                        // getSelectedProductQuantities returns the same list
                                        // object as selectedProductQuantities, so this call gets
                                        // the count just written.
                                        fragment._setTotalPayableNetPrice(selectedProductDirectRecoveries,getSelectedProductQuantities(),getSelectedProductPrices(),selectedProductBagSizes);
                                        ProductSelectedAndAccountInfoFragment.updateTotalPayableNetPrice();



                                    }
                                }
                            }
                        }).negativeText("Cancel").show();


            }
        });


        // Same dialog and steps as the card click above, run when the field itself is tapped.
        et1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productNameIdMap=new HashMap<>();
                productQuantityIdMap=new HashMap<>();

                new MaterialDialog.Builder(context)
                        .title("")
                        .widgetColor(context.getResources().getColor(R.color.color1))
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("\u09ac\u09cd\u09af\u09be\u0997 \u09b8\u0982\u0996\u09cd\u09af\u09be", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {


                                // Stores this row's name against its position in the map the click
                                // just created, so the comparison below matches.
                                productNameIdMap.put(productName1,position);

                                Log.d("productNameIdMap", "productNameIdMap: "+productNameIdMap);


                                if (input == null || input.toString().isEmpty()) {
                                    // An empty entry again becomes "1" and goes through the else
                                    // branch.
                                    onInput(dialog, "1");
                                }
                                else{
                                if (!input.toString().isEmpty()) {

                                    Log.d("tag22", "position: " + position+ "productNameIdMap.get(productName1): "+productNameIdMap.get(productName1));
                                    if(position==productNameIdMap.get(productName1)){
                                        productQuantityIdMap.put(position,input.toString());
                                        // Overwrites the entry the row's first bind created at
                                        // this position.
                                        selectedProductQuantities.set(position,input.toString());
                                        ProductSelectedAndAccountInfoFragment.loadProductQuantity(selectedProductQuantities);
                                        Log.d("tag22", "position: " + position+ " productQuantityIdMap.get(position): "+productQuantityIdMap.get(position));
                                    }
                                    et1.setText(input.toString());

                                    // As in the card path, a new fragment instance takes the lists
                                    // and the static update methods then refresh the shown totals.
                                    fragment=new ProductSelectedAndAccountInfoFragment();

                                    fragment._setTotalPrice(selectedProductQuantities, getSelectedProductPrices(),selectedProductBagSizes);
                                    fragment._setTotalProductAmount(selectedProductQuantities,selectedProductBagSizes);

                                    ProductSelectedAndAccountInfoFragment.updateTotalPrice();
                                    ProductSelectedAndAccountInfoFragment.updateTotalProductAmount();

                                    fragment._setTotalPayableNetPrice(selectedProductDirectRecoveries,getSelectedProductQuantities(),getSelectedProductPrices(),selectedProductBagSizes);
                                    ProductSelectedAndAccountInfoFragment.updateTotalPayableNetPrice();




                                }}
                            }
                        }).negativeText("Cancel").show();


            }
        });


    }


    @Override
    public int getItemCount() {
        // Rows come only from dataSet, so the price, bag-size and direct-recovery lists need at
        // least this many entries.
        return dataSet.size();
    }


    /**
     * Returns the live list: the caller's list from the third constructor, or an empty one.
     */
    public ArrayList<String> getSelectedIds() {

        Log.d("tag20", "selectedProductIds from getSelectedIds() method: "+selectedProductIds);

        return selectedProductIds;
    }

    /**
     * Returns the live list, so the caller sees later dialog edits, with one entry per row bound
     * so far.
     */
    public ArrayList<String> getSelectedProductQuantities() {

        Log.d("tag20", "selectedProductQuantities from getSelectedIds() method: "+selectedProductIds);

        return selectedProductQuantities;
    }

    /**
     * Holds prices only up to the highest position bound so far, not necessarily for every data
     * row.
     */
    public ArrayList<String> getSelectedProductPrices() {

        Log.d("tag20", "selectedProductQuantities from getSelectedIds() method: "+selectedProductPrices);

        return selectedProductPrices;
    }

    /**
     * The local list of the same name in onBindViewHolder never touches this field, so it holds
     * only what the third constructor supplied.
     */
    public ArrayList<String> getSelectedProductNames() {

        Log.d("tag20", "selectedProductNames from getSelectedIds() method: "+selectedProductNames);

        return selectedProductNames;
    }

    public void showProgress() {
        // Each call creates a new dialog and replaces the reference to any earlier one.
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait...");
        dialog.show();
    }

    public void hideProgress() {
        // Call only after showProgress, which is the only place dialog is set.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The constructor looks up only the name, image, card and field views, so the other view
     * fields stay null and binding uses only those four.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtSlNo;
        TextView productName;
        TextView productQuantity;
        TextView productSellPrice;
        TextView product_details;
        TextView quantityTextView;
        TextView tv_decrement;
        TextView tv_increment;
        CheckBox check;
        Button btn_buy_product;
        Button btn_add_to_cart;
        ImageView imageView;
        CardView cardView;
        CardView card_view;
        EditText et1;


        public MyViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.tv_product_name);
            imageView=itemView.findViewById(R.id.iv_1);
            cardView=itemView.findViewById(R.id.card_view);
            // Both card fields point to the same card_view view.
            card_view= itemView.findViewById(R.id.card_view);
            et1=itemView.findViewById(R.id.et1);



        }
    }}
