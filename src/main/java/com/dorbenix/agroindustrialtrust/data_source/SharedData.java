/*
 * Keeps customer, dealer, device and payment values in the app's default SharedPreferences so that
 * any screen with a Context can store or read them. Each value has a public key constant and a
 * pair of static methods: a saver that writes one entry and commits it, and a getter that reads
 * that entry back. All methods share the single default preferences file, so a value saved from
 * one screen can be read from another and persists after the app restarts. Every value is stored
 * as a String, except the previous index, which is stored as an int.
 */
package com.dorbenix.agroindustrialtrust.data_source;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds no fields other than key constants, so no instance is needed. Each call looks up the
 * default preferences again from the given Context rather than caching them.
 */
public class SharedData {

    /**
     * Preference key for the int value. The lowercase constant name is the same text as the key it
     * holds.
     */
    public static final String previous_index="previous_index";
    /**
     * Writes the area id with commit(), which saves to disk before returning. A getter called
     * right afterwards therefore sees the new value. The boolean result of commit() is ignored, so
     * a failed write is not reported to the caller.
     */
    public static void saveCustomerAreaId(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(CUSTOMER_AREA_ID , value);
        prefs.commit();
    }
    /**
     * Returns null when no area id has been saved yet, so callers must handle null before using
     * the value.
     */
    public static String getCustomerAreaId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(CUSTOMER_AREA_ID,null);
    }

    /**
     * Stores the value with putInt, which is the type getPrevious_index reads back. Saving a
     * String under the same key would make that read fail.
     */
    public static void savePrevious_index(Context context, int value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putInt(previous_index , value);
        prefs.commit();
    }
    /**
     * Defaults to 0 when nothing has been saved. For example, a stored index of 0 and a missing
     * entry both return 0 and cannot be told apart.
     */
    public static int getPrevious_index(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(previous_index,0);
    }

    /**
     * Key for the device id, stored as a String and read back as null until it is first saved.
     */
    public static final String DEVICE_ID="device_id";
    public static void saveDeviceId(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(DEVICE_ID , value);
        prefs.commit();
    }
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(DEVICE_ID,null);
    }


    /**
     * The total price is kept as a String, not a number. Callers have to convert it themselves,
     * for example "250.00" to a double, before doing any arithmetic with it.
     */
    public static final String ITEM_TOTAL_PRICE="item_total_price";
    public static void saveItemTotalPrice(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(ITEM_TOTAL_PRICE , value);
        prefs.commit();
    }
    public static String getItemTotalPrice(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ITEM_TOTAL_PRICE,null);
    }
    /**
     * The paid amount is also kept as a String, so comparing it with the total price requires
     * parsing both values first.
     */
    public static final String ITEM_PAID_AMOUNT="item_paid_amount";
    public static void saveItemPaidAmount(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(ITEM_PAID_AMOUNT , value);
        prefs.commit();
    }
    public static String getItemPaidAmount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ITEM_PAID_AMOUNT,null);
    }
    /**
     * Key for the customer name. This is the first of several customer fields that follow the same
     * save/get pattern with a null default.
     */
    public static final String CUSTOMER_NAME="customer_name";
    public static void saveCustomerName(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(CUSTOMER_NAME , value);
        prefs.commit();
    }
    public static String getCustomerName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(CUSTOMER_NAME,null);
    }
    /**
     * Key for the customer phone, stored as the exact text passed in with no format check.
     */
    public static final String PHONE_CUSTOMER="phone_customer";
    public static void savePhoneCustomer(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(PHONE_CUSTOMER , value);
        prefs.commit();
    }
    public static String getPhoneCustomer(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PHONE_CUSTOMER,null);
    }
    /**
     * Key for the customer email, saved without validation.
     */
    public static final String CUSTOMER_EMAIL="customer_email";
    public static void saveCustomerEmail(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(CUSTOMER_EMAIL , value);
        prefs.commit();
    }
    public static String getCustomerEmail(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(CUSTOMER_EMAIL,null);
    }
    /**
     * Key for the customer location string.
     */
    public static final String CUSTOMER_LOCATION="customer_location";
    public static void saveCustomerLocation(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(CUSTOMER_LOCATION , value);
        prefs.commit();
    }
    public static String getCustomerLocation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(CUSTOMER_LOCATION,null);
    }
    /**
     * The area, thana, district and division keys hold the customer address split into four
     * separate entries. Each one is saved and read on its own, so they are only consistent if the
     * caller updates them together.
     */
    public static final String ADDRESS_CUSTOMER_AREA="address_customer_area";
    public static void saveAddressCustomerArea(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(ADDRESS_CUSTOMER_AREA , value);
        prefs.commit();
    }
    public static String getAddressCustomerArea(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ADDRESS_CUSTOMER_AREA,null);
    }
    /**
     * Key for the thana part of the customer address.
     */
    public static final String ADDRESS_CUSTOMER_THANA="address_customer_thana";
    public static void saveAddressCustomerThana(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(ADDRESS_CUSTOMER_THANA , value);
        prefs.commit();
    }
    public static String getAddressCustomerThana(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ADDRESS_CUSTOMER_THANA,null);
    }
    /**
     * Key for the district part of the customer address.
     */
    public static final String ADDRESS_CUSTOMER_DISTRICT="address_customer_district";
    public static void saveAddressCustomerDistrict(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(ADDRESS_CUSTOMER_DISTRICT , value);
        prefs.commit();
    }
    public static String getAddressCustomerDistrict(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ADDRESS_CUSTOMER_DISTRICT,null);
    }
    /**
     * Key for the division part of the customer address.
     */
    public static final String ADDRESS_CUSTOMER_DIVISION="address_customer_division";
    public static void saveAddressCustomerDivision(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(ADDRESS_CUSTOMER_DIVISION , value);
        prefs.commit();
    }
    public static String getAddressCustomerDivision(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ADDRESS_CUSTOMER_DIVISION,null);
    }
    /**
     * Declared here even though saveCustomerAreaId and getCustomerAreaId use it near the top of
     * the class. Java allows method bodies to refer to static fields declared later in the class.
     */
    public static final String CUSTOMER_AREA_ID="customer_area_id";

    /**
     * Key for the dealer name. This starts the dealer fields, which mirror the customer fields:
     * each has a String value and a null default.
     */
    public static final String DEALER_NAME="dealer_name";
    public static void saveDealerName(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(DEALER_NAME , value);
        prefs.commit();
    }
    public static String getDealerName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(DEALER_NAME,null);
    }
    /**
     * Key for the dealer phone.
     */
    public static final String DEALER_PHONE="dealer_phone";
    public static void saveDealerPhone(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(DEALER_PHONE , value);
        prefs.commit();
    }
    public static String getDealerPhone(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(DEALER_PHONE,null);
    }
    /**
     * Key for the dealer email.
     */
    public static final String DEALER_EMAIL="dealer_email";
    public static void saveDealerEmail(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(DEALER_EMAIL , value);
        prefs.commit();
    }
    public static String getDealerEmail(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(DEALER_EMAIL,null);
    }
    /**
     * Key for the dealer address. It is a single string, unlike the customer address, which is
     * split into four parts.
     */
    public static final String DEALER_ADDRESS="dealer_address";
    public static void saveDealerAddress(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(DEALER_ADDRESS , value);
        prefs.commit();
    }
    public static String getDealerAddress(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(DEALER_ADDRESS,null);
    }
    /**
     * Key for the dealer password, stored with putString in the same default preferences file as
     * every other entry.
     */
    public static final String DEALER_PASSWORD="dealer_password";
    public static void saveDealerPassword(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(DEALER_PASSWORD , value);
        prefs.commit();
    }
    /**
     * Returns null when no password has been saved, so callers can detect that nothing has been
     * stored yet.
     */
    public static String getDealerPassword(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(DEALER_PASSWORD,null);
    }
}
