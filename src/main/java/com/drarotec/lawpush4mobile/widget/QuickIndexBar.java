/*
 * Vertical strip that draws the digits 1 to 9 in equal-height cells and turns touches into digit
 * choices. onTouchEvent maps the finger's y to a cell and stores it in touchedIndex. It tells the
 * listener only when the cell changes, and onDraw paints that cell in the highlight colour.
 * Releasing or cancelling resets touchedIndex to -1, which leaves every digit grey.
 */
package com.drarotec.lawpush4mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.drarotec.lawpush4mobile.R;

/**
 * Side bar with the leading digits 1 to 9 of the violation codes (AllCodeActivity matches a code's
 * first character) stacked from top to bottom. Touching or sliding over it reports
 * each newly touched letter; lifting the finger reports the release.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    public interface LetterChangeListener {
        void onLetterChanged(String letter);

        void onLetterReleased();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener letterChangeListener;
    /**
     * -1 while nothing is touched; otherwise an index into LETTERS.
     */
    private int touchedIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(LetterChangeListener listener) {
        this.letterChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that centres the text in its cell, since ascent is negative. For a 50px cell
        // with ascent -12 and descent 3, the baseline sits (50 + 12 - 3) / 2 = 29.5px below the
        // cell top.
        float baseline = (cellHeight - metrics.ascent - metrics.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? ContextCompat.getColor(getContext(), R.color.text_color_select)
                    : ContextCompat.getColor(getContext(), R.color.color_999999));
            canvas.drawText(LETTERS[i], getWidth() / 2f, i * cellHeight + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Cell under the finger: on a 450px bar, y = 120 gives 120 * 9 / 450 = 2.4,
                // truncated to 2, which is the digit 3. The clamp keeps a finger above or below
                // the bar on the first or last digit.
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (letterChangeListener != null) {
                        letterChangeListener.onLetterChanged(LETTERS[index]);
                    }
                }
                // Returning true on DOWN keeps the later MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (letterChangeListener != null) {
                    letterChangeListener.onLetterReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
