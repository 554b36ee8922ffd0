/*
 * Lists the user's saved cases page by page in a RecyclerView. initData asks CollectApi for page 1
 * of the "相关案例" collection, and replies come back through onCollect, which sends the user to login
 * on a 401, shows or appends rows, or shows the empty view. The first reply with rows creates the
 * adapter; later ones append to it. The page counter and the load-more listener, set again on
 * every reply, decide whether the next request is made when the adapter asks for more rows.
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

public class CollectCaseActivity extends BasePermissionActivity
        implements CollectCallback{

    private ImageView backButton;
    /**
     * Built with this activity as the CollectCallback, so replies arrive in onCollect.
     */
    private CollectApi presenter;
    private RecyclerView recyclerView;
    private CollectAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;

    /**
     * Next page to request; starts at 1 and rises only when a reply has rows.
     */
    private int page=1;        //页码

    /**
     * 打开收藏案例界面
     */
    public static void start(Context context){
        Intent intent=new Intent(context,CollectCaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        presenter=new CollectApi(CollectCaseActivity.this,this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_collect_case);
        backButton=(ImageView)findViewById(R.id.iv_back);
        recyclerView=(RecyclerView)findViewById(R.id.rv_collect_case);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingLayout=(RelativeLayout)findViewById(R.id.pager_load);
        noDataLayout=(RelativeLayout)findViewById(R.id.pager_nodata);
    }

    @Override
    protected void initData() {
        // Depends on the presenter from initViews and the views found in initListeners.
        presenter.loadCollectedLaws("相关案例",page);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    /**
     * 收藏案例
     */
    @Override
    public void onCollect(final CollectBean collectBean) {

        // A 401 reply sends the user to login without touching the list or the page counter.
        if(collectBean!=null && 401 == collectBean.code){
            BaseActivity.redirectToLogin(CollectCaseActivity.this);
        }else if(collectBean!=null&&collectBean.data!=null&&collectBean.data.size()>0) {
            // Example: replies of 10 and 7 rows answer requests for pages 1 and 2 and leave page
            // at 3.
            page++;
            LogUtils.log("shen", "查询到的数量" + collectBean.data.size());
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new CollectAdapter(CollectCaseActivity.this, collectBean.data, true);
                // Exactly 10 rows on the first page counts as a full page, so the loading footer
                // is set up; a shorter page gets none.
                if (collectBean.data.size() == 10) {
                    LogUtils.log("shen", ">>>>开始加载更多的loading");
                    adapter.setLoadingView(R.layout.load_loading_layout);
                }
                adapter.setLoadFailedView(R.layout.load_failed_layout);
                if (collectBean.data.size() >= 10) {
                    adapter.setLoadEndView(R.layout.load_end_layout);
                }
                // Keeps this reply: when more is asked for, 10 rows requests the current page and
                // fewer ends loading.
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(boolean isReload) {
                        LogUtils.log("shen", "当前检索>>>>isReload" + isReload);
                        if (collectBean.data.size() == 10) {
                            LogUtils.log("shen", "当前检索>>>>loadMore");
                            presenter.loadCollectedLaws("相关案例", page);
                        } else {
                            adapter.loadEnd();
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                // New rows are appended whatever their count; a short page ends loading only when
                // the adapter next asks for more and the listener below sees fewer than 10 rows.
                if (collectBean.data.size() < 10) {
                    adapter.setLoadMoreData(collectBean.data);
                } else {
                    adapter.setLoadMoreData(collectBean.data);
                }
                // Replaced on every reply so the check uses the newest page's row count.
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(boolean isReload) {
                        LogUtils.log("shen", "当前检索>>>>isReload" + isReload);
                        if (collectBean.data.size() == 10) {
                            LogUtils.log("shen", "当前检索>>>>loadMore");
                            presenter.loadCollectedLaws("相关案例", page);
                        } else {
                            adapter.loadEnd();
                        }
                    }
                });
            }

            adapter.setOnItemClickListener(new OnItemClickListener<CollectBean.DataBean>() {
                @Override
                public void onItemClick(ViewHolder holder, CollectBean.DataBean response, int position) {
                    // Opens the case detail with the row's star_id and an empty second argument.
                    NewCaseDetailActivity.start(CollectCaseActivity.this, response.star_id,"");
                }
            });
            // When the adapter reports a delete, the empty view is made visible.
            adapter.setonDeleteListener(new BaseAdapter.OnDeleteListener() {
                @Override
                public void onDelete() {
                    LogUtils.log("shen", "删除了");
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        }else{
            // This branch is reached for a null reply or one with no rows. The empty view then
            // replaces the loading view when no rows are shown yet; otherwise loading ends.
            loadingLayout.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.loadEnd();
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
