/*
 * Lists the user's saved items of one fixed law category, fetched page by page through CollectApi
 * into a RecyclerView with load-more footers. initViews creates the request object and
 * initListeners inflates the layout and finds the views. initData then needs both to request page
 * 1. Replies arrive in onCollect, which creates the adapter on the first non-empty page and
 * appends to it afterwards. The page counter advances once per non-empty reply, so each load-more
 * asks for the page after the last one received.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CollectApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectBean;
import com.drarotec.lawpush4mobile.view.CollectCallback;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.BaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnLoadMoreListener;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CollectAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;

public class CollectLawActivity extends BasePermissionActivity implements CollectCallback {

    private ImageView ivBack;
    private RecyclerView recyclerView;
    private CollectApi presenter;
    /**
     * Next page to request. It moves forward only on replies that carry items, so an empty or
     * failed reply asks for the same page again.
     */
    private int page = 1;
    private CollectAdapter adapter;
    private RelativeLayout loadLayout, noDataLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectLawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        presenter = new CollectApi(this, this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_collect_law);
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_collect_law);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadLayout= findViewById(R.id.pager_load);
        noDataLayout = findViewById(R.id.pager_nodata);
    }

    @Override
    protected void initData() {
        // The first request always asks for page 1, because nothing has incremented page yet.
        presenter.loadCollectedLaws("法律法规", page);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCollect(final CollectBean bean) {
        if (bean!=null && 401 == bean.code){
            BaseActivity.redirectToLogin(this);
        } else if(bean!=null && bean.data!=null && bean.data.size()>0){
            // Incremented before the load-more listener is set, so that listener asks for the
            // following page. For example, a first page of 10 leaves page at 2.
            page++;
            LogUtils.log("devlog", "查询到的数量"+bean.data.size());
            loadLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new CollectAdapter(this, bean.data, true);
                // A full page of 10 suggests more may follow, so the loading footer is added. The
                // end footer is added only for 10 or more, so a first page of 6 gets neither
                // footer.
                if (bean.data.size() == 10) {
                    LogUtils.log("devlog", ">>>>开始加载更多的loading");
                    adapter.setLoadingView(R.layout.load_loading_layout);
                }
                adapter.setLoadFailedView(R.layout.load_failed_layout);
                if (bean.data.size() >= 10){
                    adapter.setLoadEndView(R.layout.load_end_layout);
                }
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(boolean isReload) {
                        LogUtils.log("devlog", "当前检索>>>>isReload"+isReload);
                        // Checks the size of the page whose reply registered this listener, which
                        // is the latest non-empty one. A page of exactly 10 triggers another
                        // request, and a shorter page ends loading.
                        if (bean.data.size() == 10) {
                            LogUtils.log("devlog", "当前检索>>>>loadMore");
                            presenter.loadCollectedLaws("法律法规", page);
                        } else {
                            adapter.loadEnd();
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                // Appending does not end loading by itself, even for a short page. The end comes
                // on the next load-more, when the listener below sees fewer than 10 items and
                // calls loadEnd.
                adapter.setLoadMoreData(bean.data);
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(boolean isReload) {
                        LogUtils.log("devlog", "当前检索>>>>isReload"+isReload);
                        if (bean.data.size() == 10) {
                            LogUtils.log("devlog", "当前检索>>>>loadMore");
                            presenter.loadCollectedLaws("法律法规", page);
                        } else {
                            adapter.loadEnd();
                        }
                    }
                });
            }
            // Item and delete listeners are registered again with each non-empty reply.
            adapter.setOnItemClickListener(new OnItemClickListener<CollectBean.DataBean>() {
                @Override
                public void onItemClick(ViewHolder holder, CollectBean.DataBean dataBean, int position) {
                    // Opens the law detail screen for the tapped item's star_id.
                    NewAllLawDetailActivity.start(CollectLawActivity.this, dataBean.star_id);
                }
            });
            adapter.setonDeleteListener(new BaseAdapter.OnDeleteListener() {
                @Override
                public void onDelete() {
                    LogUtils.log("devlog", "删除了");
                    // The no-data view appears on every deletion the adapter reports.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (adapter != null) {
            // Later pages with nothing more end loading and keep the list already shown.
            adapter.loadEnd();
        } else {
            // With nothing loaded yet, a null bean, null data or an empty list all end on the no-data view.
            loadLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
