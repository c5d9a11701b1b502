/*
 * Shows up to nine thumbnails as equal squares. setAdapter creates or reuses one ImageView per
 * picture and loads its thumbnail. onMeasure derives the column count and cell size from the child
 * count and width, and onLayout places children row by row using the columns and cell fields that
 * onMeasure left. Taps go back to the adapter with the child's index.
 */
package com.normevia.widget.ninegrid;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.normevia.util.GlideUtil;
import com.normevia.util.UiUtils;

/**
 * Up to nine square thumbnails in a grid: one picture at two thirds of the width, four in two
 * columns, otherwise three columns. Tapping a thumbnail goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX = 9;

    private final int gap;
    private int columns;
    private int cell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gap = UiUtils.dipToPx(context, 3);
    }

    /**
     * Shows the adapter's pictures; the view is hidden when there are none.
     */
    public void setAdapter(final NineGridViewAdapter adapter) {
        int count = Math.min(adapter.imageInfo.size(), MAX);
        setVisibility(count == 0 ? GONE : VISIBLE);
        // Surplus children left from a longer earlier list are dropped; the remaining ones are
        // reused and only get a new listener and image.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView;
            if (i < getChildCount()) {
                imageView = (ImageView) getChildAt(i);
            } else {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
            }
            final int index = i;
            imageView.setOnClickListener(v -> adapter.onItemClick(this, index));
            GlideUtil.load(adapter.imageInfo.get(i).thumbnailUrl, imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int inner = width - getPaddingLeft() - getPaddingRight();
        // A cell is a third of the inner width after two gaps. For example, an inner width of 306
        // px with a 3 px gap gives (306 - 6) / 3 = 100.
        cell = (inner - gap * 2) / 3;
        columns = count == 4 ? 2 : Math.min(count, 3);
        if (count == 1) {
            // A single picture spans two cells and the gap between them, 203 in that example,
            // which is two thirds of the width.
            cell = cell * 2 + gap;
        }
        // Ceiling division: 5 pictures in 3 columns give 2 rows. The zero check avoids dividing by
        // zero when there are no children.
        int rows = columns == 0 ? 0 : (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Relies on columns from the last onMeasure. Index 4 of 5 with 3 columns lands in
            // column 1 of row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
