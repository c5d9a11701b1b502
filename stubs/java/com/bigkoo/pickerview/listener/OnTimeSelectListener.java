package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Part of the small replacement for the PickerView library written for this app: receives the
 * chosen date when submit is pressed.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
