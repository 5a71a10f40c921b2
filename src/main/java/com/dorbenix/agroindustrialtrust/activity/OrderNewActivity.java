/*
 * Hosts the new-order flow: it puts OrderNewFragment into the container on a fresh start and
 * closes the whole screen when Up is tapped.
 */
package com.dorbenix.agroindustrialtrust.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.fragment.OrderNewFragment;

/**
 * Holds the new order's fragments: OrderNewFragment first, then the products' bag counts.
 */
public class OrderNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new);

        // This runs only on a fresh start. After a rotation the fragment manager restores the
        // fragment already shown, and replacing it would reset the flow to its first fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_order_new_activity, new OrderNewFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes the screen at any step, instead of going back one
        // fragment.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
