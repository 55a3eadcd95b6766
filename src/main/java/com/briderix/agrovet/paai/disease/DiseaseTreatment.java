package com.briderix.agrovet.paai.disease;

import com.briderix.agrovet.paai.product.poultry.FormularyActivity2;
import com.briderix.agrovet.paai.utils.PaaiUtils;

/**
 * The treatment of one disease: titled with the disease name it is given, it opens that disease's
 * treatment document in the PDF viewer.
 */
public class DiseaseTreatment extends FormularyActivity2 {

    @Override
    protected void openDocument() {
        String name = getIntent().getStringExtra(PaaiUtils.FILE_DISEASE_TREATMENT);
        showDocument(name, name + PaaiUtils.PDF_FILE_EXTENSION, PaaiUtils.TREATMENT_PDF_FOLDER);
    }
}
