/*
 * Opens the product and disease lists from the main screen's buttons, checks their titles and
 * rows, then taps rows and follows the started screens to the PDF hand-off. Rows are compared as
 * text: rows() flattens each row view into its texts, and tap() finds a row by that same text.
 * With activity checks on, a start that nothing resolves throws, so document tests register an app
 * accepting PDF views; the last test leaves it out.
 */
package com.briderix.agrovet.paai;

import static com.briderix.agrovet.paai.MainActivityTest.next;
import static com.briderix.agrovet.paai.MainActivityTest.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.disease.DiseaseActivity;
import com.briderix.agrovet.paai.disease.DiseaseTreatment;
import com.briderix.agrovet.paai.helper.SharedPreferencesHelper;
import com.briderix.agrovet.paai.product.poultry.FormularyActivity2;
import com.briderix.agrovet.paai.product.poultry.PoultryProductActivity;
import com.briderix.agrovet.paai.utils.PaaiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Each row's texts joined by " / ". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A null convertView makes the adapter build a fresh view for each position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            List<View> views = new ArrayList<>();
            views.add(row);
            // Breadth-first, so a header row yields one text such as Antibiotic and an item row
            // two, as in Broilcin Powder / Enrofloxacin.
            while (!views.isEmpty()) {
                View view = views.remove(0);
                if (view instanceof TextView) {
                    text.append(text.length() > 0 ? " / " : "").append(((TextView) view).getText());
                }
                // Button extends TextView, so button labels are collected too.
                for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /**
     * Storage is granted so the button opens its list instead of toasting.
     */
    private static <T extends AppCompatActivity> T open(int button, Class<T> type) {
        MainActivity main = startMain(true);
        main.findViewById(button).performClick();
        return next(main, type);
    }

    /** Taps the row with the given texts and starts the activity that the tap opens. */
    private static <T extends AppCompatActivity> T tap(AppCompatActivity screen, int listId, String rowText, Class<T> opens) {
        ListView list = screen.findViewById(listId);
        // The text must match rows() exactly; an absent row gives -1.
        int position = rows(list).indexOf(rowText);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(screen, opens);
    }

    /** Installs an app on the host that views PDF documents, as a PDF viewer does. */
    private static void installPdfViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.PdfViewer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // With activity checks on, an intent no activity resolves throws instead of being
        // recorded, so the filter above decides whether the viewer start succeeds.
        shadowOf(app).checkActivities(true);
    }

    /** Asserts that the document was copied into the app's files and handed to the viewer. */
    private static void assertViewerOpened(AppCompatActivity document, String fileName) throws Exception {
        // The copy is expected directly in the app's files directory under the bare file name,
        // matching the asset byte for byte.
        File copy = new File(document.getFilesDir(), fileName);
        try (InputStream asset = document.getAssets().open(fileName)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        Intent view = shadowOf(document).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("file://" + copy.getPath(), view.getDataString());
    }

    @Test
    public void productListGroupsProductsUnderTheirTypes() {
        PoultryProductActivity products = open(R.id.btnPoultry, PoultryProductActivity.class);
        assertEquals("Poultry Product", products.getSupportActionBar().getTitle());
        // Each type header comes before the products under it, and each product row shows two
        // texts.
        assertEquals(List.of("Antibiotic", "Broilcin Powder / Enrofloxacin", "Chickmox Powder / Amoxicillin",
                "Vitamin & Mineral", "Layvit Liquid / Vitamin A, D3, E"),
                rows(products.findViewById(R.id.lvPoultryProduct)));
    }

    @Test
    public void diseaseListShowsTypesInDescendingOrder() {
        DiseaseActivity diseases = open(R.id.btnDisAnimal, DiseaseActivity.class);
        assertEquals("Animal Disease", diseases.getSupportActionBar().getTitle());
        // The Viral group is expected before Parasitic, and a disease row carries one text.
        assertEquals(List.of("Viral", "Foot and Mouth Disease", "Parasitic", "Babesiosis", "Fascioliasis"),
                rows(diseases.findViewById(R.id.lvDisease)));
    }

    @Test
    public void productOpensItsFormularyInEnglishAndBengali() throws Exception {
        installPdfViewer();
        PoultryProductActivity products = open(R.id.btnAqua, PoultryProductActivity.class);
        FormularyActivity2 formulary = tap(products, R.id.lvPoultryProduct,
                "Pondsafe Liquid / Benzalkonium Chloride", FormularyActivity2.class);
        // In English the title is the product name and the file is the gen code plus .pdf, here
        // A102.pdf.
        assertEquals("Pondsafe Liquid", formulary.getSupportActionBar().getTitle());
        assertViewerOpened(formulary, "A102.pdf");

        // The language changes while the list still shows English rows, so the same row text is
        // tapped; the new intent carries the Bengali name, which FormularyActivity2 prefers for
        // the title, while the file still comes from the gen code.
        new SharedPreferencesHelper(products).setUserLang(PaaiUtils.KEY_BN);
        formulary = tap(products, R.id.lvPoultryProduct,
                "Pondsafe Liquid / Benzalkonium Chloride", FormularyActivity2.class);
        assertEquals("A102", formulary.getIntent().getStringExtra(PaaiUtils.KEY_GEN_CODE));
        assertEquals("পন্ডসেফ তরল", formulary.getSupportActionBar().getTitle());
        assertViewerOpened(formulary, "A102.pdf");
    }

    @Test
    public void diseaseOpensItsTreatment() throws Exception {
        installPdfViewer();
        DiseaseActivity diseases = open(R.id.btnDisPoultry, DiseaseActivity.class);
        DiseaseTreatment treatment = tap(diseases, R.id.lvDisease, "Newcastle Disease", DiseaseTreatment.class);
        assertEquals("Newcastle Disease", treatment.getSupportActionBar().getTitle());
        // Treatment files are named after the disease itself, so the space stays in Newcastle
        // Disease.pdf.
        assertViewerOpened(treatment, "Newcastle Disease.pdf");
    }

    @Test
    public void withoutAPdfViewerTheDocumentToastsInstead() {
        // Activity checks are on but no PDF viewer is registered, so the treatment screen's view
        // intent resolves to nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DiseaseActivity diseases = open(R.id.btnDisAqua, DiseaseActivity.class);
        tap(diseases, R.id.lvDisease, "Columnaris", DiseaseTreatment.class);
        assertEquals("NO Pdf Viewer", ShadowToast.getTextOfLatestToast());
    }
}
