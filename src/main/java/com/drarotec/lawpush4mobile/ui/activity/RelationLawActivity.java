/*
 * Lists laws related to a code and its clauses. start passes both values as extras; initViews
 * reads them and builds a RelatedLawRequest with this activity as the RelationLawCallback.
 * initData starts the request, and onRelationLaw receives the result. It redirects to login on
 * code 401, shows the empty placeholder when nothing comes back, or else shows the related codes
 * of the first entry in a RecyclerView.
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
import com.drarotec.lawpush4mobile.api.RelatedLawRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelationLawBean;
import com.drarotec.lawpush4mobile.ui.adapter.RelationLawsAdapter;
import com.drarotec.lawpush4mobile.view.RelationLawCallback;

/**
 * description： 相关法规
 */

public class RelationLawActivity extends BasePermissionActivity implements RelationLawCallback {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private String codeId, clauses;
    private RelativeLayout loadingView, emptyView;

    private RelatedLawRequest presenter;

    public static void start(Context context, String codeId, String clauses) {
        Intent intent = new Intent(context, RelationLawActivity.class);
        intent.putExtra("code_id", codeId);
        intent.putExtra("clauses", clauses);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        this.codeId = getIntent().getStringExtra("code_id");
        this.clauses = getIntent().getStringExtra("clauses");
        presenter = new RelatedLawRequest(this, this);
    }

    @Override
    protected void initListeners() {

        setContentView(R.layout.activity_relation_law);

        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.loadingView = (RelativeLayout) findViewById(R.id.pager_load);
        this.emptyView = (RelativeLayout) findViewById(R.id.pager_nodata);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * The request uses codeId and clauses stored by initViews, so initViews must have run first;
     * the back icon only finishes.
     */
    @Override
    protected void initData() {
        //加载数据
        presenter.loadRelatedLaws(codeId, clauses);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onRelationLaw(RelationLawBean relationLawBean) {

        // Code 401 returns before any view changes, leaving loading and empty views untouched
        // while the login screen opens.
        if (relationLawBean != null && 401 == relationLawBean.code) {
            BaseActivity.redirectToLogin(this);
            return;
        }

        //判断是否有数据返回
        if (relationLawBean == null || relationLawBean.data == null || relationLawBean.data.size() <= 0) {
            // Reached when the bean, its data or the data list is null or empty; loading is hidden
            // and the placeholder shown.
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Only data.get(0).related_codes feeds the list; later entries of data are not shown,
            // and the list check above guarantees that index 0 exists.
            RelationLawsAdapter adapter = new RelationLawsAdapter(this,relationLawBean.data.get(0).related_codes, R.layout.item_relation_laws_layout);
            recyclerView.setAdapter(adapter);
        }


    }

}
