/*
 * Row contract: reports a view type and builds or rebinds its view.
 */
package com.briderix.agrovet.paai.product.poultry.model;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
    int getViewType();
    View getView(LayoutInflater inflater, View view);
}
