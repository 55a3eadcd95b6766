package com.briderix.agrovet.paai.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.briderix.agrovet.paai.helper.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The database ships as an asset file. onCreate and onUpgrade only set flags, and
 * initializeDataBase() copies the file after the helper has finished opening.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DB_DIR = "/data/data/com.briderix.agrovet.paai/databases/";
    private static String DB_NAME = "paai.sqlite";
    private static String DB_PATH = DB_DIR + DB_NAME;
    private static String OLD_DB_PATH = DB_DIR + "old_" + DB_NAME;

    //to change the database version here change the  DB_VERSION value
    private static int DB_VERSION = 36;

    private final Context myContext;

    private boolean createDatabase = false;
    private boolean upgradeDatabase = false;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        myContext = context;

        // Path to the just created empty db
        DB_PATH = myContext.getDatabasePath(DB_NAME).getAbsolutePath();
    }

    public void initializeDataBase() {
        // This open triggers onCreate or onUpgrade, which set the flags read below. When the
        // version already matches, both flags stay false and nothing is copied.
        this.getWritableDatabase();

        if (createDatabase) {
            try {
                // Copying new database from assets folder
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (upgradeDatabase) {
            try {
                // Back up the current database before replacing it
                FileHelper.copyFile(DB_PATH, OLD_DB_PATH);

                // Copying new database from assets folder
                copyDataBase();

                SQLiteDatabase.openDatabase(OLD_DB_PATH, null, SQLiteDatabase.OPEN_READWRITE).close();
                SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE).close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the database from the local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {
        //Close SQLiteDatabase
        close();

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        //Open the empty db as the output stream
        FileOutputStream myOutput = new FileOutputStream(DB_PATH);

        //Copy the file
        FileHelper.copyFile(myInput, myOutput);

        //open the database to make it ready to use
        getWritableDatabase().close();
    }

    /**
     * The empty database is left as is, because the asset copy replaces the whole file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createDatabase = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("Version::", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Existing data is not migrated: the asset copy replaces the file entirely.
        upgradeDatabase = true;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
