/*
 * Lists cases related to a law clause. start passes a law id and a clause; initViews reads them
 * and builds a RelatedCaseRequest with this activity as the RelationCaseCallback, and initData
 * starts loadRelatedCases once the views from initListeners exist. The result returns through
 * onRelationCase, which either redirects to login on code 401, shows the empty placeholder, or
 * fills the RecyclerView with an adapter whose taps open the case detail screen.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.RelatedCaseRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelationCaseBean;
import com.drarotec.lawpush4mobile.ui.Demo.RelationCaseDetailActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RelationCaseAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.RelationCaseCallback;

/**
 * description： 相关案例
 */

public class RelationCaseActivity extends BasePermissionActivity implements RelationCaseCallback{

    private ImageView backButton;
    private RecyclerView recyclerView;
    private RelativeLayout loadingView, emptyView;
    private String lawId, clause;

    private RelatedCaseRequest presenter;

    public static void start(Context context, String lawId, String clause) {
        Intent intent = new Intent(context, RelationCaseActivity.class);
        intent.putExtra("law_id", lawId);
        intent.putExtra("clause", clause);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        this.lawId = getIntent().getStringExtra("law_id");
        this.clause = getIntent().getStringExtra("clause");

        LogUtils.log("shen", "lawID==" + lawId + "===clause==" + clause);

        this.presenter = new RelatedCaseRequest(this, this);
    }

    @Override
    protected void initListeners() {

        setContentView(R.layout.activity_relation_case);

        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.loadingView = (RelativeLayout) findViewById(R.id.pager_load);
        this.emptyView = (RelativeLayout) findViewById(R.id.pager_nodata);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loading is started last because onRelationCase touches loadingView, emptyView and
     * recyclerView, which must already be found. The back icon only finishes, with no other
     * cleanup.
     */
    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //加载数据
        presenter.loadRelatedCases(lawId, clause);
    }

    @Override
    public void onRelationCase(RelationCaseBean relationCaseBean) {

        // The 401 check comes before the emptiness check and returns early, so the views are left
        // as they are while the login screen opens.
        if (relationCaseBean != null && 401 == relationCaseBean.code) {
            BaseActivity.redirectToLogin(this);
            return;
        }
        //判断是否有数据返回
        if (relationCaseBean == null || relationCaseBean.data == null || relationCaseBean.data.size() <= 0) {
            // A null bean, a null list and an empty list all end in the same state; for example, a
            // response with an empty data list hides loading and shows emptyView.
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on each callback and replaces any earlier one on the
            // RecyclerView.
            RelationCaseAdapter adapter = new RelationCaseAdapter(this,relationCaseBean.data, R.layout.item_relation_case_layout);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<RelationCaseBean.DataBean>() {
                @Override
                public void onItemClick(View v, RelationCaseBean.DataBean item, int position) {
                    // Each tap increments the shared searchCount before the detail page opens.
                    LawPushMobileApp.searchCount++;
                    RelationCaseDetailActivity.start(RelationCaseActivity.this, item);
                }
            });
        }
    }
}
