/*
 * Shows each suggested search word's text in the tv_text view of a RecyclerView row.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.TipWord;

import java.util.List;

/**
 * 搜索智能联想词列表
 */
public class WordIipListAdapter extends RvSimpleAdapter<TipWord.DataBean> {
    public WordIipListAdapter(Context context, List<TipWord.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, TipWord.DataBean bean, int position) {
        ((TextView) holder.findView(R.id.tv_text)).setText(bean.word);
    }

    /**
     * Empties the word list through the base adapter's clearData.
     */
    public void clearWords() {
        clearData();
    }
}
