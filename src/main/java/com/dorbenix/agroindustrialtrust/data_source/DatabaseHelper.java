/*
 * Defines and manages a local SQLite file holding four tables: activity options, activity inputs,
 * navigation entries and users. newInstance hands out one shared helper. Android's open helper
 * runs onCreate the first time the file is opened and onUpgrade when the version constant rises,
 * and both end with the same four CREATE statements. recreateDatabase wipes and rebuilds the
 * tables on demand. isDatabaseExists treats the data as present only when the activity option
 * table holds at least one row.
 */
package com.dorbenix.agroindustrialtrust.data_source;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "report.db";


    //---------------------- activity option table ----------------------
    private static final String TABLE_ACTIVITY_OPTION = "activity_option";

    /**
     * Used as the integer primary key by three tables; the user table keys on user_id instead.
     */
    private static final String KEY_ID = "id" ;
    private static final String KEY_ACTIVITY_ID = "activity_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_OPTION_INPUT_TYPE = "option_input_type";
    /**
     * Shared by two tables, declared TEXT in activity_option and INTEGER in navigation, so each
     * column sorts by its own type affinity.
     */
    private static final String KEY_SORT_ORDER = "sort_order";
    private static final String KEY_IS_CUSTOM = "is_custom";


    private static final String TABLE_ACTIVITY_INPUT = "activity_input";
    private static final String KEY_ICON_CLASS = "icon_class";
    private static final String KEY_INPUT_VALUE = "input_value";
    private static final String KEY_ORDER_LIST = "order_list";
    private static final String KEY_OPTION_ID = "option_id";


    private static final String TABLE_NAVIGATION = "navigation";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_IS_PUBLIC = "is_public";


    private static final String TABLE_USER = "user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_USER_MOBILE = "user_mobile";
    private static final String KEY_PASSWORD = "password";


    /**
     * Set by the first newInstance call and never reset, so later calls reuse it.
     */
    private static DatabaseHelper databaseHelper;

    /**
     * These CREATE strings are instance fields built when the helper is constructed and read only
     * by onCreate.
     */
    String CREATE_ACTIVITY_OPTION_TABLE="CREATE TABLE " + TABLE_ACTIVITY_OPTION +
            "("+
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_ACTIVITY_ID +" INTEGER ," +
            KEY_NAME + " TEXT," +
            KEY_DESCRIPTION + " TEXT," +
            KEY_OPTION_INPUT_TYPE + " TEXT," +
            KEY_SORT_ORDER + " TEXT," +
            KEY_IS_CUSTOM + " INTEGER"+
            ")";


    String CREATE_ACTIVITY_INPUT_TABLE="CREATE TABLE "+ TABLE_ACTIVITY_INPUT+"("+

            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_NAME + " TEXT," +
            KEY_OPTION_ID + " INTEGER ," +
            KEY_ICON_CLASS + " TEXT," +
            KEY_INPUT_VALUE + " TEXT," +
            KEY_ORDER_LIST + " INTEGER" +
            ")";


    String CREATE_NAVIGATION_TABLE="CREATE TABLE "+ TABLE_NAVIGATION+"("+

            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_TYPE + " TEXT," +
            KEY_TITLE + " TEXT ," +
            KEY_URL + " TEXT," +
            KEY_SORT_ORDER + " INTEGER," +
            KEY_IS_PUBLIC + " INTEGER" +
            ")";



    String CREATE_USER_TABLE="CREATE TABLE "+ TABLE_USER+"("+

            KEY_USER_ID + " INTEGER PRIMARY KEY," +
            KEY_EMAIL + " TEXT," +
            KEY_USER_MOBILE + " TEXT ," +
            KEY_PASSWORD + " TEXT" +
            ")";

    /**
     * Nothing is opened here; the file is created or upgraded lazily on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the cached helper when one exists, so the Context passed to the first call is the
     * one kept and later contexts are ignored.
     */
    public static DatabaseHelper newInstance(Context context){
        if(databaseHelper==null) databaseHelper=new DatabaseHelper(context);
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No foreign keys link these tables, so the creation order has no effect.
        db.execSQL(CREATE_ACTIVITY_OPTION_TABLE);
        db.execSQL(CREATE_ACTIVITY_INPUT_TABLE);
        db.execSQL(CREATE_NAVIGATION_TABLE);
        db.execSQL(CREATE_USER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any version jump, whatever oldVersion is, so the tables come back empty after
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_OPTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_INPUT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAVIGATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);

        onCreate(db);
    }

    /**
     * Uses a writable handle to drop and rebuild all four tables, then closes that handle, so
     * callers must open the database again before further use.
     */
    public void recreateDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_OPTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_INPUT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAVIGATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);

        onCreate(db);
        db.close();
    }

    public boolean isDatabaseExists(SQLiteDatabase db){

        String selectQuery = "SELECT  *  FROM " + TABLE_ACTIVITY_OPTION;
        try {
            // If activity_option is missing, rawQuery throws SQLiteException, a subclass of
            // SQLException, which the catch turns into false.
            Cursor cursor = db.rawQuery(selectQuery, null);
            int count = cursor.getCount();
            cursor.close();
            // A table with zero rows also ends as false, so an empty table and a missing table
            // look the same to callers.
            if (count > 0) {
                return true;
            }
        } catch (SQLException e) {
            return  false;
        }

        return false;
    }
}
