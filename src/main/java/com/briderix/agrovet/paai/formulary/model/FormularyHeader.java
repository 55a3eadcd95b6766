/*
 * Section header row for formulary lists. It reports the header row type, so it is told apart from
 * list items, and shows its name in the separator text view.
 */
package com.briderix.agrovet.paai.formulary.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briderix.agrovet.paai.R;
import com.briderix.agrovet.paai.poulty.adapter.PoultryProductAdapter;
import com.briderix.agrovet.paai.product.poultry.model.Item;

public class FormularyHeader implements Item {

    private final String name;

    public FormularyHeader(String name){
        this.name = name;
    }

    @Override
    public int getViewType() {
        return PoultryProductAdapter.RowType.HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;

        // A reused view gets its text replaced on every call, so a recycled header never keeps an
        // earlier name.
        if (convertView == null) {
            view = inflater.inflate(R.layout.formula_list_header, null);
        } else {
            view = convertView;
        }

        TextView text = view.findViewById(R.id.textSeparator);
        text.setText(name);

        return view;
    }
}
