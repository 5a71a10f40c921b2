/*
 * Checks that NetUtils.isNetworkAvailable follows Robolectric's shadow ConnectivityManager, giving
 * true only while the active network is connected.
 */
package com.dorbenix.agroindustrialtrust.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network.
        assertTrue(NetUtils.isNetworkAvailable(context));

        // This Wi-Fi network is marked available (the true argument) but is still connecting, and
        // that is not enough.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(NetUtils.isNetworkAvailable(context));

        // No active network at all also gives false.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(NetUtils.isNetworkAvailable(context));
    }
}
