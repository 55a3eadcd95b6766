package com.briderix.agrovet.paai.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.db.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class PaaiUtils {
    /*
        This Util Class used to resuable various utility method
     */
    public static final String TAG = "PaaiUtils";

    public static final String PRODUCT_PDF_FOLDER = "pdf";
    public static final String TREATMENT_PDF_FOLDER = "treatment";
    public static final String PDF_FILE_EXTENSION = ".pdf";
    public static final String html_FILE_EXTENSION = ".html";
    public static final String FILE_SEPERATOR = File.separator;

    public static final String FILE_DISEASE_TREATMENT = "FILE_DISEASE_TREATMENT";
    /**
     * Intent extra keys. The sending and receiving activities must both use these constants.
     */
    public static final String KEY_CATEGORY = "KEY_CATEGORY";
    public static final String KEY_GEN_CODE = "KEY_GEN_CODE";
    public static final String KEY_PRODUCT_NAME = "KEY_PRODUCT_NAME";
    public static final String KEY_PRODUCT_NAME_BN = "KEY_PRODUCT_NAME_BN";
    /**
     * These values are compared with the stored user language. "bn" selects the Bengali names.
     */
    public static final String KEY_EN = "en";
    public static final String KEY_BN = "bn";

    // product category from table
    public static final String CATEGORY_AQUA = "1";
    public static final String CATEGORY_POULTRY = "2";
    public static final String CATEGORY_ANIMAL = "3";


    /**
     * Entry 0 is a prompt label, not a language.
     */
    public static final String[] LANGUAGE = {"Choose your Language","BENGALI","ENGLISH"};


    /**
     * method to setting action bar background color
     * param Context
     */
    public static void actionbarColor(Context mContext){
        // The context must be an AppCompatActivity whose theme has an action bar. Otherwise the
        // cast fails or ab is null.
        final ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.actionbar_background)));
        ab.setDisplayShowHomeEnabled(true); // show or hide the default home button
        ab.setIcon(R.mipmap.ic_launcher);
    }

    /**
     * Copies the given asset into internal storage and opens it in a PDF viewer.
     */
    public static void copyReadAssets( Context context,String fileNameWithExtensiom,String prentFolder)
    {
        AssetManager assetManager = context.getAssets();
        Log.d(TAG,context.getFilesDir()+"");
        File outDir =new File( context.getFilesDir() + FILE_SEPERATOR+prentFolder+File.separator,fileNameWithExtensiom);
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = assetManager.open(fileNameWithExtensiom);
            Log.d(TAG+"path::",outDir.getAbsolutePath());
            // openFileOutput takes only a file name and writes straight into getFilesDir(). That
            // is why only outDir.getName() is used, and prentFolder affects only the logged path.
            out = context.openFileOutput(outDir.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        }
        catch(Exception e)
        {
            // A failed copy is logged, and the viewer is not launched on a missing or partial file.
            Log.e(TAG, e.getMessage());
            return;
        }
        finally
        {
            // After a full copy both are null; after a failure the open ones are closed here.
            try { if (in != null) in.close(); } catch (IOException ignored) { }
            try { if (out != null) out.close(); } catch (IOException ignored) { }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // This points at getFilesDir()/name, the same place openFileOutput wrote to.
        intent.setDataAndType(Uri.parse("file://"+ context.getFilesDir()+ FILE_SEPERATOR+fileNameWithExtensiom), "application/pdf");
        // Keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try
        {
            context.startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            // Shown when no installed app handles application/pdf.
            Toast.makeText(context, "NO Pdf Viewer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
     * closes them.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        int read;
        byte[] buffer = new byte[1024];
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void createDatabase(DatabaseHelper databaseHelper, Context mContext) {
        // Initialize Database
        DatabaseHelper myDbHelper = new DatabaseHelper( mContext);
        myDbHelper.initializeDataBase();
        myDbHelper.close();
    }

    /**
     * This is an instance method, so it needs a PaaiUtils object. The language is lower-cased
     * first, e.g. "BN" becomes "bn".
     */
    public void setAppLocale(Context context,String lang ) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // Configuration.setLocale exists only from API 17, so older versions set the locale field
        // directly.
        if (Build.VERSION.SDK_INT >= 17){
            conf.setLocale(new Locale(lang.toLowerCase())); // API 17+ ONLY
        }
        else {
            conf.locale = new Locale(lang.toLowerCase());
        }

        // The resources are updated in place on every version, so views inflated afterwards get
        // strings in the new language.
        res.updateConfiguration(conf, dm);
    }
}
