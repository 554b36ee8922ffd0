/*
 * Shows the sub-categories of one category, supplied through setChildLabel, as a spaced list;
 * nothing is fetched from the network. A tap on an entry that has children of its own opens a
 * detail screen for it. A tap on a leaf entry opens the article screen with its id and name. Both
 * screens also get subjectId.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.activity.SpecialContentArticleActivity;
import com.drarotec.lawpush4mobile.ui.activity.SpecialListContentDetailActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SpecialListContentAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialListContentFragment extends LazyFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private SpecialListContentAdapter adapter;
    /**
     * Must be set before onLazyInit, which reads its children list to build the adapter.
     */
    private Label.DataBean.Children category;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    /**
     * Filled by setSubtitle and passed on to whichever screen a tap opens.
     */
    private String subjectId;

    @Override
    public void setSubtitle(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void setChildLabel(Label.DataBean.Children category) {
        this.category = category;
    }

    /**
     * On message 2 it only stops the load-more footer; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    LogUtils.log("devlog", ">>>>开始加载更多的loading");
                    refreshLayout.finishLoadMore();
                    break;
            }
        }
    };

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        setContentView(R.layout.fragment_special_list_content);

        loadingLayout = (RelativeLayout) findContentView(R.id.pager_load);
        // The loading layout is hidden at once because the list data is already held in category.
        loadingLayout.setVisibility(View.GONE);

        emptyLayout = (RelativeLayout) findContentView(R.id.pager_nodata);

        recyclerView = (RecyclerView) findContentView(R.id.rv_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Adds spacing between rows, sized by the y30 dimension truncated to whole pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(R.dimen.y30), true));
        adapter = new SpecialListContentAdapter(getActivity(), category.children, R.layout.item_special_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<Label.DataBean.Children.SubChildren>() {
            @Override
            public void onItemClick(View view, Label.DataBean.Children.SubChildren dataBean, int position) {
                // A non-empty child list decides the target. An entry with a null or empty list
                // counts as a leaf and goes to the article screen.
                if (dataBean.children != null && dataBean.children.size() > 0) {
                    SpecialListContentDetailActivity.start(getContext(), dataBean, subjectId);
                } else {
                    SpecialContentArticleActivity.start(getContext(), dataBean.id, dataBean.name, subjectId);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("devlog_", subjectId + "===显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("devlog_", subjectId + "===隐藏 " + this);
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("devlog_", subjectId + "===onResumeLazy " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("devlog_", subjectId + "===onPauseLazy " + this);
    }

}
