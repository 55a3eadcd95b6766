/*
 * Represents one disease as a list row that holds a code and a display name. It reports the
 * list-item row type and builds or refills a row view showing only the name. The code is never
 * displayed; it is read back through its getter.
 */
package com.briderix.agrovet.paai.disease.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.poulty.adapter.PoultryProductAdapter;
import com.briderix.agrovet.paai.product.poultry.model.Item;

public class DiseaseItem implements Item {

    private final String diseaseCode;
    private final String diseaseName;

    public DiseaseItem(String diseaseCode, String diseaseName)
    {
        this.diseaseCode = diseaseCode;
        this.diseaseName = diseaseName;
    }

    @Override
    public int getViewType() {
        return PoultryProductAdapter.RowType.LIST_ITEM.ordinal();
    }

    /**
     * Builds the row from the disease_item layout, or reuses the view passed in.
     */
    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;

        // A recycled view is rebound as is, so the name is set on every call, not only after
        // inflation.
        if (convertView == null) {
            view = inflater.inflate(R.layout.disease_item, null);
        } else {
            view = convertView;
        }

        TextView diseaseListItem = view.findViewById(R.id.txtDiseaseName);
        diseaseListItem.setText(diseaseName);

        return view;
    }

    public String getDiseaseCode() {
        return diseaseCode;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
