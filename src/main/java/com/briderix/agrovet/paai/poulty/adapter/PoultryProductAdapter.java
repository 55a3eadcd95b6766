/*
 * Adapts a list of Item rows for a ListView by leaving each row's view type and view building to
 * the Item itself; the adapter only supplies the inflater and the number of types.
 */
package com.briderix.agrovet.paai.poulty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.briderix.agrovet.paai.product.poultry.model.Item;

import java.util.List;

/**
 * A list of header and item rows. Each row reports its own view type and builds its own view.
 */
public class PoultryProductAdapter extends ArrayAdapter<Item> {

    private final LayoutInflater mInflater;

    public enum RowType {
        LIST_ITEM, HEADER_ITEM
    }

    public PoultryProductAdapter(Context context, List<Item> items) {
        // Resource id 0 is passed because getView below never falls back on ArrayAdapter's own
        // layout.
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two, one per RowType constant, so each Item's getViewType must return 0 or 1 for the
        // ListView's view recycling to hold.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(mInflater, convertView);
    }
}
