/*
 * Holds a formula code and its notes as a list-item row whose view comes from the formula_notes
 * layout. The view is returned without any text bound from the fields, so callers reach the code
 * and notes through the getters.
 */
package com.briderix.agrovet.paai.formulary.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.poulty.adapter.PoultryProductAdapter;
import com.briderix.agrovet.paai.product.poultry.model.Item;

public class FormulaNotesItem implements Item{

    private final String frmCode;
    private final String frmNotes;
    private Context mContext;

    public FormulaNotesItem(Context context, String formulaCode, String formulaNotes)
    {
        this.mContext = context;
        this.frmCode = formulaCode;
        this.frmNotes = formulaNotes;
    }

    @Override
    public int getViewType() {
        return PoultryProductAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;

        // Inflates only when no view is offered for reuse; otherwise the given view is returned
        // unchanged.
        if (convertView == null) {
            view = inflater.inflate(R.layout.formula_notes, null);
        } else {
            view = convertView;
        }

        return view;
    }

    public String getFrmCode() {
        return frmCode;
    }

    public String getFrmNotes() {
        return frmNotes;
    }
}
