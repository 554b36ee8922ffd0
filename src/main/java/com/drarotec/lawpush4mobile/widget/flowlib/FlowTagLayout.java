/*
 * ViewGroup that asks a ListAdapter for one view per item and wraps the views into rows.
 * setAdapter and every adapter data change call reloadData, which recreates all child views and
 * empties the selection. Clicks pass through onTagClicked, which updates the selected list and
 * each child's selected state for the mode, then reports to the listeners. onMeasure and onLayout
 * apply the same wrapping rule, so measured rows match placed rows.
 */
package com.drarotec.lawpush4mobile.widget.flowlib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's tag views out in rows that wrap at the right edge. In mode 1 one tag can be
 * selected (a second click on it clears it), in mode 2 any number; mode 0 only reports clicks.
 * A selected tag view is marked with setSelected(true).
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Values for tagCheckMode; in mode 0 no selection is kept.
     */
    static final int FLOW_TAG_CHECKED_NONE = 0;
    static final int FLOW_TAG_CHECKED_SINGLE = 1;
    static final int FLOW_TAG_CHECKED_MULTI = 2;

    protected int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Selected positions in the order they were picked.
     */
    protected final List<Integer> selected = new ArrayList<>();
    private ListAdapter adapter;
    protected OnTagSelectListener onTagSelectListener;
    private OnTagClickListener2 onTagClickListener;

    /**
     * Registered with the current adapter, so notifyDataSetChanged rebuilds all tags.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener2 listener) {
        this.onTagClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unregisters from the old adapter so that adapter no longer triggers reloads here.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadData();
    }

    /**
     * Rebuilds the tag views from the adapter; the selection starts empty.
     */
    protected void reloadData() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so each reload builds new views. If a view's params are not
            // MarginLayoutParams, addView converts them through generateLayoutParams, which the
            // casts in measure and layout rely on.
            final View child = adapter.getView(i, null, this);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(child, position);
                }
            });
        }
    }

    /**
     * Single mode toggles: clicking the selected tag clears it, and clicking another tag moves the
     * selection there. Multi mode flips only the clicked tag. Listeners get a copy of the list, so
     * they cannot change the stored selection. In mode 0 only the click listener is called.
     */
    protected void onTagClicked(View child, int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            boolean wasSelected = selected.contains(position);
            clearSelection();
            if (!wasSelected) {
                setTagSelected(position, true);
            }
        } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            setTagSelected(position, !selected.contains(position));
        }
        if (tagCheckMode != FLOW_TAG_CHECKED_NONE && onTagSelectListener != null) {
            onTagSelectListener.onTagSelect(this, new ArrayList<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(this, child, position);
        }
    }

    protected void clearSelection() {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    protected void setTagSelected(int position, boolean select) {
        // Removing by value (Integer, not index) keeps each position at most once and moves a
        // reselected one to the end, so the list stays in pick order.
        selected.remove(Integer.valueOf(position));
        if (select) {
            selected.add(position);
        }
        getChildAt(position).setSelected(select);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds something, so a tag wider than the limit gets
            // its own row rather than an empty row before it. With a limit of 300 and widths 120,
            // 120 and 100, the first two make 240, and 240 + 100 > 300 starts a second row.
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        totalHeight += lineHeight;
        // EXACTLY takes the given width. Otherwise the width is the widest row plus padding,
        // capped at the given size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure, with the inner right edge as the limit, so rows land where
            // they were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Margin params are produced for XML attributes, for defaults and for conversion, because
     * measure and layout cast every child's params to MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
