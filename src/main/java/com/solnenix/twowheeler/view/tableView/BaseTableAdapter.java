package com.solnenix.twowheeler.view.tableView;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the view of each (row, column) cell of a table.
 */
public abstract class BaseTableAdapter {

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);
}
