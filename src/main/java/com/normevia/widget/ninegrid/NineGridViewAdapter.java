package com.normevia.widget.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * Pictures of a NineGridView and what a tap on one of them does.
 */
public abstract class NineGridViewAdapter {

    private final Context context;
    final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    void onItemClick(NineGridView view, int index) {
        onImageItemClick(context, view, index, imageInfo);
    }

    /**
     * Called with the index of the tapped picture and the whole list.
     */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);
}
