// Stands in for SmartRefreshLayout (com.scwang.smartrefresh 1.1.x, served by no registry): a ViewGroup around its
// single content child. Pulled down at the top it shows the header and calls onRefresh, pulled up at the bottom
// it shows the footer and calls onLoadMore; finishRefresh/finishLoadMore put the content back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** Height of the header and footer, and the pull that triggers them. */
    private final int triggerHeight;
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** How far the content is moved: down when positive, up when negative. */
    private int spinner;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    /**
     * Returns nothing in this stub, unlike the library's setRefreshHeader, which returns the
     * layout so that calls can be chained.
     */
    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header.getView());
        header = refreshHeader;
        addView(header.getView());
        if (primaryColors != null) header.setPrimaryColors(primaryColors);
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) removeView(footer.getView());
        footer = refreshFooter;
        addView(footer.getView());
        if (primaryColors != null) footer.setPrimaryColors(primaryColors);
    }

    public void setPrimaryColors(@ColorInt int... colors) {
        primaryColors = colors;
        if (header != null) header.setPrimaryColors(colors);
        if (footer != null) footer.setPrimaryColors(colors);
    }

    public void setPrimaryColorsId(@ColorRes int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        setPrimaryColors(colors);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (loading) {
            loading = false;
            animateSpinner(0);
        }
    }

    /** Shows the header and calls onRefresh; false when a refresh or load is already running. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        animateSpinner(triggerHeight);
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (content != null) {
            content.measure(exactWidth, heightMeasureSpec);
            height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        }
        int exactTrigger = MeasureSpec.makeMeasureSpec(triggerHeight, MeasureSpec.EXACTLY);
        if (header != null) header.getView().measure(exactWidth, exactTrigger);
        if (footer != null) footer.getView().measure(exactWidth, exactTrigger);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) content.layout(0, 0, width, height);
        if (header != null) header.getView().layout(0, -triggerHeight, width, 0);
        if (footer != null) footer.getView().layout(0, height, width, height + triggerHeight);
    }

    private boolean canPull(int direction) {
        return content == null || !content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = event.getY() - downY;
            if ((dy > touchSlop && canPull(-1)) || (dy < -touchSlop && canPull(1))) {
                downY = event.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && !loading) {
                    float dy = (event.getY() - downY) / 2;
                    if (dy > 0 && canPull(-1)) {
                        moveSpinner((int) Math.min(dy, 2 * triggerHeight));
                    } else if (dy < 0 && canPull(1)) {
                        moveSpinner((int) Math.max(dy, -2 * triggerHeight));
                    } else {
                        moveSpinner(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing || loading) return true;
                if (spinner >= triggerHeight) {
                    refreshing = true;
                    animateSpinner(triggerHeight);
                    if (listener != null) listener.onRefresh(this);
                } else if (spinner <= -triggerHeight) {
                    loading = true;
                    animateSpinner(-triggerHeight);
                    if (listener != null) listener.onLoadMore(this);
                } else {
                    animateSpinner(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void animateSpinner(int to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, to).setDuration(250);
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void moveSpinner(int value) {
        spinner = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) {
            header.getView().setTranslationY(value);
            header.onMoving(Math.max(value, 0), triggerHeight, refreshing);
        }
        if (footer != null) {
            footer.getView().setTranslationY(value);
            footer.onMoving(Math.max(-value, 0), triggerHeight, loading);
        }
    }
}
