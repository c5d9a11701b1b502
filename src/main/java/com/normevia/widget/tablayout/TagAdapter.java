package com.normevia.widget.tablayout;

import android.view.View;

import java.util.List;

/**
 * Tags of a TagFlowLayout, one view per item of the list. The list is kept, not copied: after
 * changing it, call notifyDataChanged.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }

    /**
     * Rebuilds the tag views of the layout showing this adapter.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.bindViews();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
