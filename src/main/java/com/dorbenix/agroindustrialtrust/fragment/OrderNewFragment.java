/*
 * Lets a user pick products for a new order. It asks for a sales point in a dialog, fills a
 * category spinner, loads that sales point's product list from the server, and keeps the
 * RecyclerView adapter showing only products of the chosen category, narrowed by the search box
 * text. The fields sales_point and categoryId carry the two spinner choices into
 * getProductListData, which reads them on every reload. Each request runs on the io scheduler and
 * delivers on the main thread, so its callback runs after the current lifecycle method returns.
 * The Next button reads the selected products from the adapter and hands them, with sales_point,
 * to ProductSelectedAndAccountInfoFragment on the back stack.
 */
package com.dorbenix.agroindustrialtrust.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.adapter.OrderNewWithMultiSelectWithProductNumberAdapter;
import com.dorbenix.agroindustrialtrust.credential.AccountVerificationActivity;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.model.ProductCategory;
import com.dorbenix.agroindustrialtrust.model.ProductList;
import com.dorbenix.agroindustrialtrust.model.SalesPoints;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;
import com.dorbenix.agroindustrialtrust.utils.NetUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * When Next replaces this fragment, the fragment stays alive on the back stack, so its fields,
 * sales_point among them, survive while its view is destroyed and rebuilt.
 */
public class OrderNewFragment extends Fragment implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EditText etSearch;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView;
    /**
     * Set by afterTextChanged when the text got shorter than previousLength; true starts a reload.
     */
    private boolean backSpace;
    /**
     * Length of the search text just before an edit, recorded by beforeTextChanged and compared in
     * afterTextChanged.
     */
    private int previousLength;
    Spinner spinnerCategory,spinner_sales_point;
    boolean keyDel = false;
    private static View mView;
    Context context;
    /**
     * Maps each category name shown in the spinner to its id string. The placeholder first entry
     * has no key, so selecting it yields a null categoryId. For duplicate names the id put last
     * wins.
     */
    HashMap<String, String> categoryIdMap;
    /**
     * Maps each sales point name to its id; filled by getAIT_sales_points and read by the sales
     * point spinner listener.
     */
    HashMap<String, String> salesPointIdMap;
    /**
     * categoryId filters the product list in getProductListData, where null means no category.
     * sales_point is the id sent with the product list request and passed on by Next; it is null
     * until a sales point spinner entry is selected.
     */
    String categoryId, sales_point;
    /**
     * Passed to the adapter's constructor in initView; nothing here changes it from empty.
     */
    String areaId = "";
    /**
     * Shared by both spinners: each load builds a new adapter and assigns it here, so the field
     * refers to whichever list loaded last.
     */
    ArrayAdapter<String> dataAdapter;
    List<String> categories,salesPointNames;
    Button btnSelectArea;
    Button btn_next;
    /**
     * Replaced by each showProgressDialog call, so closeProgressDialog acts on the most recently
     * shown dialog.
     */
    ProgressDialog progressDialog;
    OrderNewWithMultiSelectWithProductNumberAdapter orderNewWithMultiSelectAdapter;
    /**
     * Text of the current selection in each spinner; categorySelectedValue decides whether the
     * search box is shown.
     */
    String categorySelectedValue = "", salesPointSelectedValue = "";
    // The requests of the current view, dropped with it so that no answer reaches a gone screen.
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public OrderNewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, so the dialogs built in getSalesPointDataOnAlert and in
        // request callbacks have a context.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_order_new, container, false);
        // The cast requires a host activity that is an AppCompatActivity.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        ab.setTitle("নতুন অর্ডার");

        // initView must run first, because it assigns spinnerCategory and etSearch, which loadSpinner and
        // onViewCreated use.
        initView(v);
        // Starts the sales point request and shows the choice dialog; its spinner gets entries
        // only once that request answers.
        getSalesPointDataOnAlert();

        // Attaches the category listener now. It first fires when getProductCategory sets the
        // spinner's adapter and the spinner selects the placeholder entry.
        loadSpinner();
        // Without this call the fragment's menu, with its help item, is not inflated.
        this.setHasOptionsMenu(true);
        Log.d("tag4","sales_point F: "+sales_point);

        return v;
    }


    /**
     * Requests the sales points, then builds and shows a dialog holding their spinner. The request
     * starts first, but its answer arrives later on the main thread. By then spinner_sales_point
     * below has been assigned, so the success callback can set its adapter. On a first visit
     * sales_point is null, so the user must press Ok. The dialog can be dismissed by Back or an
     * outside touch only when the view is rebuilt after returning from the next step with a valid
     * sales_point.
     */
    private void getSalesPointDataOnAlert() {

        getAIT_sales_points();
        boolean wrapInScrollView = true;
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.material_dialog_of_sales_point_view, wrapInScrollView)
                .negativeText("Ok")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // No sales point loaded, or none to choose: the screen closes.
                        if (sales_point == null || sales_point.equalsIgnoreCase("0")) {
                            getActivity().finish();
                        }
                    }
                })
                .build();


        // The spinner lives in the dialog's custom view, so it can be found only after build().
        spinner_sales_point = dialog.getCustomView().findViewById(R.id.spinner_sales_point);
        spinner_sales_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                String s = parent.getItemAtPosition(position).toString();
                salesPointSelectedValue = s;

                if (!s.isEmpty() && s != null) {
                    // A name with no map entry leaves sales_point null.
                    sales_point = salesPointIdMap.get(s);

                }
                Log.d("tag4","sales_point : "+ sales_point);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        dialog.show();

        // The two checks below come to one rule: the dialog is cancelable only when sales_point is
        // non-null and not "0". For null or "0", the Ok callback finishes the activity instead.
        if (sales_point == null){

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }else{

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }


        if (sales_point!=null){

            if (sales_point.equalsIgnoreCase("0")){

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            }else{

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        }


    }



    /**
     * Fills salesPointNames and salesPointIdMap from the server and loads the names into the
     * dialog spinner. Both collections are replaced at once, but filled only when the response
     * arrives. A non-200 code leaves them empty, and a failure is only logged. The Void return is
     * always null.
     */
    public Void getAIT_sales_points() {

        salesPointNames = new ArrayList<String>();
        salesPointIdMap = new HashMap<>();

        String token = Credential.getToken(getActivity());
        // The token goes in the Authorization header with the Bearer scheme, the same way in each
        // request here.
        String AuthHeader = "Bearer " + token;
        String AcceptHeader = "application/json";

        Observable<Response<SalesPoints>> response = RetrofitApiClient.getApiInterface().getSalesPoints(AuthHeader, AcceptHeader);

        disposables.add(response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                        response1 -> {

                            int statuscode = response1.code();
                            // Only a 200 response fills the lists; other codes leave the spinner
                            // without entries.
                            if (statuscode == 200) {

                                Log.d("tag", "Response String:" + response1.message());
                                SalesPoints salesPointsModel = response1.body();
                                List<SalesPoints.Data> salesPoints = salesPointsModel.getData();

                                for (SalesPoints.Data salesPoint : salesPoints) {

                                    salesPointNames.add(salesPoint.getSalesPointName());
                                    // Names are the map keys, so two sales points with the same
                                    // name keep the id put last.
                                    salesPointIdMap.put(salesPoint.getSalesPointName(), salesPoint.getSalesPointId());
                                    Log.d("tag4", "salesPoint.getSalesPointId(): " + salesPoint.getSalesPointId());
                                }


                                // Setting the adapter makes the spinner select its first entry,
                                // which runs the listener above and sets sales_point.
                                dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, salesPointNames);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_sales_point.setAdapter(dataAdapter);

                            }

                        },
                        error -> {

                            Log.d("tag", "Error getting userdata :", error);
                        },
                        () -> {}
                ));

        return null;

    }

    /**
     * Wires the category spinner so each selection sets categoryId from categoryIdMap, shows or
     * hides the search box, and reloads the product list. The map is filled before the listener
     * can fire, because the spinner has entries only after getProductCategory has put them there
     * together with the map.
     */
    public void loadSpinner() {

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                String s = parent.getItemAtPosition(position).toString();
                categorySelectedValue = s;
                // The placeholder is not a key, so choosing it makes categoryId null, and the
                // reload then shows an empty list.
                categoryId = categoryIdMap.get(s);
                Log.d("4444tag", "categoryId: " + categoryId);
                ((TextView) arg1).setTextColor(Color.parseColor("#ff403a"));

                // This string is the placeholder first entry added by getProductCategory; while it
                // is selected the search box is hidden.
                if (categorySelectedValue.equalsIgnoreCase("প্রোডাক্ট ক্যাটাগরি নির্বাচন করুন")){
                    etSearch.setVisibility(View.GONE);
                }else {
                    etSearch.setVisibility(View.VISIBLE);
                }

                // Each selection fetches from the server again; getProductListData then filters
                // the result by the new categoryId.
                showProgressDialog();
                getProductListData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }


    /**
     * Runs right after onCreateView, before any request callback can be delivered, so the progress
     * dialog shown here exists when callbacks call closeProgressDialog. It loads the product list,
     * then hooks the search box so that typing filters the adapter and deleting text reloads it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showProgressDialog();

        // Without a network, a dialog whose Ok finishes the activity is shown instead of loading.
        if (NetUtils.isNetworkAvailable(getContext())) {

            getProductListData();

        } else {

            new MaterialDialog.Builder(getContext())
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }

                    })
                    .show();

        }

        // A fresh view has an empty search box, so this issues a further getProductListData call
        // besides the one above.
        if (etSearch.getText().toString().equals("")) {

            getProductListData();
        }

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before the edit for afterTextChanged.
                previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Filtering works on the data the adapter currently holds. A reload triggered by a
                // deletion replaces that data with the category-filtered list, narrowed by the
                // search text it then holds.
                orderNewWithMultiSelectAdapter.filter(s);

                // count is the number of new characters, so zero means text was only removed.
                // Deleting one letter from "abc" gives count 0 here, and afterTextChanged also
                // sees 3 > 2, so one deletion starts two reloads. Typing "d" after "ab" gives
                // count 1 and only filters.
                if (count == 0) {

                    getProductListData();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares total lengths, so replacing two characters with one also counts as a
                // deletion.
                backSpace = previousLength > s.length();
                if (backSpace) {

                    getProductListData();

                }

            }
        });

    }


    /**
     * Returning false leaves the submit to the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters the adapter by the typed text; returning false leaves further handling to the
     * SearchView.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        orderNewWithMultiSelectAdapter.filter(newText);
        return false;
    }

    /**
     * Adds the menu whose checkout item opens the help dialog below.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_multiple_item_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The checkout item only shows a fixed help text; returning true marks the click as
        // handled.
        if (id == R.id.action_checkout) {
            new MaterialDialog.Builder(getContext())
                    .title("ব্যবহার নির্দেশিকা:")
                    .content("১। ফিডের অর্ডার করার জন্য নতুন অর্ডার করুন বাটনে ট্যাপ করুন এবং আপনার সেলস পয়েন্ট সিলেক্ট করুন।\n" +
                            "\n" +
                            "২। এবার প্রোডাক্ট ক্যাটাগরি নির্বাচন করুন বাটনে ট্যাপ করে আপনার পছন্দের ক্যাটাগরি নির্বাচন করুন।\n" +
                            "\n" +
                            "৩। আপনার স্ক্রীনে প্রদর্শিত প্রোডাক্ট তালিকা থেকে আপনার পছন্দের প্রোডাক্টের ডান পাশের বক্সে ট্যাপ করে টিক মার্ক দিন। টিক মার্ক তুলতে চাইলে পূনরায় ট্যাপ করুন। লক্ষ করুন, প্রতিটি প্রোডাক্টের নিচে ওই প্রোডাক্টের নেট মূল্য (প্রতি কেজি) প্রদর্শিত হচ্ছে। প্রদর্শিত নেট মূল্য সম্পর্কে কোনো বক্তব্য থাকলে অর্ডার দেয়ার আগেই মার্কেটিং বিভাগের সংশ্লিষ্ট কর্মকর্তাকে বিষয়টি অবহিত করুন।  \n" +
                            "\n" +
                            "৪। একাধিক প্রোডাক্ট নির্বাচন করতে চাইলে একাধিক প্রোডাক্টের পাশের বক্সে টিক মার্ক দিয়ে প্রোডাক্টগুলো নির্বাচন করুন। এভাবে বিভিন্ন ক্যাটাগরির একাধিক প্রোডাক্টে টিক মার্ক দিয়ে ইচ্ছে মত প্রোডাক্ট নির্বাচন করতে পারবেন। \n" +
                            "\n" +
                            "৫। আপনার কাঙ্খিত সকল প্রোডাক্ট নির্বাচন করা হলে এবার পরবর্তী বাটনে ট্যাপ করুন। এবার আপনার স্ক্রীনে একটি অর্ডার ফরম আসবে। আপনার কাঙ্খিত প্রোডাক্টের ডান পাশের বক্সে 1 লেখা দেখাচ্ছে। 1 লেখা বক্সের ওপর ট্যাপ করে আপনার কাঙ্খিত প্রোডাক্টের ব্যাগের পরিমাণ উল্লেখ করুন। \n" +
                            "\n" +
                            "৬। লক্ষ করুন আপনার অর্ডারের সর্বমোট নেট মূল্য ও সর্বমোট প্রদেয় মূল্য প্রদর্শিত হচ্ছে। সর্বমোট প্রদেয় মূল্য সর্বমোট নেট মূল্যের চাইতে বেশি প্রদর্শিত হলে জানবেন আপনার নিকট কোম্পানীর বকেয়া টাকা সমন্বয়ের জন্য আপনাকে অতিরিক্ত টাকা প্রদান করতে হচ্ছে। \n" +
                            "\n" +
                            "৭। আপনার প্রেরিত ট্রাক/পিকআপের তথ্য দিন (ঐচ্ছিক) এবং অর্ডার করুন বাটনের ট্যাপ করুন। এরপর ওকে বাটনে ট্যাপ করুন।  \n" +
                            "\n" +
                            "৮। এবার আপনার স্ক্রীনে পেমেন্ট ফর্ম প্রদর্শিত হবে। মূল্য পরিশোধের ধরনের ঘরে সঠিক তথ্য নির্বাচন করুন। মোট জমাকৃত টাকার ঘরে আপনার জমাকৃত টাকার পরিমাণ উল্লেখ করুন। ব্যাংকের নাম নির্বাচন করুন। টাকা প্রেরণকারী ব্যাংকের শাখার নাম লিখুন এবং রেফারেন্স নম্বর (ঐচ্ছিক) উল্লেখ করুন। সবশেষে পেমেন্ট করুন বাটনে ট্যাপ করুন। \n" +
                            "\n" +
                            "৯। কর্তৃপক্ষ আপনার অর্ডার ও পেমেন্টের তথ্যসমূহ যাচাই করবেন। সব তথ্য সঠিক হলে আপনার অর্ডার সফলভাবে সম্পন্ন হয়েছে মর্মে আপনার মোবাইল ফোনে একটি এসএমএস প্রেরণ করা হবে।\n" +
                            "\n" +
                            "১০। হোমপেজের অর্ডার তালিকা বাটনে ট্যাপ করেও আপনি আপনার অর্ডারের বর্তমান স্ট্যাটাস জানতে পারবেন। অপেক্ষমাণ অর্ডার বাম পাশে এবং অনুমোদিত অর্ডার ডান পাশে প্রদর্শিত হবে। অর্ডারের সংক্ষিপ্ত তথ্যের ওপর ট্যাপ করলে বিস্তারিত তথ্য প্রদর্শিত হবে।\n" +
                            "\n" +
                            "১১। হোমপেজের প্রোডাক্ট তালিকা, ব্যাংকের তালিকা ও নোটিশ বোর্ড বাটনে আপনার জন্য অন্যান্য প্রয়োজনীয় তথ্য রয়েছে। \n" +
                            "\n" +
                            "১২। প্রয়োজনে ০১৫৫৫০০০০০০ নম্বরে কল করুন। ")
                    .positiveText("")
                    .negativeText("Ok")
                    .show();

            return true;
        }

        // Other items, such as the Up arrow, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views, creates the product adapter, wires Next, and starts the category request.
     * The adapter created here is the one that every later load and filter in this class writes
     * to.
     */
    private void initView(View view) {

        etSearch = view.findViewById(R.id.etSearch);
        btn_next = view.findViewById(R.id.btn_next);
        spinnerCategory = view.findViewById(R.id.spinnerCategory);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Initialize Adapter
        orderNewWithMultiSelectAdapter = new OrderNewWithMultiSelectWithProductNumberAdapter(getActivity(),areaId);
        // Attach the adapter to the recyclerview to populate items
        recyclerView.setAdapter(orderNewWithMultiSelectAdapter);
        // Set layout manager to position the items
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);

        // The one-span grid replaces the linear manager set just before, so the list shows one
        // product per row.
        recyclerView.setLayoutManager(mLayoutManager);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each list is read from the adapter when Next is pressed and passed unchanged to
                // newInstance, together with sales_point.
                ArrayList<String> selected = orderNewWithMultiSelectAdapter.getSelectedIds();

                ArrayList<String> selectedProductNames = orderNewWithMultiSelectAdapter.getSelectedProductNames();

                ArrayList<String> selectedProductPrices = orderNewWithMultiSelectAdapter.selectedProductPrices();

                ArrayList<String> selectedProductAmounts = orderNewWithMultiSelectAdapter.selectedProductAmounts();

                ArrayList<String> selectedProductQuantities = orderNewWithMultiSelectAdapter.getSelectedProductQuantities();

                ArrayList<String> selectedProductBagSizes = orderNewWithMultiSelectAdapter.getSelectedProductBagSizes();

                ArrayList<String> selectedProductDirectRecoveries = orderNewWithMultiSelectAdapter.getSelectedProductDirectRecoveries();

                Log.d("tag20", "selectedProductIds from fragment: " + selected);

                Log.d("tag20", "selectedProductQuantities from fragment: " + selectedProductQuantities);

                Log.d("tag20", "selectedProductNames from fragment: " + selectedProductNames);

                Log.d("tag20", "selectedProductDirectRecoveries from fragment: " + selectedProductDirectRecoveries);
                Log.d("tag21", "selectedProductAmounts from fragment: " + selectedProductAmounts);

                // sales_point may still be null here if no sales point entry was ever selected.
                ProductSelectedAndAccountInfoFragment productSelectedAndAccountInfoFragment = ProductSelectedAndAccountInfoFragment.newInstance(sales_point,selectedProductNames,selectedProductPrices, selectedProductAmounts, selected, selectedProductQuantities,selectedProductBagSizes,selectedProductDirectRecoveries);
                // addToBackStack keeps this fragment, so Back restores it. Its view is then
                // rebuilt, and onCreateView shows the sales point dialog again, now dismissible
                // once sales_point is set.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_order_new_activity, productSelectedAndAccountInfoFragment)
                        .addToBackStack("OrderNewFragment")
                        .commit();


            }
        });

        // Categories load only with a network; otherwise Ok on the dialog finishes the activity.
        if (NetUtils.isNetworkAvailable(getContext())) {
            getProductCategory();
        } else {

            new MaterialDialog.Builder(getContext())
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }

                    })
                    .show();

        }

    }

    /**
     * Requests all products of sales_point, rebuilds the adapter data as the products whose
     * category id equals categoryId, then re-applies the search text as a filter. It is called at
     * view creation, on each category choice and on deletions in the search box, so each of these
     * fetches afresh rather than reusing earlier data. Without a network it shows the dialog whose
     * Ok finishes the activity.
     */
    private void getProductListData() {

        String token = Credential.getToken(getActivity());
        String AuthHeader = "Bearer " + token;
        String AcceptHeader = "application/json";

        if (NetUtils.isNetworkAvailable(getContext())) {

            // sales_point is sent as read at this moment; a call made before a sales point is
            // selected sends null.
            Observable<Response<ProductList>> orderResponseObservable = RetrofitApiClient.getApiInterface().getProductList(AuthHeader, AcceptHeader, sales_point);

            disposables.add(orderResponseObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {

                                int statuscode = response.code();
                                if (statuscode == 200) {

                                    closeProgressDialog();
                                    ProductList productResponseModel = response.body();
                                    Log.d("tag1", "ProductList response : " + productResponseModel.toString());
                                    Log.d("tag1", "response code : " + response.code());

                                    List<ProductList.Data> productList = productResponseModel.getData();

                                    Log.d("tag1", "ProductList getProductList : " + productList);
                                    // An empty list shows a notice. The adapter then keeps its
                                    // previous data, since the loop below has nothing to go over.
                                    if (productList.isEmpty() || productList == null) {

                                        closeProgressDialog();
                                        new MaterialDialog.Builder(context)
                                                .title("No data found for this account")
                                                .content("")
                                                .positiveText("")
                                                .negativeText("Ok")
                                                .show();
                                    } else {

                                        orderNewWithMultiSelectAdapter.setData(productList);
                                        orderNewWithMultiSelectAdapter.notifyDataSetChanged();
                                    }

                                    // The loop replaces the adapter data on every pass, so
                                    // whatever was set above is overwritten when the list is
                                    // non-empty. For example, with 5 products of which 2 match
                                    // categoryId, the adapter ends with those 2. With no category
                                    // chosen, it ends empty. The search box's text then narrows it.
                                    List<ProductList.Data> productList2 = new ArrayList<>();
                                    List<ProductList.Data> productList3 = new ArrayList<>();
                                    for (ProductList.Data detail : productList) {


                                        if (categoryId != null) {

                                            /**
                                             * search operation showing between category
                                             * */
                                            if (categoryId.equalsIgnoreCase(detail.getProduct_category_id())) {

                                                productList2.add(detail);
                                                Log.d("tag111", "productList2 : " + productList2);
                                            }
                                            orderNewWithMultiSelectAdapter.setData(productList2);
                                            orderNewWithMultiSelectAdapter.notifyDataSetChanged();

                                        } else {

                                            // With no category chosen, each pass empties the
                                            // adapter.
                                            productList3.clear();
                                            orderNewWithMultiSelectAdapter.setData(productList3);
                                            orderNewWithMultiSelectAdapter.notifyDataSetChanged();
                                        }


                                    }
                                    // Filtering after the reload keeps the box text applied to the
                                    // new data.
                                    orderNewWithMultiSelectAdapter.filter(etSearch.getText());

                                } else {


                                    // For a non-200 code, the message is read from the parsed
                                    // error body, not from the HTTP status line.
                                    ProductList productResponseModel = new Gson().fromJson(response.errorBody().charStream(), ProductList.class);
                                    String rm = productResponseModel.getMessage();

                                    Log.d("tag1", "Primary block error :" + rm + response.code());
                                    // Only these four messages raise showAlert; any other message
                                    // is only logged.
                                    switch (rm) {
                                        case "Unauthorized":
                                            showAlert(rm);
                                            break;
                                        case "Forbidden":
                                            showAlert(rm);
                                            break;
                                        case "Not Found":
                                            showAlert(rm);
                                            break;
                                        case "Method Not Allowed":
                                            showAlert(rm);
                                            break;


                                    }

                                }

                            },
                            error -> {

                                closeProgressDialog();
                                // Some failures carry no message; their name is shown then.
                                String rm = error.getMessage() != null ? error.getMessage() : error.toString();

                                Log.d("tag1", "error: " + rm);
                                // Every failure reaches showAlert, whose Ok button sends the user
                                // to account verification.
                                switch (rm) {
                                    case "Unauthorized":
                                        showAlert(rm);
                                        break;
                                    case "Forbidden":
                                        showAlert(rm);
                                        break;
                                    case "Not Found":
                                        showAlert(rm);
                                        break;
                                    case "Method Not Allowed":
                                        showAlert(rm);
                                        break;
                                    default:
                                        showAlert(rm);
                                        break;

                                }
                            },

                            () -> {
                                // Runs after the response has been handled; only logging happens
                                // here.
                                Log.d("tag1", "final block error ");
                            }
                    ));


        } else {

            new MaterialDialog.Builder(getContext())
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            getActivity().finish();

                        }

                    })
                    .show();

        }
    }

    /**
     * Shows rm under an "Api Status" title. Only the Ok button acts: it opens
     * AccountVerificationActivity and finishes this activity, so the user leaves the order flow.
     */
    private void showAlert(String rm) {

        new MaterialDialog.Builder(getContext())
                .title("Api Status")
                .content(rm)
                .positiveText("")
                .negativeText("Ok")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(getActivity(), AccountVerificationActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Fills the category spinner with a placeholder first entry followed by the server's category
     * names, and fills categoryIdMap with name-to-id pairs. Setting the adapter makes the spinner
     * select the placeholder, which triggers the loadSpinner listener, so each successful category
     * load is followed by a reload with a null categoryId. The progress dialog is closed on
     * success, failure and completion alike. The Void return is always null.
     */
    public Void getProductCategory() {

        categories = new ArrayList<String>();
        List<String> ids = new ArrayList<>();
        categoryIdMap = new HashMap<>();

        String token = Credential.getToken(getActivity());
        String AuthHeader = "Bearer " + token;
        String AcceptHeader = "application/json";

        Observable<Response<ProductCategory>> response = RetrofitApiClient.getApiInterface().productCategoryObtained(AuthHeader, AcceptHeader);

        disposables.add(response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                        response1 -> {

                            int statuscode = response1.code();
                            if (statuscode == 200) {
                                closeProgressDialog();
                                Log.d("tag", "Response String:" + response1.message());
                                ProductCategory productCategoryModel = response1.body();
                                List<ProductCategory.Data> productCategories = productCategoryModel.getData();

                                // The placeholder goes first, so it is the entry selected by
                                // default; it gets no map entry.
                                categories.add("প্রোডাক্ট ক্যাটাগরি নির্বাচন করুন");

                                for (ProductCategory.Data productCategoryList : productCategories) {

                                    categories.add(productCategoryList.getProductCategoryName());
                                    ids.add(productCategoryList.getProductCategoryId().toString());
                                    // The id is turned into a string so it can be compared with
                                    // the product's category id string in getProductListData.
                                    categoryIdMap.put(productCategoryList.getProductCategoryName(), productCategoryList.getProductCategoryId().toString());
                                }


                                dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                spinnerCategory.setAdapter(dataAdapter);

                            }

                        },
                        error -> {
                            closeProgressDialog();
                        },
                        () -> {
                            Log.d("tag", "onComplete");
                            closeProgressDialog();
                        }
                ));

        return null;


    }


    /**
     * Each call creates and shows a new dialog; a previous one still showing is no longer
     * referenced by progressDialog.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait ....");
        progressDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the view's pending requests but, unlike dispose(), leaves the container
        // usable, so requests added when the view is rebuilt from the back stack are still
        // tracked.
        disposables.clear();
    }

    /**
     * Requires showProgressDialog to have run once, since progressDialog starts null; the
     * isShowing check makes a second close do nothing.
     */
    private void closeProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
