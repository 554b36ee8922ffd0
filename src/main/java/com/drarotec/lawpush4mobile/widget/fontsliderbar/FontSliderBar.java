/*
 * Draws a horizontal tick bar with a round thumb and turns touches into a tick index. Every
 * position comes from the same few sizes: the thumb radius insets the bar from the left and right
 * padding, and the large text plus textPadding sits above it, so onMeasure, onDraw and
 * onTouchEvent all work through the same helpers. The three share thumbX: a press writes the
 * finger position, the release hands it to an animator or resets it to -1, and onDraw falls back
 * to the current tick when it is -1. Setters only store values, so the caller must call apply() to
 * remeasure and redraw.
 */
package com.drarotec.lawpush4mobile.widget.fontsliderbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with evenly spaced ticks and a round thumb that rests on one tick. A small "A"
 * stands over the first tick and a large one over the last. Dragging or tapping moves the thumb;
 * on release it settles on the nearest tick and a changed index is reported. The setters return
 * the bar so they can be chained, and apply() redraws it with the new settings.
 */
public class FontSliderBar extends View {

    public interface OnSliderChangeListener {
        void onSliderChange(FontSliderBar fontSliderBar, int index);
    }

    /**
     * Ticks are spread evenly from barLeft to barRight; see tickX.
     */
    private int tickCount = 5;
    /**
     * The pixel sizes here are set from dp in the constructor and can be overridden by the
     * setters.
     */
    private float tickHeight;
    private int barColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private int textPadding;
    private int textSize;
    private float thumbRadius;
    private int thumbColorNormal = Color.GRAY;
    private int thumbColorPressed = Color.GRAY;
    /**
     * When false, a release snaps the thumb to its tick without an animation.
     */
    private boolean animation = true;
    private OnSliderChangeListener onSliderChangeListener;

    /**
     * Changed by setThumbIndex, which does not report it, or by a release on another tick, which
     * does.
     */
    private int currentIndex;
    private boolean pressed;
    /**
     * Thumb centre while it is dragged or animated; -1 means it sits on the current tick.
     */
    private float thumbX = -1;
    /**
     * Kept so a new press can cancel a settle animation that is still running.
     */
    private ValueAnimator animator;
    /**
     * Shared by all drawing; onDraw sets the colour, stroke and text size before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontSliderBar(Context context) {
        this(context, null);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and converted to pixels; at density 2 the tick is 30 px tall and
        // the thumb radius is 20 px.
        float density = getResources().getDisplayMetrics().density;
        tickHeight = 15 * density;
        textPadding = (int) (10 * density);
        textSize = (int) (14 * density);
        thumbRadius = 10 * density;
    }

    public FontSliderBar setTickCount(int tickCount) {
        this.tickCount = tickCount;
        return this;
    }

    public FontSliderBar setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontSliderBar setThumbRadius(float thumbRadius) {
        this.thumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
        this.thumbColorNormal = thumbColorNormal;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
        this.thumbColorPressed = thumbColorPressed;
        return this;
    }

    public FontSliderBar setOnSliderChangeListener(OnSliderChangeListener listener) {
        this.onSliderChangeListener = listener;
        return this;
    }

    /**
     * Puts the thumb on a tick without reporting it.
     */
    public FontSliderBar setThumbIndex(int index) {
        // Clamps to 0..tickCount-1, e.g. with 5 ticks 9 becomes 4 and -2 becomes 0; it reads
        // tickCount, so set the count first when chaining.
        this.currentIndex = Math.max(0, Math.min(tickCount - 1, index));
        return this;
    }

    public FontSliderBar withAnimation(boolean animation) {
        this.animation = animation;
        return this;
    }

    public void apply() {
        // A layout pass is needed because tick height, text size and radius change the measured
        // height.
        requestLayout();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private float largeTextSize() {
        // The large "A" is 1.5 times the small one, e.g. 28 px gives 42 px.
        return textSize * 1.5f;
    }

    private float halfBarHeight() {
        // Half of the taller of tick and thumb, so both fit around the bar line; at density 2 this
        // is max(15, 20) = 20 px.
        return Math.max(tickHeight / 2f, thumbRadius);
    }

    private float barY() {
        return getPaddingTop() + largeTextSize() + textPadding + halfBarHeight();
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float tickX(int index) {
        // With fewer than two ticks everything sits at barLeft, which avoids a division by zero;
        // with barLeft 20, barRight 420 and 5 ticks, index 2 is at 20 + 400*2/4 = 220.
        return tickCount < 2 ? barLeft() : barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with no padding this is 42 + 20 + 20 + 20 = 102 px; resolveSize respects an
        // exact or at-most height from the parent.
        int height = (int) (barY() + halfBarHeight()) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        paint.setColor(barColor);
        // Bar and ticks share a 2 dp stroke.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawLine(barLeft(), y, barRight(), y, paint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawLine(tickX(i), y - tickHeight / 2f, tickX(i), y + tickHeight / 2f, paint);
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text baseline sits textPadding above the top of the bar area, so both letters share
        // one baseline.
        float textBottom = y - halfBarHeight() - textPadding;
        paint.setTextSize(textSize);
        canvas.drawText("A", tickX(0), textBottom, paint);
        paint.setTextSize(largeTextSize());
        canvas.drawText("A", tickX(tickCount - 1), textBottom, paint);
        paint.setColor(pressed ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(thumbX >= 0 ? thumbX : tickX(currentIndex), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed when disabled or without ticks, so they pass on to the parent.
        if (!isEnabled() || tickCount < 1) {
            return false;
        }
        // Clamping keeps the thumb on the bar and keeps the index calculation in 0..tickCount-1.
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the old animation from overwriting thumbX under the finger.
                if (animator != null) {
                    animator.cancel();
                }
                pressed = true;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                thumbX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Rounds to the nearest tick: with barLeft 20, barRight 420 and 5 ticks, a release
                // at 300 gives 280*4/400 = 2.8, so tick 3; a cancel settles the same way.
                int index = tickCount < 2 ? 0 : Math.round((x - barLeft()) * (tickCount - 1) / (barRight() - barLeft()));
                // The animation starts before currentIndex changes, so the listener runs while the
                // thumb is still moving.
                moveThumbTo(x, index);
                if (index != currentIndex) {
                    currentIndex = index;
                    if (onSliderChangeListener != null) {
                        onSliderChangeListener.onSliderChange(this, index);
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void moveThumbTo(float fromX, int index) {
        if (!animation) {
            // Setting -1 lets onDraw place the thumb on the tick of currentIndex.
            thumbX = -1;
            return;
        }
        // Slides from the release point to the chosen tick in 150 ms.
        animator = ValueAnimator.ofFloat(fromX, tickX(index));
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the last frame thumbX goes back to -1, so the thumb follows currentIndex
                // again, also after a later width change.
                thumbX = animation.getAnimatedFraction() >= 1f ? -1 : (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
