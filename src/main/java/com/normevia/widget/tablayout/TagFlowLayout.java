/*
 * Rebuilds its children from a TagAdapter. setAdapter links the adapter back to this layout so
 * that the adapter's notifyDataChanged can call bindViews, which drops every view and asks the
 * adapter for a fresh one per item.
 */
package com.normevia.widget.tablayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setLayout(this);
        bindViews();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void bindViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // The listener is read at tap time, so setOnTagClickListener works whether it is
            // called before or after setAdapter, and a tap with no listener does nothing. Each
            // view keeps the position it was built for, which stays correct because every data
            // change rebuilds all the views.
            view.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(view, position, this);
                }
            });
            addView(view);
        }
    }

    /**
     * Receives taps on tags; the result tells whether the tap was consumed.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
