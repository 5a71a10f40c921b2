/*
 * Checks DatabaseHelper against the application's database under Robolectric. Its four tables
 * start empty, and both recreateDatabase and onUpgrade leave them empty again. isDatabaseExists
 * reports whether activity_option holds a row.
 */
package com.dorbenix.agroindustrialtrust.data_source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * These are the tables checked for emptiness after each reset.
     */
    private static final List<String> TABLES = Arrays.asList("activity_option", "activity_input", "navigation", "user");

    /**
     * JUnit builds one test instance per method, so each test gets its own helper.
     */
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static long rows(SQLiteDatabase db, String table) {
        // COUNT(*) always yields exactly one row, so moveToFirst cannot miss. try-with-resources
        // closes the cursor.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void createsFourTablesAndRecreatesOrUpgradesThemEmpty() {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String table : TABLES) {
            assertEquals(0, rows(db, table));
        }
        // One row in activity_option and one in user give the reset below data to remove.
        db.execSQL("INSERT INTO activity_option (id, name) VALUES (1, 'feed')");
        db.execSQL("INSERT INTO user (user_id, user_mobile) VALUES (1, '01711000001')");

        helper.recreateDatabase();

        db = helper.getWritableDatabase();
        for (String table : TABLES) {
            assertEquals(table, 0, rows(db, table));
        }

        db.execSQL("INSERT INTO user (user_id, user_mobile) VALUES (1, '01711000001')");
        // An upgrade from version 1 to 2 also drops the stored user row and ends with the same
        // four empty tables.
        helper.onUpgrade(db, 1, 2);
        for (String table : TABLES) {
            assertEquals(table, 0, rows(db, table));
        }
    }

    @Test
    public void databaseExistsOnlyWithARowInActivityOption() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables that exist but hold no rows count as no database.
        assertFalse(helper.isDatabaseExists(db));

        db.execSQL("INSERT INTO activity_option (id, name) VALUES (1, 'feed')");
        assertTrue(helper.isDatabaseExists(db));

        db.execSQL("DROP TABLE activity_option");
        // A missing table gives false rather than an error.
        assertFalse(helper.isDatabaseExists(db));
    }
}
