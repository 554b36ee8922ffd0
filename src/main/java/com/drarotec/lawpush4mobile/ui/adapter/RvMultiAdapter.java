/*
 * Extends RvSimpleAdapter to support several row layouts. Callers register a layout for each view
 * type, each item reports its own type through MultiItemEntity, and view holders are inflated from
 * the matching layout.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.drarotec.lawpush4mobile.bean.MultiItemEntity;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.List;

/**
 * 多条目
 */

public abstract class RvMultiAdapter<T extends MultiItemEntity> extends RvSimpleAdapter<T>{

    private SparseArray<Integer> viewTypeLayouts;

    public RvMultiAdapter(Context context, List data) {
        // The single layout id is 0 because inflateViewHolder is overridden and does not use it.
        super(context, data, 0);
    }

    @Override
    public void bindItem(RvViewHolder holder, T t, int position) {

    }

    /**
     * Every type the items return must be registered here before the list creates its view
     * holders.
     */
    public void addItemType(int type, @LayoutRes int layoutResId) {
        if (viewTypeLayouts == null) {
            viewTypeLayouts = new SparseArray<Integer>();
        }
        viewTypeLayouts.put(type, layoutResId);
    }

    @Override
    protected RvViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.log("viewType: " + viewType);
        return new RvViewHolder(inflater.inflate(viewTypeLayouts.get(viewType), parent,
                false));
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }


}
