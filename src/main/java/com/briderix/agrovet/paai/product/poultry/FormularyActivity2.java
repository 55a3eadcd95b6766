package com.briderix.agrovet.paai.product.poultry;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.utils.PaaiUtils;

/**
 * The formulary of one product: titled with the product's name, it opens the product's document
 * in the PDF viewer. The name comes in Bengali (KEY_PRODUCT_NAME_BN) or in English.
 */
public class FormularyActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openDocument();
    }

    protected void openDocument() {
        String name = getIntent().getStringExtra(PaaiUtils.KEY_PRODUCT_NAME_BN);
        if (name == null) {
            name = getIntent().getStringExtra(PaaiUtils.KEY_PRODUCT_NAME);
        }
        String code = getIntent().getStringExtra(PaaiUtils.KEY_GEN_CODE);
        showDocument(name, code + PaaiUtils.PDF_FILE_EXTENSION, PaaiUtils.PRODUCT_PDF_FOLDER);
    }

    /**
     * Sets up the action bar as the list screens do, then copies the asset and starts the viewer.
     */
    protected void showDocument(String title, String fileName, String folder) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        PaaiUtils.actionbarColor(this);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        PaaiUtils.copyReadAssets(this, fileName, folder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
