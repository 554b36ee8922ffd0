/*
 * Shows the user's exam records in a list with pull-to-refresh and load-more through
 * SmartRefreshLayout. Each request goes through ExamRecordRequest with the current page, and the
 * answer arrives in onMyExam. A 401 there goes to the login screen; any other answer is forwarded
 * to the handler as message 1 for a refresh or 2 for a load-more, and the handler fills, replaces
 * or extends the adapter. The refreshing and loadingMore flags, set by refresh and loadMore,
 * decide which message an answer becomes. Tapping a row opens StudyExamAnswerActivity for that
 * exam.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ExamRecordRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.MyExamBean;
import com.drarotec.lawpush4mobile.view.MyExamCallback;
import com.drarotec.lawpush4mobile.ui.Demo.StudyExamAnswerActivity;
import com.drarotec.lawpush4mobile.ui.adapter.MyExamAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

/**
 * Paged exam-record list. page always holds the next page to request: a refresh sends page 1 and
 * a response with data moves page to 2, then each load-more sends 2, 3 and so on.
 */
public class MyExamActivity extends BasePermissionActivity implements MyExamCallback {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private ExamRecordRequest presenter;
    private SmartRefreshLayout refreshLayout;
    private MyExamAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    /**
     * Starts true so the first request made in initListeners is treated as a refresh and handled
     * as message 1.
     */
    private boolean refreshing = true;
    /**
     * refresh and loadMore always set this to the opposite of refreshing, so after either call
     * exactly one of the two flags is true.
     */
    private boolean loadingMore;
    private int page = 1;

    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, MyExamActivity.class);
        ctx.startActivity(starter);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refresh answer: stops the header spinner, then either shows the rows or, for a
                // null, data-less or empty answer, shows the empty layout.
                case 1: {
                    refreshLayout.finishRefresh();
                    final MyExamBean bean = (MyExamBean) msg.obj;
                    if (bean != null && bean.data != null && bean.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        // The adapter is created on the first non-empty answer and reused
                        // afterwards, with setData handing it the new rows.
                        if (adapter == null) {
                            adapter = new MyExamAdapter(MyExamActivity.this, bean.data, R.layout.item_my_exam_layout);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(bean.data);
                        }
                        // Registered again on every refresh with rows; each click passes the
                        // tapped record's id and name.
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<MyExamBean.DataBean>() {
                            @Override
                            public void onItemClick(View v, MyExamBean.DataBean data, int position) {
                                StudyExamAnswerActivity.start(MyExamActivity.this,data.id,data.name);
                            }
                        });
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Load-more answer: stops the footer spinner and appends rows only when there are
                // some and an adapter exists; otherwise the list is unchanged.
                case 2:
                    LogUtils.debug("shen", ">>>>开始加载更多的loading");
                    refreshLayout.finishLoadMore();
                    MyExamBean moreBean = (MyExamBean) msg.obj;
                    if (null != moreBean && null != moreBean.data && moreBean.data.size() > 0) {
                        if (null != adapter) {
                            adapter.appendData(moreBean.data);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        presenter = new ExamRecordRequest(this, this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_my_exam);
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.y10), true));
        loadingLayout = findViewById(R.id.pager_load);
        emptyLayout = findViewById(R.id.pager_nodata);
        refreshLayout = findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);//如果使用MaterialHeader的达到不同的颜色，可以这个属性
        refreshLayout.setPrimaryColors(new int[]{getResources().getColor(R.color.text_color_select)});
        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getResources().getColor(R.color.red),
                getResources().getColor(android.R.color.holo_red_dark));
        //加载更多监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.debug("shen", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.debug("shen", "刷新数据");
                refresh();
            }


        });
        // The first request uses page 1, and because refreshing starts true its answer takes the
        // refresh path.
        presenter.loadExamRecords(page);
    }

    private void refresh() {
        // Going back to page 1 restarts paging, so after this refresh's answer arrives the next
        // load-more requests page 2.
        page = 1;
        loadingMore = false;
        refreshing = true;
        presenter.loadExamRecords(page);
    }

    private void loadMore() {//这里的作用是防止下拉刷新的时候还可以上拉加载
        loadingMore = true;
        refreshing = false;
        // page already names the next page, because onMyExam advanced it after the previous
        // answer.
        presenter.loadExamRecords(page);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMyExam(MyExamBean recordBean) {
        if (null != recordBean && 401 == recordBean.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            // Incremented before dispatch only when the response carries data.
            if (null != recordBean && null != recordBean.data) {
                // A non-null bean whose data list is empty still counts, e.g. an empty answer for
                // page 3 moves page to 4.
                page++;
            }
            // The message code tells the handler which case to run: 1 for a refresh answer, 2 for
            // a load-more answer.
            if (refreshing) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = recordBean;
                handler.sendMessage(message);
            } else if (loadingMore) {
                Message message1 = Message.obtain();
                message1.what = 2;
                message1.obj = recordBean;
                handler.sendMessage(message1);
            }
        }
    }
}
