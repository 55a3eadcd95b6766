/*
 * Home screen: applies the saved language, prepares the app database, and sends six buttons to
 * product or disease lists by category, plus an About link. SharedPreferencesHelper stores the
 * language and each onCreate reads it again, so a change from LanguageSettings or from the menu
 * popup takes effect by finishing this activity and starting a fresh one. On Android M and later
 * the database is written only once external-storage write permission is granted, either at once
 * or later in onRequestPermissionsResult; a refusal sets a flag that blocks all buttons.
 */
package com.briderix.agrovet.paai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briderix.agrovet.paai.db.DatabaseHelper;
import com.briderix.agrovet.paai.disease.DiseaseActivity;
import com.briderix.agrovet.paai.helper.SharedPreferencesHelper;
import com.briderix.agrovet.paai.product.poultry.PoultryProductActivity;
import com.briderix.agrovet.paai.utils.PaaiUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Application context, used for preferences and locale calls; mContext holds the activity
     * itself for intents, toasts and setContentView.
     */
    private Context context;
    private TextView txtAboutUs;
    private AppCompatActivity mContext;
    private Button btnPoultry, btnAnimal, btnAqua;
    private Button btnDisPoultry, btnDisAnimal, btnDisAqua;
    /**
     * Replaced by a new instance on each writePaaiDb call.
     */
    private DatabaseHelper dbHelper;
    private TextView txtChangeLang;
    /**
     * Request code for LanguageSettings, matched in onActivityResult.
     */
    int LAUNCH_LANG_ACTIVITY = 1;
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE =101;
    /**
     * Set when the user refuses storage permission; checked at the top of onClick.
     */
    private boolean isPermissionDisabled =false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();
        sharedPreferencesHelper = new SharedPreferencesHelper(context);

        PaaiUtils utils = new PaaiUtils();
        Log.e("LANG:", sharedPreferencesHelper.getUserLang());
        // The stored language is applied before setContentView, so whatever setAppLocale changes
        // is already in place when the layout inflates.
        utils.setAppLocale(context, sharedPreferencesHelper.getUserLang());

        setContentView(R.layout.activity_main);
        mContext = this;

        PaaiUtils.actionbarColor(mContext);
        initialize();

        // Runtime permissions exist only from M on; earlier versions hold the permission from
        // install, so the database is written directly. When checkWriteExternalPermissions returns
        // false a request is pending and the write happens later in onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try{
                if(checkWriteExternalPermissions()){
                    writePaaiDb();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            writePaaiDb();
        }

        txtChangeLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LanguageSettings.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code lets onActivityResult recognise this launch; only result 100
                // from LanguageSettings.callBack triggers a rebuild.
                startActivityForResult(intent, LAUNCH_LANG_ACTIVITY);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Backing out of LanguageSettings without a choice gives RESULT_CANCELED, not 100, so the
        // current screen stays as it is.
        if (requestCode == LAUNCH_LANG_ACTIVITY) {
            if(resultCode == 100){
                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
                PaaiUtils utils = new PaaiUtils();
                String val = helper.getUserLang();
                utils.setAppLocale(context, val);

                mContext.setContentView(R.layout.activity_main);
                // Finishing and starting a new MainActivity reruns onCreate, which reads the saved
                // language again and inflates every view under it.
                Intent intent = new Intent(mContext, MainActivity.class);
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * Binds the six category buttons and the About text to this activity's onClick, and looks up
     * txtChangeLang, so it must run before onCreate sets that view's own listener.
     */
    private void initialize()
    {
        btnPoultry = findViewById(R.id.btnPoultry);
        btnAnimal = findViewById(R.id.btnAnimal);
        btnAqua = findViewById(R.id.btnAqua);

        btnPoultry.setOnClickListener(this);
        btnAnimal.setOnClickListener(this);
        btnAqua.setOnClickListener(this);

        btnDisPoultry = findViewById(R.id.btnDisPoultry);
        btnDisAnimal = findViewById(R.id.btnDisAnimal);
        btnDisAqua = findViewById(R.id.btnDisAqua);
        txtChangeLang = findViewById(R.id.txtChangeLang);

        btnDisPoultry.setOnClickListener(this);
        btnDisAnimal.setOnClickListener(this);
        btnDisAqua.setOnClickListener(this);

        txtAboutUs = findViewById(R.id.txtAbout);
        txtAboutUs.setTypeface(null, Typeface.ITALIC);
        txtAboutUs.setOnClickListener(this);
    }

    //--------------------------------- OPTION MENU -----------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The Info item opens the about page.
        if (id == R.id.action_info)
        {
            getInfo();
            return true;
        }
        else if (id == R.id.action_lang){

            // The language can also be changed here without leaving the screen; the popup saves
            // the choice itself instead of going through LanguageSettings.
            openLangPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openLangPopup(){
        // Anchors the popup on the action bar view that carries the language item's id.
        View menuItemView = findViewById(R.id.action_lang);
        PopupMenu popup = new PopupMenu(this, menuItemView);
        popup.inflate(R.menu.menu_lang);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Toast.makeText(mContext, menuItem.getTitle() + "clicked", Toast.LENGTH_SHORT).show();

                PaaiUtils utils = new PaaiUtils();

                // The title is compared exactly, so only the title "Bengali" selects KEY_BN; every
                // other item, whatever its title, stores KEY_EN.
                if(menuItem.getTitle().equals("Bengali")){

                    sharedPreferencesHelper.setUserLang(PaaiUtils.KEY_BN);
                    utils.setAppLocale(context, sharedPreferencesHelper.getUserLang());

                    // Same rebuild as in onActivityResult: the new instance's onCreate applies the
                    // saved language again.
                    mContext.setContentView(R.layout.activity_main);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    finish();
                    startActivity(intent);
                }
                else {

                    sharedPreferencesHelper.setUserLang(PaaiUtils.KEY_EN);
                    utils.setAppLocale(context, sharedPreferencesHelper.getUserLang());

                    mContext.setContentView(R.layout.activity_main);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    finish();
                    startActivity(intent);
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Passes "about" as the page name, which AboutUs turns into an asset file path.
     */
    private void getInfo(){
        Intent intent = new Intent(mContext, AboutUs.class);
        intent.putExtra("info","about");
        startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // Only a Cancel in the permission rationale dialog, or a denial for good, sets this flag.
        // After that every button is blocked, including About, until the activity is recreated.
        if(!isPermissionDisabled) {
            // Both intents are built on every click but at most one is started; the clicked view
            // decides which screen opens and which PaaiUtils category constant goes under
            // KEY_CATEGORY, with a fixed English title string alongside.
            Intent intent = new Intent(mContext, PoultryProductActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent intentD = new Intent(mContext, DiseaseActivity.class);
            intentD.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // A view id outside these cases starts nothing.
            switch (view.getId()) {
                case R.id.btnPoultry:
                    intent.putExtra(PaaiUtils.KEY_CATEGORY, PaaiUtils.CATEGORY_POULTRY);
                    intent.putExtra("title", "Poultry Product");
                    startActivity(intent);
                    break;
                case R.id.btnAnimal:
                    intent.putExtra(PaaiUtils.KEY_CATEGORY, PaaiUtils.CATEGORY_ANIMAL);
                    intent.putExtra("title", "Animal Product");
                    startActivity(intent);
                    break;

                case R.id.btnAqua:
                    intent.putExtra(PaaiUtils.KEY_CATEGORY, PaaiUtils.CATEGORY_AQUA);
                    intent.putExtra("title", "Aqua Product");
                    startActivity(intent);
                    break;

                case R.id.btnDisPoultry:
                    intentD.putExtra(PaaiUtils.KEY_CATEGORY, PaaiUtils.CATEGORY_POULTRY);
                    intentD.putExtra("title", "Poultry Disease");
                    startActivity(intentD);
                    break;

                case R.id.btnDisAnimal:
                    intentD.putExtra(PaaiUtils.KEY_CATEGORY, PaaiUtils.CATEGORY_ANIMAL);
                    intentD.putExtra("title", "Animal Disease");
                    startActivity(intentD);
                    break;

                case R.id.btnDisAqua:
                    intentD.putExtra(PaaiUtils.KEY_CATEGORY, PaaiUtils.CATEGORY_AQUA);
                    intentD.putExtra("title", "Aqua Disease");
                    startActivity(intentD);
                    break;

                case R.id.txtAbout:
                    getInfo();
                    break;
            }
        }else{
            // Shown in place of any navigation while the flag is set.
            Toast.makeText(this, "User has no read/write permission!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the default back handling: super is not called, so the activity closes only through
     * Exit; Cancel's empty listener just lets the dialog close.
     */
    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setIcon(android.R.drawable.ic_dialog_alert);
        ab.setTitle("PAAI");
        ab.setMessage("Do you want to exit?");
        ab.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                finish();
            }
        });

        ab.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        ab.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only one permission is ever requested under this code, so grantResults[0] is the
            // whole answer.
            case WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Builds the database now that the permission asked for by
                    // checkWriteExternalPermissions has been granted.
                    writePaaiDb();
                } else {
                    // A rationale is shown only when the system reports that the user denied the
                    // request. OK asks again; Cancel blocks the buttons. Without a rationale the
                    // user has denied it for good, so asking again would only be refused again:
                    // the buttons are blocked as after Cancel.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        showDialogOK("This permission is required for this app",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Asks again, because the permission is still missing; the
                                        // answer comes back to this same method with fresh
                                        // grantResults.
                                        checkWriteExternalPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        isPermissionDisabled=true;
                                        break;
                                }
                            }
                        });
                    }else{
                        isPermissionDisabled=true;
                    }
                }
                return;
            }
            default: {
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Creates a new DatabaseHelper on each call and hands it, with the activity, to
     * PaaiUtils.createDatabase; it is reached from onCreate or after a grant.
     */
    private void writePaaiDb(){
        dbHelper = new DatabaseHelper(mContext);
        PaaiUtils.createDatabase(dbHelper, mContext);
    }

    /**
     * Returns true when the permission is already held. Otherwise it issues the request and
     * returns false at once; the user's answer arrives later in onRequestPermissionsResult under
     * request code 101, so callers must not treat false as a refusal.
     */
    public boolean checkWriteExternalPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        int write_permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write_permission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }
    /**
     * One listener serves both buttons and tells them apart by the which argument, BUTTON_POSITIVE
     * or BUTTON_NEGATIVE. Dismissing the dialog another way calls neither, leaving
     * isPermissionDisabled false.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
}
