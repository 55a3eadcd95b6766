/*
 * Shows the products of one category, taken from the KEY_CATEGORY intent extra, as a single list
 * with a section per product type. getProductGroupByCategory first loads the types into groupList,
 * and populatePoultryProduct then walks groupList and fills items. For each type that has
 * products, items gets a FormularyHeader followed by one ProductItem per product, and the list is
 * then handed to PoultryProductAdapter. Tapping a product row opens FormularyActivity2 with the
 * product code and a display name in the user's language.
 */
package com.briderix.agrovet.paai.product.poultry;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.db.DatabaseAdapter;
import com.briderix.agrovet.paai.helper.SharedPreferencesHelper;
import com.briderix.agrovet.paai.poulty.adapter.PoultryProductAdapter;
import com.briderix.agrovet.paai.formulary.model.FormularyHeader;
import com.briderix.agrovet.paai.product.poultry.model.Item;
import com.briderix.agrovet.paai.product.poultry.model.ProductItem;
import com.briderix.agrovet.paai.product.poultry.model.ProductType;
import com.briderix.agrovet.paai.utils.PaaiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists poultry products grouped by product type: one FormularyHeader row for each type that has
 * products, followed by that type's ProductItem rows. Tapping a product opens FormularyActivity2.
 */
public class PoultryProductActivity extends AppCompatActivity {

    private static String TAG = "PoultryProductActivity";

    SharedPreferencesHelper sharedPreferencesHelper;
    private ListView lvPoultryProduct;
    private Context mContext;
    private DatabaseAdapter dbAdapter;

    /**
     * Product types for the current category, filled by getProductGroupByCategory and only read
     * afterwards by populatePoultryProduct.
     */
    ArrayList<ProductType> groupList = new ArrayList<>();
    /**
     * The adapter's rows: headers and product rows mixed, in display order, so a ListView position
     * is an index into this list.
     */
    List<Item> items = new ArrayList<>();
    List<ProductItem> products = new ArrayList<>();
    PoultryProductAdapter adapter;
    /**
     * Read once in onCreate and stored in every ProductItem built here.
     */
    private String userLang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poultry_product);

        mContext = this;

        sharedPreferencesHelper = new SharedPreferencesHelper(mContext);

        dbAdapter = new DatabaseAdapter(mContext);

        userLang = sharedPreferencesHelper.getUserLang();

        Log.e("UserLang",userLang);
        String title = getIntent().getStringExtra("title");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        setupActionbar();

        // Must run before populatePoultryProduct and the click listener, since both use
        // lvPoultryProduct.
        initialize();

        String productCategory = getIntent().getStringExtra(PaaiUtils.KEY_CATEGORY);

        // Order matters: populatePoultryProduct iterates groupList, so with the types not yet
        // loaded it would add no rows.
        getProductGroupByCategory(productCategory);
        populatePoultryProduct(productCategory);

        lvPoultryProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG, "Position::" + i);
                // Header rows are also list items, so this check makes taps on section headers do
                // nothing.
                if (adapterView.getItemAtPosition(i) instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) adapterView.getItemAtPosition(i);
                    Log.e(TAG, "product name::" + productItem.getProductNameBN());
                    Intent intent = new Intent(mContext, FormularyActivity2.class);
                    // If FormularyActivity2 is already in the task, the activities above it are
                    // cleared rather than a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(PaaiUtils.KEY_GEN_CODE, productItem.getProductCode());
                    Log.e(TAG, "User Lang ::" + sharedPreferencesHelper.getUserLang());
                    // Only one of the two name extras is set. For a Bengali user ("bn") the
                    // Bengali name and form go under KEY_PRODUCT_NAME_BN; otherwise the English
                    // ones go under KEY_PRODUCT_NAME. For example, name "X" with form "Y" is sent
                    // as "X Y".
                    if (sharedPreferencesHelper.getUserLang().equals(PaaiUtils.KEY_BN)) {
                        intent.putExtra(PaaiUtils.KEY_PRODUCT_NAME_BN, productItem.getProductNameBN() + " " + productItem.getProductFormBN());
                    } else {
                        intent.putExtra(PaaiUtils.KEY_PRODUCT_NAME, productItem.getProductName() + " " + productItem.getProductForm());
                    }
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in setupActionbar closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                break;
        }
        // Any other menu item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends one ProductType per cursor row to groupList. A failure is logged and leaves whatever
     * was read so far. The cursor and the database are closed in the finally block either way.
     */
    private void getProductGroupByCategory(String category) {
        Cursor c = null;
        try {
            dbAdapter.open();
            c = dbAdapter.getProductType(category);
            // A null or empty cursor leaves groupList empty, so populatePoultryProduct later adds
            // no rows and sets no adapter.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // The loop is driven by the row count, and moveToNext advances the cursor once per
                // row.
                for (int i = 0; i < c.getCount(); i++) {
                    String productType = c.getString(c.getColumnIndex(DatabaseAdapter.PRODUCT_TYPE_CODE));
                    String productTypeName = c.getString(c.getColumnIndex(DatabaseAdapter.PRODUCT_TYPE_NAME));
                    ProductType model = new ProductType(productType,productTypeName);
                    groupList.add(model);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            dbAdapter.close();
        }
    }

    /**
     * Builds items from groupList with one product query per type, then attaches the adapter. It
     * needs getProductGroupByCategory to have run first.
     */
    private void populatePoultryProduct(String category){

        try {

            dbAdapter.open();

            String pName, pBrandNameBN, pGeneriName, pGenericNameBN, pProductCode, pProductForm, pProductFormBN;

            for (ProductType model : groupList) {
                // Products are selected by both the category and the current type's code.
                Cursor c = dbAdapter.getProduct(category,model.getProductTypeCode());
                if (c != null && c.getCount() > 0) {
                    // A header is added only when the type has at least one product. For example,
                    // type A with two products and type B with none give header A, product,
                    // product, and no row for B.
                    items.add(new FormularyHeader(model.getProductTypeName()));
                    c.moveToFirst();
                    for (int i = 0; i < c.getCount(); i++) {
                        pName = c.getString(c.getColumnIndex(DatabaseAdapter.BRAND_NAME));
                        pBrandNameBN = c.getString(c.getColumnIndex(DatabaseAdapter.BRAND_NAME_BN));
                        pGeneriName = c.getString(c.getColumnIndex(DatabaseAdapter.GENERIC_NAME));
                        pGenericNameBN = c.getString(c.getColumnIndex(DatabaseAdapter.GENERIC_NAME_BN));
                        pProductCode = c.getString(c.getColumnIndex(DatabaseAdapter.PRODUCT_CODE));
                        pProductForm = c.getString(c.getColumnIndex(DatabaseAdapter.PRODUCT_FORM));
                        pProductFormBN = c.getString(c.getColumnIndex(DatabaseAdapter.PRODUCT_FORM_BN));
                        items.add(new ProductItem(userLang,pName, pBrandNameBN, pGeneriName, pGenericNameBN, pProductCode, pProductForm, pProductFormBN));
                        products.add(new ProductItem(userLang,pName, pBrandNameBN, pGeneriName, pGenericNameBN, pProductCode, pProductForm, pProductFormBN));
                        c.moveToNext();
                    }
                }
                // Each type's cursor is closed before the next query opens a new one.
                if (c != null) {
                    c.close();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            dbAdapter.close();
        }

        // With no rows, the ListView is left without an adapter and shows nothing.
        if (items != null && items.size() > 0) {
            adapter = new PoultryProductAdapter(PoultryProductActivity.this, items);
            lvPoultryProduct.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * set color as per given color value
     */
    private void setupActionbar() {
        PaaiUtils.actionbarColor(mContext);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after actionbarColor, so it overrides the setDisplayShowHomeEnabled(true) made
        // there and hides the home icon while keeping the up arrow.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    private void initialize() {
        lvPoultryProduct = findViewById(R.id.lvPoultryProduct);
    }

}
