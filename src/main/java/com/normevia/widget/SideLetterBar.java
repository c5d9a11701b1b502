/*
 * Draws the letters of LETTERS in equal-height cells, centred horizontally. A touch's y position
 * is mapped to the same cells, and the listener and overlay are told only when the touched cell
 * changes. Lifting or cancelling resets the choice and hides the overlay.
 */
package com.normevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar A-Z and "#" beside the city list. Touching or sliding over it reports the
 * letter under the finger and shows it in the overlay until the finger is lifted.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the cell last reported, or -1 when no finger is down.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener listener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets one of 27 equal slices of the height.
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // ascent is negative, so this baseline centres the glyph vertically within its cell.
        float baseline = (cell - paint.descent() - paint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Resetting choose here means a new touch on the same letter is reported again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            return true;
        }
        // For example, a height of 540 and y = 100 give 100 / 540 * 27 = 5, which is "F". A touch
        // below the bar gives an index of 27 or more and is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            if (overlay != null) {
                overlay.setText(LETTERS[index]);
                overlay.setVisibility(VISIBLE);
            }
        }
        // Returning true keeps the MOVE events coming so sliding keeps updating the letter.
        return true;
    }

    /**
     * Receives the letter touched on the bar.
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
