package com.drarotec.lawpush4mobile.widget.labelSelect;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a selected label row.
 */
public interface OnItemDragListener {
    void onStarDrag(RecyclerView.ViewHolder viewHolder);
}
