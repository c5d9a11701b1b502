/*
 * Draws one drawable inside the padded area, scaled by the smaller of the width and height ratios
 * so that it fits whole and is centred. setImageDrawable stores the drawable and invalidates the
 * view so that onDraw runs again, and setOnc wraps a tap callback as the view's click listener.
 */
package com.normevia.widget.largeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one drawable scaled to fit the view, centred, keeping its aspect ratio; a tap calls the
 * callback given to setOnc.
 */
public class LargeImageView extends View {

    private Drawable drawable;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setOnc(final OnC onc) {
        setOnClickListener(v -> onc.onc());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            // No intrinsic size (e.g. a colour): fill the view.
            dw = w;
            dh = h;
        }
        // The smaller ratio makes the image fit both ways. A 200x100 drawable in a 100x100 area
        // gives min(0.5, 1) = 0.5, so it is drawn at 100x50, 25 px below the top padding.
        float scale = Math.min((float) w / dw, (float) h / dh);
        int sw = Math.round(dw * scale);
        int sh = Math.round(dh * scale);
        int left = getPaddingLeft() + (w - sw) / 2;
        int top = getPaddingTop() + (h - sh) / 2;
        // Bounds are reset on every draw, so a change of view size is picked up without any other
        // state.
        drawable.setBounds(left, top, left + sw, top + sh);
        drawable.draw(canvas);
    }

    /**
     * Tap callback.
     */
    public interface OnC {
        void onc();
    }
}
