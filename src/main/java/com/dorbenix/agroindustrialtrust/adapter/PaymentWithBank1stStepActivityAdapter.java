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
import android.widget.EditText;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.model.AitBankList;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows bank accounts as checkable rows. The selectedBankIds and selectedBankNames lists record
 * the boxes the user checks.
 */
public class PaymentWithBank1stStepActivityAdapter extends RecyclerView.Adapter<PaymentWithBank1stStepActivityAdapter.MyViewHolder> {

    private List<AitBankList.Data> dataSet = new ArrayList<>();
    private List<AitBankList.Data> allBanks = new ArrayList<>();
    private List<AitBankList.Data> bankListFiltered;
    private String areaId2;
    private Context context;
    private ProgressDialog dialog;
    private ArrayList<String> selectedBankIds = new ArrayList<>();
    private ArrayList<String> selectedBankQuantities = new ArrayList<>();
    private ArrayList<String> selectedBankNames = new ArrayList<>();
    private ArrayList<String> allBankNames = new ArrayList<>();
    private ArrayList<String> allBankIds = new ArrayList<>();
    private ArrayList<String> selectedBankPrices = new ArrayList<>();
    private ArrayList<String> selectedBankBagSizes = new ArrayList<>();
    private ArrayList<String> selectedBankDirectRecoveries = new ArrayList<>();


    /**
     * Starts with an empty list, so getItemCount() is 0 until setData() supplies rows.
     */
    public PaymentWithBank1stStepActivityAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2 = areaId;
        setHasStableIds(true);
    }

    public PaymentWithBank1stStepActivityAdapter(Context context, List<AitBankList.Data> myDataSet) {
        this.context = context;
        this.dataSet = myDataSet;
        this.allBanks = myDataSet;
        setHasStableIds(true);
    }

    /**
     * Keeps the caller's list as given, as the one filter() searches, and does not notify. The
     * caller must follow with notifyDataSetChanged().
     */
    public void setData(List<AitBankList.Data> filteredList) {
        this.dataSet = filteredList;
        this.allBanks = filteredList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_payment_activity, parent, false);

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, not bank account. After filter() changes the list, the same id can
        // name a different bank.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type. RecyclerView reuses a holder only for the same
        // type, so each holder serves one position.
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSlNo, tv_bank_name, tv_bank_account_number, tv_bank_branch_name;
        CardView cardView, card_view;
        CheckBox check;
        EditText et1;
        public MyViewHolder(View v) {
            super(v);
            tv_bank_name = v.findViewById(R.id.tv_bank_name);
            tv_bank_account_number = v.findViewById(R.id.tv_bank_account_number);
            tv_bank_branch_name = v.findViewById(R.id.tv_bank_branch_name);
            cardView = v.findViewById(R.id.card_view);
            check = v.findViewById(R.id.check);
            card_view = v.findViewById(R.id.card_view);
            et1 = v.findViewById(R.id.et1);
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TextView txtSlNo = holder.txtSlNo;
        final TextView tv_bank_name = holder.tv_bank_name;
        final TextView tv_bank_account_number = holder.tv_bank_account_number;
        final TextView tv_bank_branch_name = holder.tv_bank_branch_name;
        final CardView cardView = holder.cardView;
        final CheckBox check = holder.check;
        final EditText et1 = holder.et1;
        int[] returnIds = new int[1];
        returnIds[0] = 1;
        ArrayList selectedIds = new ArrayList();
        ArrayList selectedValues = new ArrayList();
        ArrayList selectedKeyValues = new ArrayList();


        // - get element from your dataset at this position
        final AitBankList.Data bank = dataSet.get(position);
        Log.d("bank", "bank: "+bank);
        // - replace the contents of the view with that element
        tv_bank_name.setText(bank.getBankName());
        tv_bank_account_number.setText(bank.getBankAccountNumber());
        tv_bank_branch_name.setText(bank.getBankBranchName());

        Log.d("tag1", "sl:" + position);

        // Each bank is added once, on its first bind. Each name entry is the bank name and branch
        // joined by a comma.
        if (!allBankIds.contains(bank.getBankAccountId().toString())) {
            allBankNames.add(bank.getBankName()+","+bank.getBankBranchName());
            allBankIds.add(bank.getBankAccountId().toString());
        }

        Log.d("tag414", "dataSet.size():" + dataSet.size());
        Log.d("tag414", "bank.getBankName():" + bank.getBankName());
        Log.d("tag414", "bank.getBankAccountId():" + bank.getBankAccountId()+" position : "+position);

        // The box shows whether this bank is already ticked.
        check.setChecked(selectedBankIds.contains(bank.getBankAccountId().toString()));

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CheckBox toggles before calling the click listener, so isChecked() already gives
                // the new state.
                if(check.isChecked())
                {

                    // Ids are stored as strings and paired with the name added next. The two lists
                    // grow in step.
                    selectedBankIds.add(bank.getBankAccountId().toString());
                    selectedBankNames.add(bank.getBankName());
                    Log.d("tag20", "selectedBankNames from is checked: "+selectedBankNames);

                    Log.d("tag20", "selectedBankIds from isChecked: "+selectedBankIds);


                }
                if(check.isChecked()==false)
                {
                    // remove(Object) drops only the first equal entry. If two banks share a name,
                    // that may not be this row's entry.
                    selectedBankIds.remove(bank.getBankAccountId().toString());
                    selectedBankNames.remove(bank.getBankName());
                    Log.d("tag20", "selectedBankIds from not isChecked: "+selectedBankIds);
                }
            }
        });
    }

    /**
     * Returns the adapter's own list. Changes made by the caller show up here.
     */
    public ArrayList<String> getSelectedBankIds() {

        Log.d("tag20", "selectedBankIds from getSelectedBankIds() method: "+selectedBankIds);
        return selectedBankIds;
    }

    public ArrayList<String> getSelectedBankNames() {

        Log.d("tag20", "selectedBankNames from getSelectedBankNames() method: "+selectedBankNames);
        return selectedBankNames;
    }

    public ArrayList<String> getAllBankNames() {

        Log.d("tag20", "selectedBankNames from getSelectedBankNames() method: "+selectedBankNames);
        return allBankNames;
    }

    public ArrayList<String> getAllBankIds() {

        Log.d("tag20", "selectedBankNames from getSelectedBankNames() method: "+selectedBankNames);
        return allBankIds;
    }

    //Progress Bar Setup
    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    public void hideProgress() {
        // Call only after showProgress(), because dialog is null until then.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Filters every bank given to setData, so each search starts from all of them, and empty text
     * shows them all again.
     */
    public void filter(CharSequence text) {
        List<AitBankList.Data> filteredList = new ArrayList<>();
        String charString = text.toString();
        if (charString.length() == 0) {
            Log.i("tag", "1:  "+charString.length() + dataSet);
        } else {
            if (!charString.isEmpty() && !charString.equalsIgnoreCase("")) {
                for (AitBankList.Data item : allBanks) {
                    // Case-sensitive substring match on the bank name only.
                    if (item.getBankName().contains(charString)) {
                        filteredList.add(item);
                    }
                }
                Log.i("tag", "2:  "+charString.length() + filteredList);
                bankListFiltered = filteredList;
            }
        }
        if (charString.isEmpty() || charString.equalsIgnoreCase("")) {
            bankListFiltered = allBanks;
        }
        // Only the shown list changes, and the notify is what redraws the rows.
        dataSet = bankListFiltered;
        notifyDataSetChanged();
    }
}
