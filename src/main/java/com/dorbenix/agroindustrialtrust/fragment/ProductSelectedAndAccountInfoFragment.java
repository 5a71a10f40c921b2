/*
 * Shows the ticked products, their totals and the truck fields, then sends the order on to a
 * payment screen. newInstance packs the sales point and seven parallel string lists into the
 * arguments Bundle, and onCreateView reads them back. onCreateView copies the starting bag counts
 * into the static productQuantities, computes the three totals and prints them. The order button
 * opens a confirm dialog and then a bank-or-cash choice; the choice saves the payable total and
 * starts the matching payment activity. The totals, their TextViews and productQuantities are
 * static, so ProductSelectAndAccountInfoAdapter can recompute and redraw them without holding this
 * fragment.
 */
package com.dorbenix.agroindustrialtrust.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.activity.payment.PaymentWithBank1stStepActivity;
import com.dorbenix.agroindustrialtrust.activity.payment.PaymentWithCashActivity;
import com.dorbenix.agroindustrialtrust.adapter.ProductSelectAndAccountInfoAdapter;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The ticked products with their bag counts, the order's totals and the truck/pickup details.
 * Prices and direct recoveries are per kg, bag sizes in kg and quantities in bags.
 */
public class ProductSelectedAndAccountInfoFragment extends Fragment {

    // ProductSelectAndAccountInfoAdapter works the totals out on a fresh instance and then asks the
    // class to show them, so the totals, the views that show them and the bag counts belong to
    // the class.
    private static double totalPrice, totalProductAmount, totalPayableNetPrice;
    /**
     * Static, so these point at the views of the most recently created fragment. The update
     * methods write into those views.
     */
    private static TextView tv_total_net_price, tv_total_product_amount, tv_total_payable;
    /**
     * One bag count per row, in the same order as the names, prices and bag sizes.
     */
    private static ArrayList<String> productQuantities = new ArrayList<>();

    /**
     * Android recreates fragments through this empty constructor, so all data travels in the
     * arguments and not in fields.
     */
    public ProductSelectedAndAccountInfoFragment() {

    }

    public static ProductSelectedAndAccountInfoFragment newInstance(String salesPoint,
                                                                    ArrayList<String> productNames,
                                                                    ArrayList<String> productPrices,
                                                                    ArrayList<String> productAmounts,
                                                                    ArrayList<String> productIds,
                                                                    ArrayList<String> productQuantities,
                                                                    ArrayList<String> productBagSizes,
                                                                    ArrayList<String> productDirectRecoveries) {
        // The same keys are read back in onCreateView and in the payment choice handler.
        Bundle args = new Bundle();
        args.putString("sales_point", salesPoint);
        args.putStringArrayList("product_names", productNames);
        args.putStringArrayList("product_prices", productPrices);
        args.putStringArrayList("product_amounts", productAmounts);
        args.putStringArrayList("product_ids", productIds);
        args.putStringArrayList("product_quantities", productQuantities);
        args.putStringArrayList("product_bag_sizes", productBagSizes);
        args.putStringArrayList("product_direct_recoveries", productDirectRecoveries);

        ProductSelectedAndAccountInfoFragment fragment = new ProductSelectedAndAccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_product_selected_and_account_info, container, false);
        // This is never checked for null, so the fragment must be built through newInstance.
        final Bundle args = getArguments();
        ArrayList<String> prices = args.getStringArrayList("product_prices");
        ArrayList<String> bagSizes = args.getStringArrayList("product_bag_sizes");
        ArrayList<String> directRecoveries = args.getStringArrayList("product_direct_recoveries");

        tv_total_net_price = v.findViewById(R.id.tv_total_net_price);
        tv_total_product_amount = v.findViewById(R.id.tv_total_product_amount);
        tv_total_payable = v.findViewById(R.id.tv_total_payable);
        final EditText et_truck_driver_name = v.findViewById(R.id.et_truck_driver_name);
        final EditText et_truck_driver_mobile = v.findViewById(R.id.et_truck_driver_mobile);
        final EditText et_truck_reg_no = v.findViewById(R.id.et_truck_reg_no);

        // The adapter gets names, prices, bag sizes and direct recoveries here, but not the
        // quantities; the bag counts live in the static productQuantities.
        ProductSelectAndAccountInfoAdapter adapter = new ProductSelectAndAccountInfoAdapter(getActivity());
        adapter.setData(args.getStringArrayList("product_names"));
        adapter.setDataPrices(prices);
        adapter.setDataBagSizes(bagSizes);
        adapter.setDataDirectRecoveries(directRecoveries);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Every product starts at the bag count it was ticked with.
        loadProductQuantity(new ArrayList<>(args.getStringArrayList("product_quantities")));
        // Each total must be computed before its update call, because the update methods only
        // format the stored statics. Example: 2 bags of 50 kg at price 20 with direct recovery 1
        // give a net price of 2000, an amount of 100 kg and a payable of 2100.
        _setTotalPrice(productQuantities, prices, bagSizes);
        _setTotalProductAmount(productQuantities, bagSizes);
        _setTotalPayableNetPrice(directRecoveries, productQuantities, prices, bagSizes);
        updateTotalPrice();
        updateTotalProductAmount();
        updateTotalPayableNetPrice();

        v.findViewById(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog shows the payable line's current text. Its only button is the
                // negative "Ok", and onNegative opens the payment-type list.
                new MaterialDialog.Builder(getContext())
                        .title("অর্ডার করুন")
                        .content(tv_total_payable.getText())
                        .negativeText("Ok")
                        .onNegative((dialog, which) -> new MaterialDialog.Builder(getContext())
                                .title("মূল্য পরিশোধের ধরন")
                                .items("ব্যাংক", "ক্যাশ")
                                .itemsCallback((paymentDialog, itemView, position, text) -> {
                                    // The payable total goes with SharedData; the rest of the
                                    // order travels in the Intent through the payment steps.
                                    SharedData.saveItemTotalPrice(getContext(), String.format(Locale.US, "%.2f", totalPayableNetPrice));
                                    // Position 0, the first item, starts the bank flow, and every
                                    // other position starts the cash flow.
                                    Intent intent = new Intent(getActivity(), position == 0 ? PaymentWithBank1stStepActivity.class : PaymentWithCashActivity.class);
                                    intent.putExtra("sales_point", args.getString("sales_point"));
                                    intent.putExtra("product_names", args.getStringArrayList("product_names"));
                                    intent.putExtra("product_ids", args.getStringArrayList("product_ids"));
                                    // The adapter keeps one bag count per row, in row order.
                                    intent.putExtra("product_quantities", new ArrayList<>(productQuantities.subList(0, args.getStringArrayList("product_ids").size())));
                                    // The truck fields are sent as typed, so an empty field gives
                                    // an empty string.
                                    intent.putExtra("truck_driver_name", et_truck_driver_name.getText().toString());
                                    intent.putExtra("truck_driver_mobile", et_truck_driver_mobile.getText().toString());
                                    intent.putExtra("truck_reg_no", et_truck_reg_no.getText().toString());
                                    startActivity(intent);
                                })
                                .show())
                        .show();
            }
        });

        return v;
    }

    /**
     * Keeps the bag counts the adapter passes, in the order of its rows.
     */
    public static void loadProductQuantity(ArrayList<String> quantities) {
        // Keeps the given list itself, not a copy. onCreateView passes a fresh copy so the
        // arguments Bundle's list stays unchanged.
        productQuantities = quantities;
    }

    /**
     * net price = sum of bags x bag size x price.
     */
    public void _setTotalPrice(ArrayList<String> quantities, ArrayList<String> prices, ArrayList<String> bagSizes) {
        // Reset first so a recompute after a bag count changes does not add onto the old sum.
        totalPrice = 0;
        // The loop runs over prices, so quantities and bagSizes need at least that many entries. A
        // text that is not a number makes parseDouble throw NumberFormatException.
        for (int i = 0; i < prices.size(); i++) {
            totalPrice += kg(quantities, bagSizes, i) * Double.parseDouble(prices.get(i));
        }
    }

    /**
     * product amount = sum of bags x bag size, in kg.
     */
    public void _setTotalProductAmount(ArrayList<String> quantities, ArrayList<String> bagSizes) {
        totalProductAmount = 0;
        for (int i = 0; i < bagSizes.size(); i++) {
            totalProductAmount += kg(quantities, bagSizes, i);
        }
    }

    /**
     * payable = sum of bags x bag size x (price + direct recovery).
     */
    public void _setTotalPayableNetPrice(ArrayList<String> directRecoveries, ArrayList<String> quantities, ArrayList<String> prices, ArrayList<String> bagSizes) {
        totalPayableNetPrice = 0;
        for (int i = 0; i < prices.size(); i++) {
            totalPayableNetPrice += kg(quantities, bagSizes, i) * (Double.parseDouble(prices.get(i)) + Double.parseDouble(directRecoveries.get(i)));
        }
    }

    /**
     * Example: quantity "3" and bag size "25" give 75.0 kg.
     */
    private static double kg(ArrayList<String> quantities, ArrayList<String> bagSizes, int i) {
        return Double.parseDouble(quantities.get(i)) * Double.parseDouble(bagSizes.get(i));
    }

    /**
     * Static, so the adapter can refresh the label after it changes totalPrice.
     */
    public static void updateTotalPrice() {
        // Locale.US keeps a dot as the decimal separator and ASCII digits, and %.2f prints two
        // decimals, for example 2000.00.
        tv_total_net_price.setText(String.format(Locale.US, "সর্বমোট নেট মূল্য: ৳ %.2f", totalPrice));
    }

    public static void updateTotalProductAmount() {
        // %.0f rounds to whole kilograms, so 99.6 prints as 100.
        tv_total_product_amount.setText(String.format(Locale.US, "সর্বমোট প্রোডাক্টের পরিমাণ: %.0f কেজি", totalProductAmount));
    }

    public static void updateTotalPayableNetPrice() {
        tv_total_payable.setText(String.format(Locale.US, "সর্বমোট প্রদেয় মূল্য: ৳ %.2f", totalPayableNetPrice));
    }
}
