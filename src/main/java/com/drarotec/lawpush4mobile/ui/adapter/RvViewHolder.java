/*
 * Caches the child views of one list row by id, so that binding can look them up repeatedly
 * without searching the layout each time. setText2 returns the holder, so calls can be chained.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class RvViewHolder extends RecyclerView.ViewHolder {
    //能在界面上找到的所有view
    private SparseArray<View> views = new SparseArray<>();

    public RvViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Checks the cache first. On a miss it searches the row once and stores the result. The cast
     * to T is unchecked, so a wrong type fails at the caller's assignment, not here.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * recycleView设置text2
     */
    public RvViewHolder setText2(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }
}
