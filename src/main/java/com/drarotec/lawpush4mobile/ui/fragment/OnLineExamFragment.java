/*
 * Shows a four-column grid of online exam types fetched through OnlineExamRequest, with a loading
 * panel and a no-data panel around it. onLazyInit builds the request object and then the views,
 * and initView makes the first loadExamTypes call. Results come back through onOnLineExam, which
 * sends the user to login, fills the grid, or shows the no-data panel, whose text retries the
 * request. Tapping a grid item bumps the app-wide LawPushMobileApp.examCount and opens
 * StudyExamActivity for that exam. The inner adapter binds each item's name and builds an image
 * address from the stored net type and province.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.OnlineExamRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.OnLineExamBean;
import com.drarotec.lawpush4mobile.view.OnLineExamCallback;
import com.drarotec.lawpush4mobile.ui.Demo.StudyExamActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvViewHolder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.bumptech.glide.Glide;

import java.util.List;

public class OnLineExamFragment extends LazyFragment implements View.OnClickListener, OnLineExamCallback {
    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private TextView errorText;

    private OnlineExamRequest presenter;
    private ExamTypeAdapter adapter;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The request object has to exist before initView, because initView calls loadExamTypes on
        // it; swapping these two calls would hit a null presenter.
        initPresenter();
        initView();
    }

    private void initPresenter(){
        presenter = new OnlineExamRequest(getContext(), this);
    }

    private void initView() {
        setContentView(R.layout.fragment_tab_online_exam);
        recyclerView = (RecyclerView) findViewById(R.id.rv_online);
        // Four items per row. The spacing comes from the y60 dimension, whose float pixel value is
        // truncated to an int by the cast.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(R.dimen.y60)));

        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        errorText = (TextView) findViewById(R.id.error_text);
        // The prompt reads "No data yet" and "Tap to retry" on two lines; tapping it, as wired
        // below, calls reloadData.
        errorText.setText("暂无数据\n点击重试");
        ImageView imageView = (ImageView) findViewById(R.id.img);
        Glide.with(getContext()).load(R.mipmap.banner).into(imageView);

        presenter.loadExamTypes();
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData();
            }
        });
    }

    /**
     * Puts the screen back into its loading state before asking again, so the answer that arrives
     * in onOnLineExam starts from a visible loading panel and a hidden no-data panel.
     */
    private void reloadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        presenter.loadExamTypes();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * This and the lifecycle overrides after it only call super and log the event under tag "shen"
     * with this fragment instance.
     */
    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("shen", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("shen", "Fragment 显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("shen", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("shen", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("shen", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("shen", "Fragment 所在的Activity onDestroy " + this);
    }

    /**
     * There are three outcomes. Code 401 sends the user to the login screen and leaves both panels
     * as they are. A non-empty data list hides both panels and shows the grid. Anything else hides
     * loading and shows the retry panel; this includes a null bean, a null or empty list, and any
     * other code.
     */
    @Override
    public void onOnLineExam(OnLineExamBean onLineExamBean) {
        // 401: login has expired
        if (onLineExamBean != null && 401 == onLineExamBean.code){
            BaseActivity.redirectToLogin(getContext());
        } else if (onLineExamBean != null && onLineExamBean.data != null && onLineExamBean.data.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // The adapter is built on the first non-empty result; later retries hand new data to
            // the same instance.
            if (adapter == null) {
                adapter = new ExamTypeAdapter(getContext(), onLineExamBean.data, R.layout.item_type_online_type);
            } else {
                adapter.setData(onLineExamBean.data);
            }
            recyclerView.setAdapter(adapter);
            // The listener is set again on every result. Each tap increments examCount and opens
            // the exam by its exam_id.
            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnLineExamBean.DataBean>() {
                @Override
                public void onItemClick(View view, OnLineExamBean.DataBean dataBean, int position) {
                    LawPushMobileApp.examCount++;
                    StudyExamActivity.start(getContext(), dataBean.exam_id);
                }
            });
        } else {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is an inner class so that bindItem can read string resources through the enclosing
     * fragment's noDataLayout. That view exists by then, because the adapter is only created after
     * initView.
     */
    class ExamTypeAdapter extends RvSimpleAdapter<OnLineExamBean.DataBean> {
        public ExamTypeAdapter(Context context, List<OnLineExamBean.DataBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindItem(RvViewHolder holder, OnLineExamBean.DataBean dataBean, int position) {
            ImageView imageView = (ImageView) holder.findView(R.id.img_content);
            TextView textView = (TextView) holder.findView(R.id.tv_title);
            textView.setText(dataBean.name);
            // With no pic, the default drawable is loaded. Net type 0 prefixes PicUrl0, and net
            // type 1 prefixes PicUrl1. For the province 四川省, net type 1 also puts BaseUrl and the
            // stored token in front. For example, with net type 1 in another province, a pic url
            // "a.png" loads PicUrl1 followed by "a.png". Any other net type loads nothing into the
            // view.
            if (null != dataBean.pic) {
                if (PrefsHelper.getNetType() == 0)
                    Glide.with(DeviceUtils.getContext()).load(noDataLayout.getResources().getString(R.string.PicUrl0) + dataBean.pic.url).into(imageView);
                else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName()))
                        Glide.with(DeviceUtils.getContext()).load(noDataLayout.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + noDataLayout.getResources().getString(R.string.PicUrl1) + dataBean.pic.url).into(imageView);
                    else
                        Glide.with(DeviceUtils.getContext()).load(noDataLayout.getResources().getString(R.string.PicUrl1) + dataBean.pic.url).into(imageView);
                }
            } else {
                Glide.with(DeviceUtils.getContext()).load(R.drawable.default_image).into(imageView);
            }
        }
    }

}
