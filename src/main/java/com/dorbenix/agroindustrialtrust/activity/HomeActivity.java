/*
 * Serves as the app's entry screen. It checks for a stored token before building any UI: without
 * one it leaves for sign-in, and with one it wires four buttons, each opening one screen.
 */
package com.dorbenix.agroindustrialtrust.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.credential.AccountVerificationActivity;
import com.dorbenix.agroindustrialtrust.credential.Credential;

/**
 * The launcher. Without a saved token it hands over to sign-in; otherwise it offers the dealer's
 * four screens.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no token there has been no sign-in. finish() drops this screen so Back from sign-in
        // doesn't land here, and return skips the layout and the button wiring below.
        if (Credential.getToken(this) == null) {
            startActivity(new Intent(this, AccountVerificationActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_home);
        openOnClick(R.id.btn_new_order, OrderNewActivity.class);
        openOnClick(R.id.btn_order_list, OrderListActivity.class);
        openOnClick(R.id.btn_payment_list, PaymentListActivity.class);
        openOnClick(R.id.btn_product_list, ProductListActivity.class);
    }

    /**
     * Each tap starts a new instance of the given class, and this screen stays underneath it.
     */
    private void openOnClick(int buttonId, Class<?> activity) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, activity)));
    }
}
