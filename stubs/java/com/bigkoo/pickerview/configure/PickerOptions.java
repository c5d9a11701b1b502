package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Part of the small replacement for the PickerView library written for this app: the settings a
 * builder collects and its picker reads.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public String textContentTitle = "";
    public int textColorCancel = Color.DKGRAY;
    public int textColorConfirm = Color.DKGRAY;
    /** Whether a touch outside the picker closes it. */
    public boolean cancelable = true;
    /** true: centred dialog; false: full width at the bottom of the screen. */
    public boolean isDialog;

    /** Row first shown in the first column of an options picker. */
    public int option1;

    /** Shown time columns: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Labels after the six time columns; null for none. */
    public String[] labels;
    /** First shown date; null for now. */
    public Calendar date;
    /** Range of the time picker; null ends are open. */
    public Calendar startDate;
    public Calendar endDate;
}
