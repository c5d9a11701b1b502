package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Part of the small replacement for the PickerView library written for this app: receives the
 * chosen row of each column (0 for a column that is not shown) when submit is pressed.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
