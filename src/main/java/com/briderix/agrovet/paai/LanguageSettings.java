/*
 * Lets the user pick the app language from a spinner filled with PaaiUtils.LANGUAGE, saves the
 * choice through SharedPreferencesHelper and closes. MainActivity starts it for a result and
 * rebuilds itself when it sees the result code 100 set here.
 */
package com.briderix.agrovet.paai;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.helper.SharedPreferencesHelper;
import com.briderix.agrovet.paai.utils.PaaiUtils;

public class LanguageSettings extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settings);

        Spinner spinner = findViewById(R.id.lang_spinner);
        spinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterType = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, PaaiUtils.LANGUAGE);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterType);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only entries equal to BENGALI or ENGLISH, ignoring case, store a language and close the
        // screen; any other entry is only logged. The spinner also reports its initial selection,
        // so this can run without a tap.
        String val = (String) adapterView.getItemAtPosition(i);
        Log.e("lang:::", val);
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        if (val.equalsIgnoreCase("BENGALI")){
            helper.setUserLang(PaaiUtils.KEY_BN);
            callBack();
        }
        else if (val.equalsIgnoreCase("ENGLISH")) {
            helper.setUserLang(PaaiUtils.KEY_EN);
            callBack();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Result code 100, not RESULT_OK, is the value MainActivity.onActivityResult checks before
     * reapplying the locale.
     */
    private void callBack() {
        setResult(100, new Intent());
        finish();
    }
}
