/*
 * Robolectric tests of the order, payment and product lists against the API stub, signed in before
 * each test. Each list test waits until the expected rows appear and then checks which rows each
 * list shows. The pending and approved lists each hold every entry and hide those of the other
 * status, so assertReusedRowShows binds one holder first to a hidden entry and then to a shown
 * one. The orders test then opens an order and checks its details and payments.
 */
package com.dorbenix.agroindustrialtrust.activity;

import static com.dorbenix.agroindustrialtrust.TestSupport.launch;
import static com.dorbenix.agroindustrialtrust.TestSupport.launchStarted;
import static com.dorbenix.agroindustrialtrust.TestSupport.row;
import static com.dorbenix.agroindustrialtrust.TestSupport.visibleTexts;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.TestSupport;
import com.dorbenix.agroindustrialtrust.activity.order_details.OrderDetailsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A 2000dp-tall screen lets every row be laid out, which visibleTexts and row rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ListsTest {

    @Before
    public void signIn() throws Exception {
        // Stores the default dealer's token before every test, so each list screen is authorized.
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    /** A row reused for a shown entry after a hidden one, as scrolling does, shows again. */
    @SuppressWarnings("unchecked")
    private static void assertReusedRowShows(RecyclerView list, int hidden, int shown) {
        // The unchecked cast lets the test call the adapter with a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // View type 0 is assumed to be the adapter's only row type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, hidden);
        // Binding a hidden entry has to set the row's visibility to GONE.
        assertEquals(View.GONE, holder.itemView.getVisibility());
        adapter.bindViewHolder(holder, shown);
        // Binding a shown entry into the same holder has to make the row visible again, not keep
        // the earlier GONE.
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        // Its height also has to be back to wrap-content, so the reused row is not left at a
        // height from the hidden entry.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.getLayoutParams().height);
    }

    @Test
    public void ordersSplitByStatusAndTapOpensDetailsWithItemsAndPayments() {
        // An empty intent is enough: the list screen loads everything from the API.
        OrderListActivity orders = launch(OrderListActivity.class, new Intent());
        RecyclerView pending = orders.findViewById(R.id.recyclerViewPending);
        RecyclerView approved = orders.findViewById(R.id.recyclerViewConfirmed);
        // Order 3 in the approved list means the answer has arrived and both lists are bound.
        waitFor("orders", () -> visibleTexts(approved, R.id.tv_order_money_receipt).contains("3"));

        // Status 1, 2 and 4 are pending; 3 is approved.
        List<String> pendingIds = visibleTexts(pending, R.id.tv_order_money_receipt);
        // Only containment is checked for pending, so other pending orders from the stub do not
        // break the test.
        assertTrue(pendingIds.toString(), pendingIds.containsAll(Arrays.asList("1", "2", "4")) && !pendingIds.contains("3"));
        assertEquals(Arrays.asList("3"), visibleTexts(approved, R.id.tv_order_money_receipt));
        // The list shows the order total with the currency sign and two decimals.
        assertEquals("৳32200.00", ((TextView) row(approved, R.id.tv_order_money_receipt, "3").findViewById(R.id.tv_order_total)).getText().toString());
        // Orders 1 and 3 stand first and third.
        assertReusedRowShows(pending, 2, 0);
        assertReusedRowShows(approved, 0, 2);

        // Tapping a row has to start the details screen for that order.
        row(approved, R.id.tv_order_money_receipt, "3").performClick();
        OrderDetailsActivity details = launchStarted(orders, OrderDetailsActivity.class);
        String info = ((TextView) details.findViewById(R.id.tv_order_info)).getText().toString();
        assertTrue(info, info.contains("অর্ডার নং: 3\nস্ট্যাটাস: অনুমোদিত\nসেলস পয়েন্ট: Gazipur Sales Point\nডিপো: DEPOT-GZP"));
        // The remaining figure is what was paid minus the net total: 32000.00 − 31800.00 = 200.00.
        assertTrue(info, info.contains("সর্বমোট নেট মূল্য: 31800.00\nজমা: 32000.00\nবাকি: 200.00"));
        RecyclerView items = details.findViewById(R.id.recyclerViewItems);
        // Items come in the order's own order, with the bag counts lined up by index.
        assertEquals(Arrays.asList("Broiler Starter", "Fish Floating Feed"), visibleTexts(items, R.id.tv_product_name));
        assertEquals(Arrays.asList("400", "150"), visibleTexts(items, R.id.tv_product_volume));
        RecyclerView payments = details.findViewById(R.id.recyclerViewPayments);
        // Payments load in a separate request after the screen opens, so the test waits for them;
        // a cash payment shows "Cash" in the bank column.
        waitFor("order payments", () -> visibleTexts(payments, R.id.tv_bank_name).equals(Arrays.asList("Sonali Bank", "Cash")));
    }

    @Test
    public void pendingOrderKeepsItsStatusWhenAnApprovedOneWasShownAfterIt() throws Exception {
        // A second stub dealer, whose only order is pending, replaces the token saved by @Before.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "01811000002", "layer5678");
        OrderListActivity orders = launch(OrderListActivity.class, new Intent());
        RecyclerView pending = orders.findViewById(R.id.recyclerViewPending);
        // Equality, not containment: this dealer's pending list must hold order 5 alone.
        waitFor("orders", () -> visibleTexts(pending, R.id.tv_order_money_receipt).equals(Arrays.asList("5")));

        row(pending, R.id.tv_order_money_receipt, "5").performClick();
        String info = ((TextView) launchStarted(orders, OrderDetailsActivity.class).findViewById(R.id.tv_order_info)).getText().toString();
        // The details must show the pending status text for this order, not a status left over
        // from an approved one.
        assertTrue(info, info.contains("স্ট্যাটাস: অপেক্ষমাণ"));
    }

    @Test
    public void paymentsSplitIntoPendingStatusOneAndConfirmed() {
        // Payments with status "1" go to the pending list; every other status goes to confirmed.
        PaymentListActivity paymentList = launch(PaymentListActivity.class, new Intent());
        RecyclerView pending = paymentList.findViewById(R.id.recyclerViewPending);
        RecyclerView confirmed = paymentList.findViewById(R.id.recyclerViewConfirmed);
        // A confirmed reference appearing shows the answer has been bound.
        waitFor("payments", () -> visibleTexts(confirmed, R.id.tv_sender_money_receipt_reference).contains("TRX-5620"));

        List<String> pendingReferences = visibleTexts(pending, R.id.tv_sender_money_receipt_reference);
        List<String> confirmedReferences = visibleTexts(confirmed, R.id.tv_sender_money_receipt_reference);
        assertTrue(pendingReferences.toString(), pendingReferences.containsAll(Arrays.asList("TRX-5501", "CHQ-88120")));
        assertFalse(pendingReferences.contains("PO-3301"));
        // A confirmed payment without a reference still shows a row, with empty text, between the
        // other two.
        assertEquals(Arrays.asList("PO-3301", "", "TRX-5620"), confirmedReferences);
        // TRX-5501 (status 1) stands first, PO-3301 third.
        assertReusedRowShows(pending, 2, 0);
        assertReusedRowShows(confirmed, 0, 2);
    }

    @Test
    public void productsShowEveryProductWithPriceDescriptionAndImage() {
        ProductListActivity products = launch(ProductListActivity.class, new Intent());
        RecyclerView list = products.findViewById(R.id.recyclerView);
        // Six products in all from the stub; the waits ends when all six rows are bound.
        waitFor("products", () -> visibleTexts(list, R.id.tv_product_name).size() == 6);

        // One product name appears twice, so rows are not merged by name; row() then finds the
        // first of them.
        assertEquals(Arrays.asList("Broiler Starter", "Broiler Grower", "Layer Grower", "Fish Floating Feed", "Broiler Starter", "Layer Layer-1"),
                visibleTexts(list, R.id.tv_product_name));
        // The sale price is shown as the API sends it, with two decimals.
        assertEquals("50.00", ((TextView) row(list, R.id.tv_product_name, "Layer Layer-1").findViewById(R.id.tv_product_sale_price)).getText().toString());
        assertEquals("Mash, from week 19", ((TextView) row(list, R.id.tv_product_name, "Layer Layer-1").findViewById(R.id.tv_product_description)).getText().toString());
        ImageView image = row(list, R.id.tv_product_name, "Layer Layer-1").findViewById(R.id.iv_1);
        // The image loads after the row is bound, so the test waits for a drawable instead of
        // checking it at once.
        waitFor("product image", () -> image.getDrawable() != null);
    }
}
