/*
 * RecyclerView adapter that shows one card per bank and collects, for each bank, an amount, a
 * sender reference date, a branch and a payment type. Each row's text watchers and spinner
 * listeners write what the user enters into the static EditTextModel lists at the row's adapter
 * position, so code outside the adapter can read every row's input from those shared lists.
 * Tapping a row's load-branch text opens a dialog, fetches that bank's branches from the server
 * with Retrofit and RxJava, and fills a spinner plus a branch-name-to-code map. When activityName
 * is "PaymentWithBank3rdStepActivity", binding first refills each row from the static string lists
 * passed to the longest constructor.
 */
package com.dorbenix.agroindustrialtrust.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.model.DealerBankBranch;
import com.dorbenix.agroindustrialtrust.model.EditTextModel;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PaymentWithBank2ndStepActivityAdapter extends RecyclerView.Adapter<PaymentWithBank2ndStepActivityAdapter.MyViewHolder> {

    Context context;
    /**
     * Static, so each constructor that takes these lists replaces them for every instance and for
     * any code reading them through the class; entries are indexed by adapter position, so each
     * list needs at least getItemCount() entries.
     */
    public static ArrayList<EditTextModel> selectedAmountsList;
    public static ArrayList<EditTextModel> selectedSenderMoneyReceiptReferencesList;
    public static ArrayList<EditTextModel> selectedBankNamesList;
    public static ArrayList<EditTextModel> selectedPaymentTypesList;
    public static ArrayList<EditTextModel> selectedSenderBankBranchesList;
    private ProgressDialog dialog;
    /**
     * Prefill values used only when activityName matches the third-step screen; onBindViewHolder
     * reads them by position, so they must be as long as the bank-name list.
     */
    public static ArrayList<String> selected_amounts_list2;
    public static ArrayList<String> selectedSenderMoneyReceiptReferences_list2;
     public static ArrayList<String> selectedSenderBankBranches_list2;
    public static ArrayList<String> selectedPaymentTypes2;
    /**
     * Static and compared case-insensitively in onBindViewHolder to choose whether rows are
     * refilled from the *_list2 lists; the two-argument constructor leaves whatever value an
     * earlier adapter stored.
     */
    public static String activityName= "";
    private String areaId2;
    private List<String> bankListFiltered;
    /**
     * Outer list shared by every holder: the first MyViewHolder fills it with the three payment
     * types and every row's spinner uses it, and onBindViewHolder looks up a saved type's index in
     * it.
     */
    List<String> categoriesPaymentType = new ArrayList<>();
    /**
     * Rebuilt from each branch response; the branch spinner adapter is backed by this one list, so
     * a later fetch for another row clears and refills the list shown by an earlier dialog's
     * spinner.
     */
    List<String> categoriesBankBranch = new ArrayList<String>();
    /**
     * Replaced with a new map just before each branch request; the branch spinner listener reads
     * the field when an item is picked, so it resolves codes from the most recent fetch.
     */
    HashMap<String, String> bankBranch_branchCode_Map;
    String branchCode = "";
    /**
     * Static, holding only the last branch dialog opened; its OK handler dismisses whichever
     * dialog this field points to at that moment.
     */
    static AlertDialog alertDialog;
    ArrayList<String> selectedSenderBankBranches = new ArrayList<>();


    /**
     * Sets only the context and area id; the bank-name list stays empty, so getItemCount() returns
     * 0, and setData does not change that because it replaces only dataSet.
     */
    public PaymentWithBank2ndStepActivityAdapter(Context context, String _areaId2) {
        this.context = context;
        areaId2 = _areaId2;
        this.setHasStableIds(true);
    }



    private ArrayList<String> selectedSenderMoneyReceiptReferences = new ArrayList<>();
    private ArrayList<String> selectedBankPrices = new ArrayList<>();
    private ArrayList<String> selectedBankBagSizes = new ArrayList<>();
    private ArrayList<String> selectedBankDirectRecoveries = new ArrayList<>();


    private ArrayList<String> dataSet = new ArrayList<>();
    private ArrayList<String> dataSetBankName = new ArrayList<>();
    private ArrayList<String> dataSetBankNameIds = new ArrayList<>();

    public void setData(ArrayList<String> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Resets activityName to "" so rows start from today's date and empty fields instead of
     * third-step values. datasetId serves as both dataSet and the bank-id list, so it must be at
     * least as long as the bank-name list that sets the row count.
     */
    public PaymentWithBank2ndStepActivityAdapter(Context _context, ArrayList<String> datasetId, ArrayList<String> _dataSetBankStringArrayList2,
                                                 ArrayList<EditTextModel> _selectedAmountsList,
                                                 ArrayList<EditTextModel> _selectedSenderMoneyReceiptReferencesList,
                                                 ArrayList<EditTextModel> _selectedSenderBankBranchesList,
                                                 ArrayList<EditTextModel> _selectedPaymentTypesList

    ) {

        // Assigned through this but stored in static fields, so the lists become shared with every
        // other instance.
        this.selectedAmountsList = _selectedAmountsList;
        this.selectedSenderMoneyReceiptReferencesList = _selectedSenderMoneyReceiptReferencesList;
        this.selectedSenderBankBranchesList = _selectedSenderBankBranchesList;
        this.selectedPaymentTypesList = _selectedPaymentTypesList;


        this.context = _context;
        this.dataSet = datasetId;
        this.dataSetBankName = _dataSetBankStringArrayList2;
        this.dataSetBankNameIds = datasetId;

        activityName="";
        this.setHasStableIds(true);
    }

    /**
     * Same as the constructor above, plus the four prefill lists and the activity name that
     * decides whether onBindViewHolder uses them.
     */
    public PaymentWithBank2ndStepActivityAdapter(Context _context, ArrayList<String> datasetId, ArrayList<String> _dataSetBankStringArrayList2,
                                                 ArrayList<EditTextModel> _selectedAmountsList,
                                                 ArrayList<EditTextModel> _selectedSenderMoneyReceiptReferencesList,
                                                 ArrayList<EditTextModel> _selectedSenderBankBranchesList,
                                                 ArrayList<EditTextModel> _selectedPaymentTypesList,
                                                 ArrayList<String> _selected_amounts_list2,
                                                 ArrayList<String> _selectedSenderMoneyReceiptReferences_list2,
                                                 ArrayList<String> _selectedSenderBankBranches_list2,
                                                 ArrayList<String> _selectedPaymentTypes2,
                                                 String _activityName

    ) {

        this.selectedAmountsList = _selectedAmountsList;
        this.selectedSenderMoneyReceiptReferencesList = _selectedSenderMoneyReceiptReferencesList;
        this.selectedSenderBankBranchesList = _selectedSenderBankBranchesList;
        this.selectedPaymentTypesList = _selectedPaymentTypesList;


        this.context = _context;
        this.dataSet = datasetId;
        this.dataSetBankName = _dataSetBankStringArrayList2;
        this.dataSetBankNameIds = datasetId;

        this.selected_amounts_list2=_selected_amounts_list2;
        this.selectedSenderMoneyReceiptReferences_list2=_selectedSenderMoneyReceiptReferences_list2;
        this.selectedSenderBankBranches_list2=_selectedSenderBankBranches_list2;
        this.selectedPaymentTypes2 = _selectedPaymentTypes2;
        this.activityName = _activityName;
        this.setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_payment_activity_2nd_step, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are switched on in every constructor, so RecyclerView treats the id as the
        // row identity; an id equal to the position stays correct only while rows are not
        // inserted, removed or moved.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position; the watchers and listeners set up once in
        // MyViewHolder therefore always act on the same row's entries.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        TextView txtSlNo = holder.txtSlNo;
        TextView tv_bank_name = holder.tv_bank_name;
        EditText et_branch_code = holder.et_branch_code;
        TextView tv_load_branch = holder.tv_load_branch;
        TextView tv_branch_name = holder.tv_branch_name;


        final int[] sl = {1};

        CardView cardView = holder.cardView;

        CheckBox check = holder.check;
        EditText et1 = holder.et1;
        EditText et_product_taka = holder.et_product_taka;
        EditText et_sender_branch_name = holder.et_sender_branch_name;
        EditText et_sender_reference = holder.et_sender_reference;
        final Spinner spinnerType = holder.spinnerType;

        final ArrayList<String> categoriesBank = new ArrayList<String>();
        final ArrayList<String> categoriesPaymentType = new ArrayList<String>();
        final ArrayList<String> categoriesBankBranch = new ArrayList<String>();


        // Both lists are read at the same position, so the id list must be at least as long as the
        // bank-name list, which sets the row count.
        String bankName = dataSetBankName.get(position);
        String bankId = dataSetBankNameIds.get(position);

        Log.d("bankName", "bank names   : " + bankName);
        tv_bank_name.setText(bankName);


        //set current date
        Date d1 = new Date();
        // Locale.US, as the date picker below, keeps Western digits whatever the device locale is.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Formats today as dd/MM/yyyy, for example 5 March 2024 becomes "05/03/2024", the same
        // pattern the row's date picker writes.
        final String formattedDate = df.format(d1);
        // setText also runs the reference watcher set up in MyViewHolder, which stores this date
        // in selectedSenderMoneyReceiptReferencesList for the row.
        et_sender_reference.setText(formattedDate);


Log.d("tag0000","activityName before: "+ this.activityName);
        // Refilling after the default date means a stored third-step reference overwrites today's
        // date; each setText also runs that field's watcher, so the shared model lists receive the
        // restored values too.
        if (this.activityName.equalsIgnoreCase("PaymentWithBank3rdStepActivity")) {
            Log.d("tag0000","activityName after: "+ this.activityName);

            String selected_amounts_list_value = selected_amounts_list2.get(position);
            String selectedSenderMoneyReceiptReferences_list_value = selectedSenderMoneyReceiptReferences_list2.get(position);
            String selectedSenderBankBranches_list_value = selectedSenderBankBranches_list2.get(position);

            et_product_taka.setText(selected_amounts_list_value);
            et_sender_reference.setText(selectedSenderMoneyReceiptReferences_list_value);
            et_sender_branch_name.setText(selectedSenderBankBranches_list_value);
            // indexOf searches the outer categoriesPaymentType list, which the first holder
            // already filled with online, pay order and cheque, so a saved "cheque" selects index
            // 2.
            spinnerType.setSelection(this.categoriesPaymentType.indexOf(selectedPaymentTypes2.get(position)));
        }

        Log.d("tag44444","selectedPaymentTypesList: "+ this.selectedPaymentTypesList);
        Log.d("tag44444","selectedPaymentTypes2: "+ this.selectedPaymentTypes2);
        Log.d("tag44444","bankId: "+ bankId);




        // The reference field is read-only to typing; its value changes only through the holder's
        // date picker button or code that calls setText.
        et_sender_reference.setEnabled(false);
        Log.d("tag4", "sl:" + position);
        Log.d("tag4", "et_product_taka: " + et_product_taka.getText().toString());

    // Copied into a final local because the branch spinner listener below has its own position
    // parameter, which is the branch index, not the row.
    final int outside_position=position;


        tv_load_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog and a new branch request are made on every tap, so tapping twice
                // fetches twice.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.custom_field2, null);
              // The builder makes the dialog non-cancelable, but the calls after show() make it
              // cancelable by back press and outside touch, so the later calls decide the final
              // behaviour.
              builder.setCancelable(false);
                builder.setView(dialogView);
                final Spinner spinnerBankBranch_c = dialogView.findViewById(R.id.spinnerBankBranch_c);
                final TextView et_branch_code_c = dialogView.findViewById(R.id.et_branch_code_c);

                TextView tv_ok = dialogView.findViewById(R.id.tv_ok);

                alertDialog = builder.create();
                alertDialog.show();

                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });


                ////// code for spinner start

                spinnerBankBranch_c.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

                        final String item = parent.getItemAtPosition(position).toString();
                        // Rows with an empty branch name are ignored, so labels and the model keep
                        // their previous branch.
                        if (!item.isEmpty() && item != null) {
                            Log.d("tag111999","position before selectedSenderBankBranchesList: "+ position);
                            Log.d("tag111999","selectedSenderBankBranchesList before selectedSenderBankBranchesList: "+ selectedSenderBankBranchesList);
                            // Writes into the entry for the tapped row, not the branch index the
                            // spinner reports.
                            selectedSenderBankBranchesList.get(outside_position).setSelectedBankBranchSpinner(item);


                            // Looks up the code in the map from the latest fetch; a name missing
                            // from it gives null, shown as "null" after the label.
                            branchCode = bankBranch_branchCode_Map.get(item);
                            et_branch_code_c.setText("ব্রাঞ্চ কোড : " + branchCode);
                            // Changing this field runs its watcher in MyViewHolder, which copies
                            // the field's full text into the row's entry through
                            // setEt_sender_branch_name.
                            et_branch_code.setText("ব্রাঞ্চ কোড : " + branchCode);
                            tv_branch_name.setText("ব্রাঞ্চের নাম : " + item);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                ////// code for spinner end
                ///api calling start for fetching   bank branch

                String token = Credential.getToken(context);
                // Every branch request sends the saved token as a Bearer authorization header and
                // asks for JSON.
                String authorization = "Bearer " + token;
                String accept = "application/json";

                bankBranch_branchCode_Map = new HashMap<String, String>();
                // The request runs on the io scheduler and its results are delivered on the main
                // thread, because the handlers below update spinners and text views.
                RetrofitApiClient.getApiInterface().get_dealer_bank_branch(authorization, accept, bankId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {

                                    Log.d("tag1111", "response code : " + response.code());
                                    Log.d("tag1111", "response message() : " + response.message());

                                    // Only HTTP 200 is handled; any other code is just logged and
                                    // the dialog's spinner stays empty.
                                    if (response.code() == 200) { // success
                                        DealerBankBranch branchResponse = response.body();
                                        Log.d("tag1111", "OrderList response : " + branchResponse.toString());
                                        Log.d("tag1111", "response code : " + response.code());
                                        Log.d("tag1111", "response getMessage : " + branchResponse.getMessage());
                                        Log.d("tag1111", "response getSuccess : " + branchResponse.getSuccess());

                                        List<DealerBankBranch.Data> dealerBankBranchList = branchResponse.getData();
                                        Log.d("tag1111", "dealerBankBranchList : " + dealerBankBranchList);


                                        if (dealerBankBranchList != null && !dealerBankBranchList.isEmpty()) {

                                            // Clears the outer field, not the local list declared
                                            // in onBindViewHolder, so the spinner adapter is
                                            // backed by the shared list.
                                            PaymentWithBank2ndStepActivityAdapter.this.categoriesBankBranch.clear();
                                            for (DealerBankBranch.Data data : dealerBankBranchList) {

                                                PaymentWithBank2ndStepActivityAdapter.this.categoriesBankBranch.add(data.getBankBranchName());


                                                // If two branches share a name, both appear in the
                                                // spinner but the map keeps the code of the last
                                                // one, so either choice shows that code.
                                                bankBranch_branchCode_Map.put(data.getBankBranchName(), data.getBranchCode().toString());

                                            }
                                            ArrayAdapter<String> dataAdapter_bank_branch;
                                            dataAdapter_bank_branch = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, PaymentWithBank2ndStepActivityAdapter.this.categoriesBankBranch);
                                            dataAdapter_bank_branch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spinnerBankBranch_c.setAdapter(dataAdapter_bank_branch);
                                        } else {
                                            // An empty or null branch list shows a notice asking
                                            // for a typed branch name; the row then shows the
                                            // editable branch-name field and hides the branch
                                            // label.
                                            new MaterialDialog.Builder(context)
                                                    .title("এই ব্যাংকের জন্য কোন ব্রাঞ্চ নির্দিষ্ট করা হয়নি। দয়া করে ব্রাঞ্চের নাম টাইপ করুন")
                                                    .content("")
                                                    .positiveText("")
                                                    .negativeText("Ok")
                                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {

                                                        }
                                                    }).show();
                                            et_sender_branch_name.setVisibility(View.VISIBLE);
                                            tv_branch_name.setVisibility(View.GONE);
                                            // Reads the field's text at this moment, before the
                                            // user has typed anything in the newly shown field,
                                            // and appends it to selectedSenderBankBranches.
                                            branchCode = et_sender_branch_name.getText().toString();
                                            selectedSenderBankBranches.add(branchCode);



                                        }

                                    } else { // error
                                        Log.d("tag1111", "Primary block error ");
                                    }
                                }, error -> {

                                    // Network or parse errors are only logged; the dialog stays
                                    // open with an empty spinner.
                                    Log.d("tag1111", "some error ", error);
                                },
                                () -> {
                                    Log.d("tag1", "final block error ");
                                });


                //// api calling end for fetching   bank branch

            }
        });




    }

    @Override
    public int getItemCount() {
        // Row count comes only from the bank-name list; the id list and every static list are
        // indexed up to this size.
        return dataSetBankName.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtSlNo;
        TextView tv_bank_name;
        EditText et_branch_code;
        TextView tv_load_branch;
       TextView tv_branch_name;
        CardView cardView;
        CardView card_view;
        CheckBox check;
        EditText et1;
        EditText et_product_taka;
        EditText et_sender_reference;
        EditText et_sender_branch_name;
        Button btnDate;
        Spinner spinnerType;
        Spinner spinnerBankName;
        Spinner spinnerBankBranch;





        /**
         * Runs once per view type, which here is once per position, so the listeners below stay
         * tied to one row for the holder's whole life.
         */
        public MyViewHolder(View itemView) {
            super(itemView);



            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            et_branch_code = itemView.findViewById(R.id.et_branch_code);
            tv_load_branch = itemView.findViewById(R.id.tv_load_branch);
            tv_branch_name = itemView.findViewById(R.id.tv_branch_name);


            et_product_taka = itemView.findViewById(R.id.et_product_taka);
            et_sender_branch_name = itemView.findViewById(R.id.et_sender_branch_name);
            et_sender_reference = itemView.findViewById(R.id.et_sender_reference);
            btnDate = itemView.findViewById(R.id.btnDate);
            spinnerType = itemView.findViewById(R.id.spinnerType);


            // One calendar per holder, so reopening the picker starts from the date last chosen
            // for this row, or today before any choice.
            final Calendar myCalendar = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    // Writing the field runs its watcher, which stores the picked date for the
                    // row.
                    et_sender_reference.setText(sdf.format(myCalendar.getTime()));
                }

            };

            btnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Month values are zero-based in both Calendar and DatePickerDialog, so they
                    // pass through without adjustment.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // no future dates
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
            });


            et_product_taka.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on every keystroke and stores the whole field text, so the model always
                    // holds the current amount string.
                    selectedAmountsList.get(getAdapterPosition()).setEt_product_taka(et_product_taka.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            et_sender_reference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Keeps the row's reference entry in step with the field; it also fires on
                    // setText from binding and from the date picker, not only on typing.
                    selectedSenderMoneyReceiptReferencesList.get(getAdapterPosition()).setEt_sender_reference(et_sender_reference.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et_sender_branch_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores the typed branch name after each change; the branch-code watcher
                    // below writes to the same setter, so whichever field changed last decides the
                    // stored value.
                    selectedSenderBankBranchesList.get(getAdapterPosition()).setEt_sender_branch_name(et_sender_branch_name.getText().toString());
                }
            });


            et_branch_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    selectedSenderBankBranchesList.get(getAdapterPosition()).setEt_sender_branch_name(et_branch_code.getText().toString());
                }
            });


            // One-element array so the anonymous listener can assign to it from inside.
            final String[] spSelectedValue = {""};



            // payment type spinner start
            if (categoriesPaymentType.size() < 2) {
                categoriesPaymentType.add("online");
                categoriesPaymentType.add("pay order");
                categoriesPaymentType.add("cheque");
            }


            ArrayAdapter<String> dataAdapter_type;
            // Every row's adapter wraps the same outer list, so changing it changes every row's
            // choices.
            dataAdapter_type = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, categoriesPaymentType);
            dataAdapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerType.setAdapter(dataAdapter_type);

            spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

                    // Spinner reports its first item when the adapter is set, so each row's entry
                    // receives "online" by default before any tap.
                    final String item = parent.getItemAtPosition(position).toString();
                    spSelectedValue[0]=item;
                    if (!item.isEmpty() && item != null) {
                        Log.d("Gettext", "spSelectedValue[0]: " + spSelectedValue[0]);
                        Log.d("Gettext", "getAdapterPosition(): " + getAdapterPosition());
                        // Stores the chosen type at the holder's current adapter position in the
                        // shared payment-type list.
                        selectedPaymentTypesList.get(getAdapterPosition()).setPaymentTypesSpinner(item);

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }
    }

    private void loadSpinner2() {
    }


    /**
     * Each call creates a new dialog and replaces the reference, so hideProgress can dismiss only
     * the most recent one.
     */
    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Must follow showProgress, since dialog is assigned only there; before that it is null and
     * isShowing() throws.
     */
    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
