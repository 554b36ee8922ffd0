/*
 * Shows a list of special articles that arrives ready-made as a Serializable SpecialArticleBean,
 * with no request of its own. initViews reads the title and the bean, initListeners inflates the
 * layout and finds the views, and initData sets the title, the back button and a
 * HomeContentAdapter over specialBean.data. Tapping an item opens ArticlePicTextDetailActivity
 * with that item and its tab_name.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.adapter.HomeContentAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;

public class SZLBMoreSpecialActivity extends BasePermissionActivity {

    private ImageView backButton;
    private String title;
    private SpecialArticleBean specialBean;

    private TextView titleView;
    private RecyclerView recyclerView;

    public static void start(Context context, SpecialArticleBean specialArticleBean, String title) {
        Intent intent = new Intent(context, SZLBMoreSpecialActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("specialArticleBean", specialArticleBean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

        this.title = getIntent().getStringExtra("title");
        // The key and the type must match start, which puts the bean under "specialArticleBean".
        this.specialBean = (SpecialArticleBean)getIntent().getSerializableExtra("specialArticleBean");
    }

    @Override
    protected void initListeners() {

        setContentView(R.layout.activity_szxl_more_special);

        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleView = (TextView) findViewById(R.id.toolbar_title);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {

        titleView.setText(title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built straight from specialBean.data, so the list shows exactly what the
        // launching screen sent.
        HomeContentAdapter adapter = new HomeContentAdapter(this, specialBean.data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
            @Override
            public void onItemClick(View v, SpecialArticleBean.DataBean item, int position) {
                // context is a field reached through the enclosing activity, not the listener; the
                // item's own tab_name is passed as its label.
                ArticlePicTextDetailActivity.launchWithLabel(SZLBMoreSpecialActivity.this.context, item, item.tab_name);
            }
        });
    }

}
