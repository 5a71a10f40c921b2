/*
 * Walks the two-step new-order screen under Robolectric against the running API. The first step
 * chooses a sales point, lists products by category and search, and ticks products. The second
 * step sets bag counts, checks totals and places the order on to payment. openNewOrder signs in,
 * launches OrderNewActivity, waits for the sales point and category spinners to fill, confirms a
 * sales point and lets the first product answers settle. The other helpers find rows by product
 * name and read the second step from its fragment's view. Later tests cover a missing network, a
 * refused token and answers that arrive after the screen is destroyed.
 */
package com.dorbenix.agroindustrialtrust.fragment;

import static com.dorbenix.agroindustrialtrust.TestSupport.launch;
import static com.dorbenix.agroindustrialtrust.TestSupport.row;
import static com.dorbenix.agroindustrialtrust.TestSupport.visibleTexts;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitFor;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.dorbenix.agroindustrialtrust.activity.OrderNewActivity;
import com.dorbenix.agroindustrialtrust.activity.payment.PaymentWithCashActivity;
import com.dorbenix.agroindustrialtrust.credential.AccountVerificationActivity;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen keeps these short product lists whole, so rows are found by name without
 * scrolling. One test sets a phone size of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderNewTest {

    /**
     * Each openNewOrder replaces this, so shadowOf(activity) refers to the latest screen.
     */
    private OrderNewActivity activity;

    private void openNewOrder(int salesPoint) throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        activity = launch(OrderNewActivity.class, new Intent());
        Spinner categories = activity.findViewById(R.id.spinnerCategory);
        // Both spinners fill from API answers, so the test waits until they hold two sales points
        // and four categories.
        waitFor("sales points and categories", () -> salesPointSpinner().getCount() == 2 && categories.getCount() == 4);
        // Passing false selects without animation, and the sales point is picked by its position
        // in the spinner.
        salesPointSpinner().setSelection(salesPoint, false);
        TestSupport.idle();
        // The NEGATIVE button is the one that confirms the sales point dialog.
        // salesPointOkWithNoSalesPointLoadedClosesTheScreen relies on the same button.
        salesPointDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // Let the product requests of the first display answer before a category is chosen, as a
        // user's first tap comes after them.
        long settled = System.currentTimeMillis() + 500;
        waitFor("first answers", () -> System.currentTimeMillis() > settled);
    }

    private MaterialDialog salesPointDialog() {
        // All dialogs shown so far are searched for the one holding the sales point spinner, since
        // other dialogs may have opened after it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.spinner_sales_point) != null) {
                return (MaterialDialog) dialog;
            }
        }
        throw new AssertionError("no sales point dialog");
    }

    private Spinner salesPointSpinner() {
        return (Spinner) salesPointDialog().findViewById(R.id.spinner_sales_point);
    }

    private RecyclerView products() {
        return activity.findViewById(R.id.recyclerView);
    }

    private void showCategory(int position, String... names) {
        ((Spinner) activity.findViewById(R.id.spinnerCategory)).setSelection(position, false);
        waitFor("products " + Arrays.toString(names),
                () -> visibleTexts(products(), R.id.tv_product_name).equals(Arrays.asList(names)));
    }

    private CheckBox check(String product) {
        // Returns the tick box of the row that shows the given product name.
        return row(products(), R.id.tv_product_name, product).findViewById(R.id.check);
    }

    private View next() {
        activity.findViewById(R.id.btn_next).performClick();
        TestSupport.idle();
        // The second step takes the container, so the fragment found there after idle is the one
        // Next opened.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_order_new_activity).getView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static EditText bags(View screen) {
        // The bag count field of the Broiler Starter row, the only product whose count these tests
        // change.
        return row(screen.findViewById(R.id.recyclerView), R.id.tv_product_name, "Broiler Starter").findViewById(R.id.et1);
    }

    private static void enterBags(View screen, String count) {
        // Tapping the field opens an input dialog instead of typing into the field. The count is
        // entered there and confirmed with POSITIVE.
        bags(screen).performClick();
        MaterialDialog bagCount = (MaterialDialog) ShadowDialog.getLatestDialog();
        bagCount.getInputEditText().setText(count);
        bagCount.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void newOrderFromSalesPointToNextCarriesTickedProductsOfSeveralCategories() throws Exception {
        openNewOrder(0);
        showCategory(1, "Broiler Starter", "Broiler Grower");
        // The tick must survive a switch to another category.
        check("Broiler Starter").performClick();
        showCategory(2, "Layer Grower");
        check("Layer Grower").performClick();

        View screen = next();

        assertEquals(Arrays.asList("Broiler Starter", "Layer Grower"),
                visibleTexts(screen.findViewById(R.id.recyclerView), R.id.tv_product_name));
        // 1 bag each: 50 kg x 60 + 25 kg x 48, payable adds 1.00 and 0.50 per kg.
        assertEquals("সর্বমোট নেট মূল্য: ৳ 4200.00", text(screen, R.id.tv_total_net_price));
        assertEquals("সর্বমোট প্রোডাক্টের পরিমাণ: 75 কেজি", text(screen, R.id.tv_total_product_amount));
        // 50 × 61.00 + 25 × 48.50 = 3050.00 + 1212.50 = 4262.50.
        assertEquals("সর্বমোট প্রদেয় মূল্য: ৳ 4262.50", text(screen, R.id.tv_total_payable));
    }

    @Test
    public void productsFollowSalesPointCategoryAndSearch() throws Exception {
        // At the sales point in position 1, this category holds Broiler Starter alone, priced
        // 61.00.
        openNewOrder(1);
        showCategory(1, "Broiler Starter");
        assertEquals("61.00", text(row(products(), R.id.tv_product_name, "Broiler Starter"), R.id.tv_product_sale_price));
        // Category 0 lists no product, so the wait ends on an empty list.
        showCategory(0);

        // A second openNewOrder starts a new screen on sales point 0, where the same category
        // holds two products.
        openNewOrder(0);
        showCategory(1, "Broiler Starter", "Broiler Grower");
        EditText search = activity.findViewById(R.id.etSearch);
        // Only idle runs before the check, so the search narrows the list already loaded.
        search.setText("Grower");
        TestSupport.idle();
        assertEquals(Collections.singletonList("Broiler Grower"), visibleTexts(products(), R.id.tv_product_name));

        // A deletion reloads the category, and what is left of the search still narrows it.
        search.getText().delete(5, 6);
        // delete(5, 6) removes the last r, leaving "Growe", which still matches only Broiler
        // Grower. The 500 ms pause lets the reload answer before the check.
        long reloaded = System.currentTimeMillis() + 500;
        waitFor("reload", () -> System.currentTimeMillis() > reloaded);
        assertEquals(Collections.singletonList("Broiler Grower"), visibleTexts(products(), R.id.tv_product_name));
    }

    @Test
    public void ticksLastAcrossCategoriesAndUntickingDropsTheProduct() throws Exception {
        openNewOrder(0);
        showCategory(1, "Broiler Starter", "Broiler Grower");
        check("Broiler Starter").performClick();
        check("Broiler Grower").performClick();
        // Leaving the category and coming back rebuilds its rows, and the tick on Broiler Starter
        // must come back with them.
        showCategory(3, "Fish Floating Feed");
        showCategory(1, "Broiler Starter", "Broiler Grower");
        assertTrue(check("Broiler Starter").isChecked());
        // Unticking a product that was ticked earlier removes it from the order.
        check("Broiler Starter").performClick();

        View screen = next();

        assertEquals(Collections.singletonList("Broiler Grower"),
                visibleTexts(screen.findViewById(R.id.recyclerView), R.id.tv_product_name));
        // The net total holds Broiler Grower alone. With Broiler Starter still in it, the total
        // would be 3000.00 higher (one 50 kg bag at 60).
        assertEquals("সর্বমোট নেট মূল্য: ৳ 2900.00", text(screen, R.id.tv_total_net_price));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void bagCountChangesTotalsAndOrderGoesToPaymentWithTheOrdersValues() throws Exception {
        // On a phone the list of four shows two rows; a jump to its end binds a lower row first.
        openNewOrder(0);
        showCategory(1, "Broiler Starter", "Broiler Grower");
        check("Broiler Starter").performClick();
        check("Broiler Grower").performClick();
        showCategory(2, "Layer Grower");
        check("Layer Grower").performClick();
        showCategory(3, "Fish Floating Feed");
        check("Fish Floating Feed").performClick();
        View four = next();
        RecyclerView chosen = four.findViewById(R.id.recyclerView);
        // Binding the last row before the first checks that the totals do not depend on the order
        // in which rows are bound.
        chosen.scrollToPosition(3);
        TestSupport.idle();
        chosen.scrollToPosition(0);
        TestSupport.idle();
        // Four single bags give 3000.00 for Broiler Starter, 1200.00 for Layer Grower and the
        // other two rows' prices, 8400.00 in all.
        assertEquals("সর্বমোট নেট মূল্য: ৳ 8400.00", text(four, R.id.tv_total_net_price));
        enterBags(four, "2");
        // A second 50 kg bag at 60 adds 3000.00: 8400.00 + 3000.00 = 11400.00.
        assertEquals("সর্বমোট নেট মূল্য: ৳ 11400.00", text(four, R.id.tv_total_net_price));

        // A new screen for the order that goes on to payment, with Broiler Starter alone.
        openNewOrder(0);
        showCategory(1, "Broiler Starter", "Broiler Grower");
        check("Broiler Starter").performClick();
        View screen = next();

        enterBags(screen, "3");
        // 3 bags × 50 kg = 150 kg. 150 × 60 = 9000.00 net, and 150 × 61.00 = 9150.00 payable.
        assertEquals("সর্বমোট নেট মূল্য: ৳ 9000.00", text(screen, R.id.tv_total_net_price));
        assertEquals("সর্বমোট প্রোডাক্টের পরিমাণ: 150 কেজি", text(screen, R.id.tv_total_product_amount));
        assertEquals("সর্বমোট প্রদেয় মূল্য: ৳ 9150.00", text(screen, R.id.tv_total_payable));

        // A row bound again, as when it scrolls back into view, keeps its count and its price once.
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        TestSupport.idle();
        assertEquals("3", bags(screen).getText().toString());
        // An empty count is 1 bag, in the row and in every total.
        enterBags(screen, "");
        assertEquals("1", bags(screen).getText().toString());
        // One bag costs 50 × 61.00 = 3050.00.
        assertEquals("সর্বমোট প্রদেয় মূল্য: ৳ 3050.00", text(screen, R.id.tv_total_payable));
        // Back to 3 bags, the count the payment intent is checked against.
        enterBags(screen, "3");

        ((EditText) screen.findViewById(R.id.et_truck_reg_no)).setText("Gazipur-Ta 11-0001");
        screen.findViewById(R.id.btn_order).performClick();
        // Confirming the order dialog with NEGATIVE is what opens the payment type dialog.
        waitForDialog("অর্ডার করুন").getActionButton(DialogAction.NEGATIVE).performClick();
        MaterialDialog paymentType = waitForDialog("মূল্য পরিশোধের ধরন");
        // The second payment type leads to cash payment.
        paymentType.getRecyclerView().getChildAt(1).performClick();

        // The order reaches the payment screen as extras: the sales point id, the product ids and
        // bag counts in matching order, and the truck registration.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentWithCashActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("1", payment.getStringExtra("sales_point"));
        assertEquals(Collections.singletonList("101"), payment.getStringArrayListExtra("product_ids"));
        assertEquals(Collections.singletonList("3"), payment.getStringArrayListExtra("product_quantities"));
        assertEquals("Gazipur-Ta 11-0001", payment.getStringExtra("truck_reg_no"));
        // The payable total for three bags, 9150.00, is also kept in SharedData for the payment
        // step.
        assertEquals("9150.00", SharedData.getItemTotalPrice(activity));
    }

    @Test
    public void menuShowsUsageInstructions() throws Exception {
        openNewOrder(0);
        // The action_checkout item opens the usage instructions, which are checked by a phrase
        // they must contain.
        shadowOf(activity).clickMenuItem(R.id.action_checkout);
        assertTrue(waitForDialog("ব্যবহার নির্দেশিকা:").getContentView().getText().toString().contains("সেলস পয়েন্ট"));
    }

    @Test
    public void withoutNetworkOkClosesTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, NetUtils reports none (see NetUtilsTest), so the screen shows
        // its internet dialog instead of loading.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = launch(OrderNewActivity.class, new Intent());

        waitForDialog("ইন্টারনেট সমস্যা").getActionButton(DialogAction.NEGATIVE).performClick();
        // Confirming that dialog finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void salesPointOkWithNoSalesPointLoadedClosesTheScreen() throws Exception {
        TestSupport.startApi();
        // No sign-in ever issued "expired", so the API refuses the calls and no sales point loads.
        Credential.saveToken(RuntimeEnvironment.getApplication(), "expired");
        activity = launch(OrderNewActivity.class, new Intent());
        // Waiting for the refusal makes sure the sales point request has failed before the dialog
        // is confirmed.
        waitForDialog("Api Status");

        salesPointDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // With no sales point loaded, confirming the dialog closes the screen instead of going on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneReachNothing() throws Exception {
        // An API that answers, refusing, only once the screen is gone.
        CountDownLatch gone = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            try {
                // Each request is held until the screen is destroyed, so every answer arrives too
                // late.
                gone.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = "{\"message\":\"Unauthorized\"}".getBytes(StandardCharsets.UTF_8);
            // A 401 makes each late answer an error the app's callbacks would have to handle.
            exchange.sendResponseHeaders(401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The pool gives each held request its own thread. With the default executor, one waiting
        // request would stop the others from being read.
        api.setExecutor(Executors.newCachedThreadPool());
        api.start();
        // The current base URL is saved so that finally can restore it for the other tests.
        String baseUrl = System.getProperty(RetrofitApiClient.BASE_URL_PROPERTY);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava has nowhere to deliver are added to this list instead of going to the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            System.setProperty(RetrofitApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            // The screen's whole lifecycle runs while all of its requests are held.
            Robolectric.buildActivity(OrderNewActivity.class).setup().pause().stop().destroy();
            // Only now are the held requests answered.
            gone.countDown();
            long answered = System.currentTimeMillis() + 1000;
            // Gives the refusals one second to reach the app.
            waitFor("answers", () -> System.currentTimeMillis() > answered);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restores RxJava's default error handling and the base URL whatever the outcome, so
            // later tests see neither change.
            RxJavaPlugins.reset();
            if (baseUrl == null) {
                System.clearProperty(RetrofitApiClient.BASE_URL_PROPERTY);
            } else {
                System.setProperty(RetrofitApiClient.BASE_URL_PROPERTY, baseUrl);
            }
            api.stop(0);
        }
    }

    @Test
    public void refusedTokenShowsApiStatusWhoseOkOpensSignIn() throws Exception {
        TestSupport.startApi();
        Credential.saveToken(RuntimeEnvironment.getApplication(), "expired");
        activity = launch(OrderNewActivity.class, new Intent());

        MaterialDialog alert = waitForDialog("Api Status");
        // The server's refusal text is shown as it came, and the screen stays open until the
        // dialog is confirmed.
        assertEquals("Unauthorized", alert.getContentView().getText().toString());
        assertFalse(activity.isFinishing());
        alert.getActionButton(DialogAction.NEGATIVE).performClick();
        // Confirming finishes the screen and starts sign-in, where a new token can be had.
        assertTrue(activity.isFinishing());
        assertEquals(AccountVerificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
