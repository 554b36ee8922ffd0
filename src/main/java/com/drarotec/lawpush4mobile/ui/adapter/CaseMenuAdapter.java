/*
 * Shows the case detail's paragraph titles as a menu, drawing the entry at selectedPosition with
 * color_4591EF text on white and every other entry with color_333333 text on color_E9E9E9.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;

import java.util.List;

/**
 * 案例详情左侧的目录,高亮当前所在的段落
 */
public class CaseMenuAdapter extends SimpleListAdapter<String> {
    /**
     * Starts at 0, so the first title is highlighted until another position is set.
     */
    private int selectedPosition;

    public CaseMenuAdapter(Context context, List<String> titles) {
        super(context, titles, R.layout.item_case_menu);
    }

    /**
     * Takes effect when the list is redrawn; callers follow it with notifyDataSetInvalidated.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void bindView(View view, String title, int position) {
        // The base binding runs first; the colors set below then override the row's text color and
        // background.
        super.bindView(view, title, position);
        boolean selected = position == selectedPosition;
        TextView titleText = (TextView) view.findViewById(R.id.tv_item);
        titleText.setTextColor(context.getResources().getColor(selected ? R.color.color_4591EF : R.color.color_333333));
        view.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.color_E9E9E9));
    }
}
