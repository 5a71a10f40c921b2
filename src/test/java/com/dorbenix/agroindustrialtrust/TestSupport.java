/*
 * Shared helpers for the Robolectric tests. startApi starts one API stub per JVM and points
 * RetrofitApiClient at it through the system property; signIn then stores a real token from that
 * stub, so later screen calls are authorized. The launch helpers build activities and run the main
 * looper. waitFor keeps running the looper until a condition holds, because the app's API answers
 * reach the screen through posts to the main looper. The remaining helpers read dialogs, list rows
 * and whole screens as text.
 */
package com.dorbenix.agroindustrialtrust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.credential.Credential;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

/**
 * Starts the API replacement once for the test run, points the app at it, and helps tests wait
 * for the app's answers and read its screens.
 */
public final class TestSupport {

    /**
     * Sign-in of the default stub dealer; ListsTest also signs in a second dealer through the
     * three-argument signIn.
     */
    public static final String MOBILE = "01711000001";
    public static final String PASSWORD = "feed1234";

    /**
     * Static, so every test class in the run shares the one stub and the port it is listening on.
     */
    private static ApiServer server;

    /**
     * Synchronized and null-checked so that repeated calls never start a second stub.
     */
    public static synchronized void startApi() throws Exception {
        if (server == null) {
            server = new ApiServer();
            // The port the stub returns is the one the app is pointed at.
            int port = server.start(0);
            // RetrofitApiClient sees the changed URL on its next call and rebuilds its client.
            System.setProperty(RetrofitApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        }
    }

    /** Signs the dealer in with the API and saves the token, as sign-in does. */
    public static void signIn(Context context) throws Exception {
        signIn(context, MOBILE, PASSWORD);
    }

    public static void signIn(Context context, String mobile, String password) throws Exception {
        // Starts the stub first, so the login goes to it even when no test called startApi.
        startApi();
        // Blocks until the login answer arrives; a refused login has a null body, and the test
        // then fails with a NullPointerException here.
        Credential.saveToken(context, RetrofitApiClient.getApiInterface()
                .login("application/json", mobile, password).blockingFirst().body().getToken());
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        T launched = Robolectric.buildActivity(activity, intent).setup().get();
        // Runs what the activity posted while starting.
        idle();
        return launched;
    }

    /** Launches the activity that the given one started last. */
    public static <T extends Activity> T launchStarted(Activity from, Class<T> expected) {
        // Consumes the intent, so a second call for the same start finds the next one or null.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Null is checked before the component is read, so a missing start fails with this
        // message, not a NullPointerException.
        if (started == null || !expected.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + started);
        }
        return launch(expected, started);
    }

    public static void idle() {
        // Runs every task already due on the paused main looper, including answers the Rx
        // callbacks posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's API answers arrive there. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Fails after 15 seconds: 15000 milliseconds from the first check.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before each check, so an answer that has just arrived is applied
            // before the condition reads the views.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep gives the network threads time to deliver while the main looper
                // is idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest showing MaterialDialog with this title, or null. */
    public static MaterialDialog dialog(String title) {
        MaterialDialog found = null;
        // Goes through every dialog shown in the test and keeps the last showing match, which is
        // the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
                found = (MaterialDialog) dialog;
            }
        }
        return found;
    }

    public static MaterialDialog waitForDialog(String title) {
        waitFor("dialog " + title, () -> dialog(title) != null);
        // Looks the dialog up again after the wait, because waitFor returns nothing.
        return dialog(title);
    }

    /** The texts of the visible rows' views with this id. */
    public static List<String> visibleTexts(RecyclerView recyclerView, int textViewId) {
        List<String> texts = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children, so the tests set tall screens to
        // have every row present.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                // Assumes every visible row holds a TextView with this id; any other row fails
                // with an exception.
                texts.add(((TextView) row.findViewById(textViewId)).getText().toString());
            }
        }
        return texts;
    }

    /** The visible row whose view with this id shows the text. */
    public static View row(RecyclerView recyclerView, int textViewId, String text) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE
                    && text.equals(((TextView) row.findViewById(textViewId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Every visible text on the screen, in layout order. */
    public static List<String> screenTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field is reported by its hint in brackets, and a field with neither text
            // nor hint adds nothing.
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        // Depth-first recursion: a parent's own text comes before its children's, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(screenTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
