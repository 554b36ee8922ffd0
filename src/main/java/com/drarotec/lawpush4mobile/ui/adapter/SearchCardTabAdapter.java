/*
 * Binds chat card tab entries with highlighted names and a dot that shows once an entry has been
 * tapped. When hosted in ChatActivity, a tap also sends the entry's name and id to the agent.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.TabChildrenBean;
import com.drarotec.lawpush4mobile.ui.activity.ChatActivity;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

public class SearchCardTabAdapter extends RvSimpleAdapter<TabChildrenBean.DataBean> {
    public SearchCardTabAdapter(Context context, List<TabChildrenBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, TabChildrenBean.DataBean item, int position) {
        TextView tv_text = holder.findView(R.id.tv_text);
        View point_view = holder.findView(R.id.point_view);
        tv_text.setText(HtmlTextUtils.highlightEmphasis(item.name));
        point_view.setVisibility(item.is_star ? View.VISIBLE : View.INVISIBLE);
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped flag is stored on the item itself, so the dot stays visible when the
                // row is rebound. Hosts other than ChatActivity only get the dot.
                item.is_star = true;
                point_view.setVisibility(View.VISIBLE);
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).sendToAgent(item.name,item.id);
                }
            }
        });
    }
}
