/*
 * Checks three helpers under Robolectric: the values the preferences helper reads for an app with
 * no trackers configured, the SQL script splitter, and a category query on the database that the
 * main screen installs.
 */
package com.briderix.agrovet.paai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;

import com.briderix.agrovet.paai.db.DatabaseAdapter;
import com.briderix.agrovet.paai.helper.FileHelper;
import com.briderix.agrovet.paai.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void manifestReadersSeeTheUnconfiguredTrackers() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(2000, SharedPreferencesHelper.getSplashDuration(app));
        assertEquals("1.0", SharedPreferencesHelper.getVersionName(app));
        assertFalse(SharedPreferencesHelper.trackFlurryAnalytics(app));
        assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(app));
        assertFalse(SharedPreferencesHelper.trackMobclixSession(app));
    }

    @Test
    public void parseSqlFileSkipsCommentsAndSplitsOnSemicolons() throws Exception {
        // The script mixes the comment styles the parser is expected to drop: dash lines, block
        // comments on one or several lines, and brace blocks.
        String sql = "-- a line comment\n"
                + "/* a block comment\n  spanning lines */\n"
                + "{ a brace comment\n}\n"
                + "/* one-line block */\n"
                + "CREATE TABLE T (A TEXT);\n"
                + "\n"
                + "INSERT INTO T\n VALUES ('x');";
        // The expectation pins exact whitespace: the second statement keeps a leading space, its
        // two lines join with no break, and nothing follows the final semicolon.
        assertArrayEquals(new String[]{"CREATE TABLE T (A TEXT)", " INSERT INTO T VALUES ('x')"},
                FileHelper.parseSqlFile(new StringReader(sql)));
    }

    @Test
    public void productCategoriesComeFromTheInstalledDatabase() {
        // Starting the main screen with storage granted installs the database this query reads.
        MainActivityTest.startMain(true);
        DatabaseAdapter adapter = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        Cursor categories = adapter.getProductCategory();
        assertEquals(3, categories.getCount());
        // Column 1 is read from whatever row the returned cursor is on, without moving it first.
        assertEquals("Aqua", categories.getString(1));
        adapter.close();
    }
}
