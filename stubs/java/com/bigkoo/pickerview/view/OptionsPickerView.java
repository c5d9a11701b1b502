package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Part of the small replacement for the PickerView library written for this app: one to three
 * columns of items (shown by String.valueOf), linked or independent. Submit reports the row of
 * each column.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * Linked columns: the second shows options2Items.get(first row) and the third
     * options3Items.get(first row).get(second row).
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        picker1 = addColumn(null);
        fill(picker1, options1Items, options.option1);
        if (options2Items != null) {
            picker2 = addColumn(null);
            picker1.setOnValueChangedListener((picker, oldVal, newVal) -> linkSecond());
            linkSecond();
        }
        if (options3Items != null) {
            picker3 = addColumn(null);
            picker2.setOnValueChangedListener((picker, oldVal, newVal) -> linkThird());
            linkThird();
        }
    }

    /** Independent columns that always show their whole lists; a null list has no column. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        picker1 = addColumn(null);
        fill(picker1, options1Items, options.option1);
        if (options2Items != null) {
            picker2 = addColumn(null);
            fill(picker2, options2Items, 0);
        }
        if (options3Items != null) {
            picker3 = addColumn(null);
            fill(picker3, options3Items, 0);
        }
    }

    private void linkSecond() {
        fill(picker2, at(items2, picker1.getValue()), 0);
        if (picker3 != null) {
            linkThird();
        }
    }

    private void linkThird() {
        fill(picker3, at(at(items3, picker1.getValue()), picker2.getValue()), 0);
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    /** Shows items in picker (one blank row when there are none) and selects row selected. */
    private static void fill(NumberPicker picker, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(selected, labels.length - 1));
    }

    private static int value(NumberPicker picker) {
        return picker == null ? 0 : picker.getValue();
    }

    @Override
    protected void returnData(View v) {
        options.optionsSelectListener.onOptionsSelect(value(picker1), value(picker2), value(picker3), v);
    }
}
