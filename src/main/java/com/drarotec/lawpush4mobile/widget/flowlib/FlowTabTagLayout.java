/*
 * Tag flow layout for tab use. In single mode it selects the first tag after each reload, and a
 * click always leaves the clicked tag selected instead of toggling it off. The overridden
 * onTagClicked reports clicks to this class's OnTagClickListener, not to the base class's
 * OnTagClickListener2.
 */
package com.drarotec.lawpush4mobile.widget.flowlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Flow layout of tags that act as tabs (fed by TagTabAdapter). In mode 1 exactly one tag is
 * selected: the first one after every reload, then the last one clicked.
 */
public class FlowTabTagLayout extends FlowTagLayout {

    private OnTagClickListener onTagClickListener;

    public FlowTabTagLayout(Context context) {
        super(context);
    }

    public FlowTabTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTabTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Runs on every setAdapter call and adapter change, after the base class has emptied the
        // selection.
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE && getChildCount() > 0) {
            setTagSelected(0, true);
        }
    }

    @Override
    protected void onTagClicked(View child, int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Clearing and then reselecting means a repeat click on the selected tag keeps it
            // selected.
            clearSelection();
            setTagSelected(position, true);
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
}
