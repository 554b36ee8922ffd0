/*
 * Lists the user's collected items page by page, with load-more. initData asks CollectApi for page
 * pageNumber under the fixed category 行政诉讼. Each response arrives in onCollect, which builds the
 * CollectAdapter on the first page with items and appends later pages to it. A page of exactly ten
 * counts as full: only then does the load-more listener ask for the next page, and otherwise the
 * list is marked ended. A 401 code sends the user to login, and tapping an item opens
 * NewCaseDetailActivity.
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
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.BaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnLoadMoreListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CollectAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.CollectCallback;

/*
 *收藏管理界面
 */
public class CollectAdminActivity extends BasePermissionActivity implements CollectCallback {
    private ImageView backButton;
    private CollectApi presenter;  //查询已收藏的法律法规
    private CollectAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout loadingView;  //正在请求网络
    private RelativeLayout noDataView;  //没有数据布局
    /**
     * The 1-based page to request next; it moves on only after a page with items, so an empty or
     * failed response leaves it unchanged.
     */
    private int pageNumber = 1;




    public static void launch(Context context) {
        Intent intent = new Intent(context, CollectAdminActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        presenter = new CollectApi(this,this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_collect_admin);
        backButton = (ImageView)findViewById(R.id.iv_back);
        recyclerView = (RecyclerView)findViewById(R.id.rv_collect_admin);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = (RelativeLayout)findViewById(R.id.pager_load);
        noDataView = (RelativeLayout) findViewById(R.id.pager_nodata);
    }

    @Override
    protected void initData() {
        // Relies on initListeners having already found backButton and the list views.
        presenter.loadCollectedLaws("行政诉讼",pageNumber);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onCollect(final CollectBean collectBean) {

        if(collectBean != null && 401 == collectBean.code){   //用户登录过期
            BaseActivity.redirectToLogin(this);
        }else{
            if(collectBean != null && collectBean.data != null && collectBean.data.size() > 0){
                // Raised before the listeners are built, so load-more asks for the following page;
                // e.g. after page 1 arrives pageNumber is 2.
                pageNumber++;
                LogUtils.log("shen","查询到的数量"+collectBean.data.size());
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);

                if(adapter == null){
                    adapter = new CollectAdapter(this,collectBean.data,true);
                    if(collectBean.data.size() == 10){  //当查询的数量等于10时，才设置加载更多的动画。
                        LogUtils.log("shen",">>>>开始加载更多的loading");
                        adapter.setLoadingView(R.layout.load_loading_layout);
                    }

                    adapter.setLoadFailedView(R.layout.load_failed_layout);
                    // A first page shorter than 10 gets neither the loading view nor the end view,
                    // only the failed view.
                    if(collectBean.data.size() >= 10){
                        adapter.setLoadEndView(R.layout.load_end_layout);
                    }

                    adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(boolean isReload) {
                            LogUtils.log("shen","当前检索>>>>isReload"+isReload);
                            // collectBean is the page this listener was made for, so a page of
                            // exactly 10 fetches pageNumber and any other size ends the list.
                            if(collectBean.data.size() == 10){
                                LogUtils.log("shen","当前检索>>>>loadMore");
                                presenter.loadCollectedLaws("行政诉讼",pageNumber);
                            }else{
                                adapter.loadEnd();
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }else{
                    // Later pages are appended, and a short page ends the list at once; the
                    // listener is set again so its size check looks at this new page.
                    adapter.setLoadMoreData(collectBean.data);
                    if(collectBean.data.size() < 10){
                        adapter.loadEnd();
                    }
                    adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(boolean isReload) {
                            LogUtils.log("shen","当前检索>>>>isReload"+isReload);
                            if(collectBean.data.size() == 10){
                                LogUtils.log("shen","当前检索>>>>loadMore");
                                presenter.loadCollectedLaws("行政诉讼",pageNumber);
                            }else{
                                adapter.loadEnd();
                            }
                        }
                    });
                }

                // Click and delete listeners are registered again on each page with items.
                adapter.setOnItemClickListener(new OnItemClickListener<CollectBean.DataBean>() {
                    @Override
                    public void onItemClick(ViewHolder holder, CollectBean.DataBean data, int position) {
                        // Passes the clicked row's star_id and an empty second argument.
                        NewCaseDetailActivity.start(CollectAdminActivity.this,data.star_id,"");
                    }
                });

                adapter.setonDeleteListener(new BaseAdapter.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        //删除后显示无数据的界面
                        LogUtils.log("shen","删除了");
                        noDataView.setVisibility(View.VISIBLE);
                    }
                });

            }else{
                loadingView.setVisibility(View.GONE);
                // An empty or null page after the list exists means no more items, so the list is
                // ended; with no adapter yet, no-data shows instead. E.g. pages of 10, 10 and 0
                // items end the list on the third response.
                if(adapter != null){
                    adapter.loadEnd();
                }else{
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
