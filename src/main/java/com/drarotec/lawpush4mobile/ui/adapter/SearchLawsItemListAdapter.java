/*
 * Shows a list of law text strings, each highlighted through HtmlTextUtils, and marks the row at
 * selectedIndex with the tab_background colour while every other row is painted white.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

public class SearchLawsItemListAdapter extends RvSimpleAdapter<String> {

    public SearchLawsItemListAdapter(Context mContext, List<String> mList, int mLayoutResId) {
        super(mContext, mList, mLayoutResId);
    }

    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;

    @Override
    public void bindItem(RvViewHolder holder, String item, int position) {
        TextView tvLawText = holder.findView(R.id.tv_law_text);
        tvLawText.setText(HtmlTextUtils.highlightEmphasis(item));
        // Both branches set a background, so a row that loses the selection returns to white when
        // it is bound again.
        if (selectedIndex == position) {
            tvLawText.setBackgroundResource(R.color.tab_background);
        } else {
            tvLawText.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Only stores the index; the highlight moves when the rows are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
