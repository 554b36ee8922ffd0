/*
 * Binds each video section as a title, a "more" link and a horizontal nested list. The more link
 * opens the section's list by id and tab name, and a tap on a nested item starts playback with
 * that item's id and title.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;
import com.drarotec.lawpush4mobile.ui.Demo.PlayVideoActivity;
import com.drarotec.lawpush4mobile.ui.activity.VideoItemActivity;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;

public class VideoSpecialListContentAdapter extends RvSimpleAdapter<VideoListBean.DataBean> {
    @Override
    public void bindItem(RvViewHolder holder, final VideoListBean.DataBean bean, int position) {
        final TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_more = (TextView) holder.findView(R.id.tv_more);
        RecyclerView rv_content = (RecyclerView) holder.findView(R.id.rv_content);
        // A new horizontal LinearLayoutManager is made on every bind, because a layout manager
        // cannot be attached to more than one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(manager);
        tv_title.setText(bean.tab_name);
        rv_content.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.x20)));
        final VideoitemContentAdapter adapter = new VideoitemContentAdapter(context, data, R.layout.item_video_special_item_layout);
        rv_content.setAdapter(adapter);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the section's id and tab_name, both captured from the bean bound to this
                // row.
                VideoItemActivity.start(context, bean.id, bean.tab_name);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<VideoListBean.DataBean>() {
            @Override
            public void onItemClick(View v, VideoListBean.DataBean item, int position) {
                // Uses the tapped nested item's id and title, not the section bean's.
                PlayVideoActivity.start(context,item.id,item.title);
            }
        });

    }

    /**
     * Protected, and it hands a null context, null data and layout 0 to the base, so it can be
     * called only from this package or a subclass.
     */
    protected VideoSpecialListContentAdapter() {
        super(null, null, 0);
    }

}
