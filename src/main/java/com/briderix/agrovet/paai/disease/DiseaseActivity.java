/*
 * Shows one category's diseases in sections by disease type and opens the treatment screen for a
 * tapped disease. onCreate reads the title and category from the launching intent and loads the
 * distinct types into groupList. It then queries each type's diseases into one flat list of header
 * and disease rows. Each load opens and closes the shared DatabaseAdapter around its queries.
 */
package com.briderix.agrovet.paai.disease;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.db.DatabaseAdapter;
import com.briderix.agrovet.paai.formulary.model.FormularyHeader;
import com.briderix.agrovet.paai.disease.model.DiseaseItem;
import com.briderix.agrovet.paai.poulty.adapter.PoultryProductAdapter;
import com.briderix.agrovet.paai.product.poultry.model.Item;
import com.briderix.agrovet.paai.utils.PaaiUtils;

import java.util.ArrayList;
import java.util.List;

public class DiseaseActivity extends AppCompatActivity {

    private ListView lvDisease;
    private AppCompatActivity mContext;
    private static String TAG = "DiseaseActivity";
    private DatabaseAdapter dbAdapter;
    /**
     * Filled once by getDiseaseGroupBycategory in the query's descending order, and read by
     * populateDiseaseList to build the sections.
     */
    private ArrayList<String> groupList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_list);

        mContext = DiseaseActivity.this;

        dbAdapter = new DatabaseAdapter(mContext);

        String title = getIntent().getStringExtra("title");

        getSupportActionBar().setTitle(title);

        setupActionbar();
        // Must run before populateDiseaseList and the click listener, which both use lvDisease.
        initialize();

        final String mCategory = getIntent().getStringExtra(PaaiUtils.KEY_CATEGORY);

        // populateDiseaseList iterates groupList, so the groups must be loaded first or the list
        // stays empty.
        getDiseaseGroupBycategory(mCategory);
        populateDiseaseList(mCategory);

        lvDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list mixes FormularyHeader and DiseaseItem rows; this check makes header
                // taps do nothing.
                if (parent.getItemAtPosition(position) instanceof DiseaseItem) {
                    DiseaseItem selectedDisease = (DiseaseItem) parent.getItemAtPosition(position);
                    Intent intent = new Intent(DiseaseActivity.this, DiseaseTreatment.class);
                    // Only the disease name is passed on; the disease code is not sent.
                    intent.putExtra(PaaiUtils.FILE_DISEASE_TREATMENT, selectedDisease.getDiseaseName());
                    startActivity(intent);
                }
            }
        });
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupActionbar arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getDiseaseGroupBycategory(final String category) {
        try {
            dbAdapter.open();

            Cursor mCur = dbAdapter.getDiseaseType(category);

            // An empty result adds nothing; otherwise the loop reads exactly getCount rows,
            // starting from the first.
            if (mCur != null && mCur.getCount() > 0) {
                mCur.moveToFirst();
                for (int i = 0; i < mCur.getCount(); i++) {
                    groupList.add(mCur.getString(mCur.getColumnIndex(DatabaseAdapter.DISEASE_TYPE)));
                    mCur.moveToNext();
                }
            }
            if (mCur != null) {
                mCur.close();
            }

        } catch (Exception ex) {
            // On failure groupList keeps the types read before the error, and only those get
            // sections.
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();

        } finally {
            // Runs even after an exception, so the database is closed before populateDiseaseList
            // opens it again.
            dbAdapter.close();
        }

    }

    private void populateDiseaseList(String category) {

        // Array list
        List<Item> diseaseItemList = new ArrayList<>();
        DiseaseItem mDiseaseSubCatItem = null;

        try {
            dbAdapter.open();

            for (String group : groupList) {
                Cursor mCur = dbAdapter.getDisease(category, group);

                // A type with no diseases gets no header: types Viral and Fungal with three and
                // zero diseases give one header and three disease rows.
                if (mCur != null && mCur.getCount() > 0) {

                    diseaseItemList.add(new FormularyHeader(group));

                    mCur.moveToFirst();
                    for (int j = 0; j < mCur.getCount(); j++) {

                        String diseaseCode = mCur.getString(mCur.getColumnIndex(DatabaseAdapter.DISEASE_CODE));
                        String diseaseName = mCur.getString(mCur.getColumnIndex(DatabaseAdapter.DISEASE_NAME));

                        mDiseaseSubCatItem = new DiseaseItem(diseaseCode, diseaseName);
                        diseaseItemList.add(mDiseaseSubCatItem);
                        mCur.moveToNext();
                    }

                }
                if (mCur != null) {
                    mCur.close();
                }
            }

        } catch (Exception ex) {
            // Errors are only logged; the adapter below still shows any rows collected before the
            // failure.
            Log.e(TAG, ex.getMessage());

        } finally {
            dbAdapter.close();
        }

        // Rows arrive in section order, each header followed by its diseases sorted by name.
        PoultryProductAdapter adapter = new PoultryProductAdapter(DiseaseActivity.this, diseaseItemList);
        lvDisease.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    private void setupActionbar() {

        PaaiUtils.actionbarColor(mContext);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the up arrow without the app icon; onOptionsItemSelected handles its tap.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    private void initialize() {
        lvDisease = findViewById(R.id.lvDisease);
    }

}
