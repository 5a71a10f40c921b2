/*
 * Robolectric tests of the payment screens, each starting signed in against the API stub. order()
 * builds the intent a screen gets from the bag-count step and saves the item total those screens
 * read. One test takes a bank payment from bank choice to the server's answer and reads the stored
 * order back from the API. Others start at the second step, check the date, branch and type
 * entries, the third step's summary and the return to editing, a cash payment, the bank search,
 * and a refused order. Order ids are parsed out of the answer dialog's text.
 */
package com.dorbenix.agroindustrialtrust.activity.payment;

import static com.dorbenix.agroindustrialtrust.TestSupport.launch;
import static com.dorbenix.agroindustrialtrust.TestSupport.launchStarted;
import static com.dorbenix.agroindustrialtrust.TestSupport.row;
import static com.dorbenix.agroindustrialtrust.TestSupport.visibleTexts;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitFor;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.TestSupport;
import com.dorbenix.agroindustrialtrust.activity.HomeActivity;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.model.OrderListModel4;
import com.dorbenix.agroindustrialtrust.model.OrderListModel5;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A 1000dp-tall screen keeps the bank rows laid out for findViewById and row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PaymentTest {

    /**
     * The application context, shared by SharedData and Credential and by the intents built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(context);
    }

    /** The order as the bag counts screen hands it to payment: one bag of Broiler Starter. */
    private Intent order(Class<?> screen) {
        // The payment screens read the payable total from SharedData, not from the intent, so it
        // is saved before each launch.
        SharedData.saveItemTotalPrice(context, "3050.00");
        // Products travel as three lists that line up by index: names, ids and bag counts. Empty
        // truck fields stand for an order without truck details.
        return new Intent(context, screen)
                .putExtra("sales_point", "1")
                .putExtra("product_names", new ArrayList<>(Collections.singletonList("Broiler Starter")))
                .putExtra("product_ids", new ArrayList<>(Collections.singletonList("101")))
                .putExtra("product_quantities", new ArrayList<>(Collections.singletonList("1")))
                .putExtra("truck_driver_name", "")
                .putExtra("truck_driver_mobile", "")
                .putExtra("truck_reg_no", "");
    }

    /**
     * Starts at the second step by passing the chosen bank the way the first step would, as
     * one-element id and name lists.
     */
    private PaymentWithBank2ndStepActivity secondStep(String bankId, String bankName) {
        return launch(PaymentWithBank2ndStepActivity.class, order(PaymentWithBank2ndStepActivity.class)
                .putExtra("bank_ids", new ArrayList<>(Collections.singletonList(bankId)))
                .putExtra("bank_names", new ArrayList<>(Collections.singletonList(bankName))));
    }

    private static View firstRow(PaymentWithBank2ndStepActivity step) {
        // With a single bank chosen, the first child is that bank's row.
        return ((RecyclerView) step.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static String orderId(MaterialDialog answer) {
        String receipt = answer.getContentView().getText().toString();
        // The order id is the text between the leading label and the first newline, so this relies
        // on the receipt starting with that label.
        return receipt.substring("অর্ডার নং: ".length(), receipt.indexOf('\n'));
    }

    @Test
    public void bankPaymentFromFirstStepToTheAnswerStoresOrderAndPayment() throws Exception {
        PaymentWithBank1stStepActivity firstStep = launch(PaymentWithBank1stStepActivity.class, order(PaymentWithBank1stStepActivity.class));
        RecyclerView banks = firstStep.findViewById(R.id.recyclerView);
        // Waits until all three stub banks are bound before ticking one.
        waitFor("banks", () -> visibleTexts(banks, R.id.tv_bank_name).size() == 3);
        // The tick goes on the row's checkbox; Next then takes the ticked banks to the second
        // step.
        row(banks, R.id.tv_bank_name, "Sonali Bank").findViewById(R.id.check).performClick();
        firstStep.findViewById(R.id.btn_next).performClick();

        PaymentWithBank2ndStepActivity secondStep = launchStarted(firstStep, PaymentWithBank2ndStepActivity.class);
        View bank = firstRow(secondStep);
        assertEquals("Sonali Bank", ((TextView) bank.findViewById(R.id.tv_bank_name)).getText().toString());
        // Branches load on demand for the row's bank, and the first branch fills the branch text.
        bank.findViewById(R.id.tv_load_branch).performClick();
        waitFor("branches", () -> ((TextView) bank.findViewById(R.id.tv_branch_name)).getText().toString().equals("ব্রাঞ্চের নাম : Motijheel"));
        ((EditText) bank.findViewById(R.id.et_product_taka)).setText("3050");
        secondStep.findViewById(R.id.btn_payment).performClick();

        MaterialDialog answer = waitForDialog("Order placed");
        String receipt = answer.getContentView().getText().toString();
        assertTrue(receipt, receipt.contains("Broiler Starter: 1 ব্যাগ") && receipt.contains("online") && receipt.contains("৳ 3050.00"));
        // The negative action has to close the payment screen and start Home.
        answer.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(secondStep.isFinishing());
        launchStarted(secondStep, HomeActivity.class);

        String auth = "Bearer " + Credential.getToken(context);
        OrderListModel4.Payment payment = RetrofitApiClient.getApiInterface()
                .getOrderDetails(auth, "application/json", orderId(answer)).blockingFirst().body().getData().getPayments().get(0);
        // Typed as "3050", the amount is stored as "3050.00", together with the default type,
        // online.
        assertEquals(Arrays.asList("Sonali Bank", "3050.00", "online"), Arrays.asList(payment.getBankName(), payment.getAmount(), payment.getPaymentType()));
        for (OrderListModel5.Data order : RetrofitApiClient.getApiInterface().getOrderList(auth, "application/json").blockingFirst().body().getData()) {
            if (order.getOrderId().equals(orderId(answer))) {
                // A newly placed order carries status 1.
                assertEquals(Integer.valueOf(1), order.getStatus());
                assertEquals("3050.00", order.getOrderTotal());
            }
        }
    }

    @Test
    @Config(qualifiers = "bn-h1000dp")
    public void thirdStepSendsOrderAndGoesBackToSecondStepWithEntriesRestored() {
        PaymentWithBank2ndStepActivity secondStep = secondStep("2", "Dutch-Bangla Bank");
        ((EditText) firstRow(secondStep).findViewById(R.id.et_product_taka)).setText("1000");
        ((Spinner) firstRow(secondStep).findViewById(R.id.spinnerType)).setSelection(2, false);
        // Lets the selection callback run; it fills the date field with today's date.
        TestSupport.idle();
        String date = ((EditText) firstRow(secondStep).findViewById(R.id.et_sender_reference)).getText().toString();
        // Today, in the picker's digits whatever the device's language.
        assertTrue(date, date.matches("\\d\\d/\\d\\d/\\d{4}"));
        secondStep.findViewById(R.id.btn_next).performClick();

        PaymentWithBank3rdStepActivity thirdStep = launchStarted(secondStep, PaymentWithBank3rdStepActivity.class);
        // A payment is summarised as "bank: ৳ amount" and then "date, branch, type"; no branch
        // leaves the empty slot between the commas.
        assertEquals("Dutch-Bangla Bank: ৳ 1000\n" + date + ", , cheque",
                ((TextView) thirdStep.findViewById(R.id.tv_payments)).getText().toString());
        thirdStep.findViewById(R.id.btn_payment).performClick();
        // The answer lists the payment as type, date and amount.
        assertTrue(waitForDialog("Order placed").getContentView().getText().toString().contains("cheque " + date + ": ৳ 1000"));

        // Edit has to reopen the second step with the earlier amount, date and type filled back
        // in.
        thirdStep.findViewById(R.id.btn_edit).performClick();
        PaymentWithBank2ndStepActivity restored = launchStarted(thirdStep, PaymentWithBank2ndStepActivity.class);
        View bank = firstRow(restored);
        assertEquals("1000", ((EditText) bank.findViewById(R.id.et_product_taka)).getText().toString());
        assertEquals(date, ((EditText) bank.findViewById(R.id.et_sender_reference)).getText().toString());
        assertEquals("cheque", ((Spinner) bank.findViewById(R.id.spinnerType)).getSelectedItem());
    }

    @Test
    @Config(qualifiers = "bn-h1000dp")
    public void cashPaymentSendsOrderAndReturnsHome() {
        // Cash needs no bank step; the screen opens on the saved total.
        PaymentWithCashActivity cash = launch(PaymentWithCashActivity.class, order(PaymentWithCashActivity.class));
        assertEquals("সর্বমোট প্রদেয় মূল্য: ৳ 3050.00", ((TextView) cash.findViewById(R.id.tv_total_payable)).getText().toString());
        ((EditText) cash.findViewById(R.id.et_amount)).setText("500");
        cash.findViewById(R.id.btn_payment).performClick();

        MaterialDialog answer = waitForDialog("Order placed");
        // Paid today, dated in Western digits whatever the device's language.
        assertTrue(answer.getContentView().getText().toString().matches("(?s).*\\ncash \\d\\d/\\d\\d/\\d{4}: ৳ 500\\n.*"));
        answer.getActionButton(DialogAction.NEGATIVE).performClick();
        // Closing the answer goes back to Home, as for a bank payment.
        launchStarted(cash, HomeActivity.class);
    }

    @Test
    public void bankSearchNarrowsByNameKeepsTicksAndClearingShowsEveryBank() {
        PaymentWithBank1stStepActivity firstStep = launch(PaymentWithBank1stStepActivity.class, order(PaymentWithBank1stStepActivity.class));
        RecyclerView banks = firstStep.findViewById(R.id.recyclerView);
        waitFor("banks", () -> visibleTexts(banks, R.id.tv_bank_name).size() == 3);
        EditText search = firstStep.findViewById(R.id.etSearch);
        // Ticks a bank before searching, so the test can show the tick survives the filtering.
        row(banks, R.id.tv_bank_name, "Dutch-Bangla Bank").findViewById(R.id.check).performClick();

        search.setText("Dutch");
        // Runs the filtering posted by the text change before the rows are read.
        TestSupport.idle();
        assertEquals(Collections.singletonList("Dutch-Bangla Bank"), visibleTexts(banks, R.id.tv_bank_name));
        assertTrue(((CheckBox) row(banks, R.id.tv_bank_name, "Dutch-Bangla Bank").findViewById(R.id.check)).isChecked());
        search.setText("");
        // Clearing the search has to bring back every bank.
        TestSupport.idle();
        assertEquals(3, visibleTexts(banks, R.id.tv_bank_name).size());
    }

    @Test
    public void bankWithoutBranchesAsksForTheBranchToBeTyped() {
        // The stub has no branches for bank 3.
        PaymentWithBank2ndStepActivity secondStep = secondStep("3", "Islami Bank");
        View bank = firstRow(secondStep);
        bank.findViewById(R.id.tv_load_branch).performClick();

        // Loading branches for such a bank shows a dialog with this title, asking for the branch
        // to be typed.
        waitForDialog("এই ব্যাংকের জন্য কোন ব্রাঞ্চ নির্দিষ্ট করা হয়নি। দয়া করে ব্রাঞ্চের নাম টাইপ করুন");
        EditText branch = bank.findViewById(R.id.et_sender_branch_name);
        // The hidden branch field becomes visible, so the branch can be typed.
        assertEquals(View.VISIBLE, branch.getVisibility());
        branch.setText("Tongi");
        secondStep.findViewById(R.id.btn_next).performClick();

        PaymentWithBank3rdStepActivity thirdStep = launchStarted(secondStep, PaymentWithBank3rdStepActivity.class);
        // The typed branch takes the branch slot in the third step's summary.
        assertTrue(((TextView) thirdStep.findViewById(R.id.tv_payments)).getText().toString().contains(", Tongi, online"));
    }

    @Test
    public void refusedOrderShowsServerMessageAndStays() {
        PaymentWithBank2ndStepActivity secondStep = secondStep("1", "Sonali Bank");
        // Sends the order with no amount entered, so the stub refuses it.
        secondStep.findViewById(R.id.btn_payment).performClick();

        // A refusal shows the server's message in a dialog with this title.
        assertEquals("Payment amount must be a number above zero",
                waitForDialog("Api Status").getContentView().getText().toString());
        // On refusal the screen stays open, so the dealer can correct the entries.
        assertFalse(secondStep.isFinishing());
    }
}
