/*
 * Drives the sign-in screen and the home launcher under Robolectric, against the API started
 * before each test. The signIn helper fills the mobile and password fields of a new
 * AccountVerificationActivity and taps sign-in. Each test then checks what that left behind: the
 * next started activity, the token Credential holds, and the dealer details SharedData keeps. The
 * launcher test signs in through TestSupport.signIn instead, so the stored token alone decides
 * whether HomeActivity stays open.
 */
package com.dorbenix.agroindustrialtrust.credential;

import static com.dorbenix.agroindustrialtrust.TestSupport.launch;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitFor;
import static com.dorbenix.agroindustrialtrust.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.TestSupport;
import com.dorbenix.agroindustrialtrust.activity.HomeActivity;
import com.dorbenix.agroindustrialtrust.activity.OrderListActivity;
import com.dorbenix.agroindustrialtrust.activity.OrderNewActivity;
import com.dorbenix.agroindustrialtrust.activity.PaymentListActivity;
import com.dorbenix.agroindustrialtrust.activity.ProductListActivity;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs before every test, so the API is up before any screen makes a call.
     */
    @Before
    public void startApi() throws Exception {
        TestSupport.startApi();
    }

    /**
     * Returns the activity without waiting, because the sign-in answer arrives later. Callers wait
     * on isFinishing or on a dialog before checking the result.
     */
    private AccountVerificationActivity signIn(String mobile, String password) {
        AccountVerificationActivity activity = launch(AccountVerificationActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
        return activity;
    }

    @Test
    public void acceptedSignInKeepsTokenAndDealerAndOpensHome() {
        AccountVerificationActivity activity = signIn(TestSupport.MOBILE, TestSupport.PASSWORD);

        // A successful sign-in finishes this screen, so isFinishing signals that the answer was
        // handled and Home was started.
        waitFor("home", activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Credential.getToken(activity).length() > 0);
        // The expected name and address are the dealer details the API returns for this mobile, so
        // they change together with its data.
        assertEquals("Rahman Poultry Feed House", SharedData.getDealerName(activity));
        assertEquals("Station Road, Gazipur", SharedData.getDealerAddress(activity));
    }

    @Test
    public void refusedSignInShowsServerMessageAndStays() {
        AccountVerificationActivity activity = signIn(TestSupport.MOBILE, "wrong");

        // The dialog titled Api Status shows the server's message for a wrong password as it came.
        assertEquals("Mobile number or password is incorrect",
                waitForDialog("Api Status").getContentView().getText().toString());
        assertFalse(activity.isFinishing());
        // A refused sign-in must leave no token, or the launcher would open Home without a
        // sign-in.
        assertNull(Credential.getToken(activity));

        // A second attempt with both fields empty must be refused with a message of its own.
        signIn("", "");
        // The first refusal's dialog has the same title, so the test waits until the text under
        // that title is the new message rather than taking the first dialog found.
        waitFor("empty fields refused", () -> TestSupport.dialog("Api Status") != null
                && "Mobile number and password are required".equals(TestSupport.dialog("Api Status").getContentView().getText().toString()));
    }

    @Test
    public void launcherOpensSignInWithoutTokenAndHomeWithOne() throws Exception {
        // No token has been stored in this test, so Home closes at once and starts sign-in in its
        // place.
        HomeActivity withoutToken = launch(HomeActivity.class, new Intent());
        assertTrue(withoutToken.isFinishing());
        assertEquals(AccountVerificationActivity.class.getName(),
                shadowOf(withoutToken).getNextStartedActivity().getComponent().getClassName());

        // Once a token is stored, a new Home instance stays open.
        TestSupport.signIn(withoutToken);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        assertFalse(home.isFinishing());
        // The two arrays pair by index: the button at i must start the screen at i.
        int[] buttons = {R.id.btn_new_order, R.id.btn_order_list, R.id.btn_payment_list, R.id.btn_product_list};
        Class<?>[] screens = {OrderNewActivity.class, OrderListActivity.class, PaymentListActivity.class, ProductListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
