package com.drarotec.lawpush4mobile.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of space pixels after every item, below it in a vertical list or grid and to its
 * right in a horizontal list. With includeEdge the first item (the first row of a grid) also gets
 * the gap before it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public SpaceItemDecoration(int space) {
        this(space, false);
    }

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        boolean first = position >= 0 && position < span;
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
            if (includeEdge && first) {
                outRect.left = space;
            }
        } else {
            outRect.bottom = space;
            if (includeEdge && first) {
                outRect.top = space;
            }
        }
    }
}
