/*
 * Holds one product row: code, English and Bengali product name and form, English and Bengali
 * generic name, and the user language, all fixed at construction. As an Item it reports the
 * LIST_ITEM row type and fills poultry_product_item with the English name and form and the generic
 * name. The getters supply the code and names that the list screen sends on when a row is tapped.
 */
package com.briderix.agrovet.paai.product.poultry.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.poulty.adapter.PoultryProductAdapter;

public class ProductItem implements Item {
    private final String userLang;
    private final String productNameBN;
    private final String productFormBN;
    private final String productName;
    private final String productForm;
    private final String genericName;
    private final String genericNameBN;
    private final String productCode;

    /**
     * The argument order differs from the field order; the poultry list screen passes brand names
     * as name and brandnameBN, so productName and productNameBN hold brand names.
     */
    public ProductItem(String userLang, String name, String brandnameBN, String gName, String gNameBN, String code, String pForm, String pFormBN) {
        this.userLang = userLang;
        this.productName = name;
        this.productNameBN = brandnameBN;
        this.genericName = gName;
        this.genericNameBN = gNameBN;
        this.productCode = code;
        this.productForm = pForm;
        this.productFormBN = pFormBN;
    }

    @Override
    public int getViewType() {
        // Returns the ordinal of the LIST_ITEM constant, so the number follows that enum's
        // declaration order.
        return PoultryProductAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater,View view) {
        // A view passed in for reuse is rebound; a new one is inflated only when none is given.
        if (view == null) {
            view = inflater.inflate(R.layout.poultry_product_item, null);
        }
        TextView pName = view.findViewById(R.id.txtProductName);
        TextView gName = view.findViewById(R.id.txtGeneicName);
        // The display always uses the English fields, whatever userLang holds.
        pName.setText(productName + " " + productForm);
        // Concatenating with an empty string shows a null generic name as the text "null" instead
        // of throwing.
        gName.setText("" + genericName);
        return view;
    }

    public String getUserLang() {
        return userLang;
    }

    public String getProductName() {
        return productName;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getProductCode() {
        return productCode;
    }


    public String getProductForm() {
        return productForm;
    }

    public String getProductNameBN() {
        return productNameBN;
    }

    public String getGenericNameBN() {
        return genericNameBN;
    }

    public String getProductFormBN() {
        return productFormBN;
    }
}
