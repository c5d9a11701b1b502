package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Part of the small replacement for the PickerView library written for this app: a column per
 * shown field (year, month, day, hour, minute, second). Hidden fields keep the first shown date;
 * the first shown date and the result are moved into the range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar date;

    public TimePickerView(PickerOptions options) {
        super(options);
        date = within(options.date == null ? Calendar.getInstance() : options.date);
        int[] min = {options.startDate == null ? 1900 : options.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {options.endDate == null ? 2100 : options.endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            NumberPicker picker = addColumn(options.labels == null ? null : options.labels[i]);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            // Months are shown from 1.
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setOnValueChangedListener((p, oldVal, newVal) -> fitDays());
            pickers[i] = picker;
        }
        fitDays();
    }

    /** The first shown date with the shown fields replaced; the day is cut to the month's length. */
    private Calendar chosen() {
        Calendar calendar = (Calendar) date.clone();
        int day = pickers[2] == null ? calendar.get(Calendar.DAY_OF_MONTH) : pickers[2].getValue();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i != 2 && pickers[i] != null) {
                calendar.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private void fitDays() {
        if (pickers[2] != null) {
            pickers[2].setMaxValue(chosen().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** A copy of calendar moved into the range. */
    private Calendar within(Calendar calendar) {
        if (options.startDate != null && calendar.before(options.startDate)) calendar = options.startDate;
        if (options.endDate != null && calendar.after(options.endDate)) calendar = options.endDate;
        return (Calendar) calendar.clone();
    }

    @Override
    protected void returnData(View v) {
        options.timeSelectListener.onTimeSelect(within(chosen()).getTime(), v);
    }
}
