/*
 * Lists the training column's content for the label given through setChildLabel, which must be set
 * before onLazyInit reads its children. onLazyInit builds a vertical list backed by SZXLAdapter,
 * then initList walks the sub-labels. Each sub-label that has its own children adds a type 0 row
 * carrying the whole label, and each one without children asks SpecialArticleRequest for its
 * articles. Every non-null reply comes back through onSpecialArticle and adds one type 1 row.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SpecialArticleRequest;
import com.drarotec.lawpush4mobile.bean.SZXLBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.ui.adapter.SZXLAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleCallback;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * Function  实战训练中的内容
 */
public class SZXLFragment extends LazyFragment implements SpecialArticleCallback
{

    private Label.DataBean.Children label;
    private SpecialArticleRequest specialPresenter;
    private List<SZXLBean> beans = new ArrayList<>();
    private SZXLAdapter adapter;


    @Override
    public void setSubtitle(String keywordTitle)
    {

    }

    @Override
    public void setChildLabel(Label.DataBean.Children label)
    {
        this.label = label;
        LogUtils.log("dev", "接收到的标签===" + label.name);
    }

    @Override
    protected void onLazyInit(Bundle extra)
    {
        super.onLazyInit(extra);

        setContentLayout(R.layout.fragment_szxl_content);
        specialPresenter = new SpecialArticleRequest(getContext(), this);

        RecyclerView mRecyclerView = (RecyclerView) findContentView(R.id.rv_recycler_view);
        // Overridden so that rows without their own layout params fill the list's width, instead
        // of taking the wrap-content default of LinearLayoutManager.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext())
        {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams()
            {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        adapter = new SZXLAdapter(getContext(), beans);
        mRecyclerView.setAdapter(adapter);
        initList();
    }

    private void initList()
    {
        // Empties the list handed to the adapter before any rows are added.
        beans.clear();
        for (int i = 0; i < label.children.size(); i++)
        {
            Label.DataBean.Children.SubChildren children = label.children.get(i);

            // Null sub-labels are skipped and add neither a row nor a request.
            if (children != null)
            {
                if (children.children != null && children.children.size() > 0)
                {
                    LogUtils.log("dev", "实战训练=有子栏目===" + children.children.size());
                    SZXLBean bean = new SZXLBean();
                    bean.type = 0;
                    // Carries the whole label, not this sub-label; three sub-labels with children
                    // give three type 0 rows that each hold the same label.
                    bean.children = label;
                    adapter.addItem(bean);
                }
                else
                {
                    // 没有子栏目时加载该栏目的文章
                    LogUtils.log("dev", "实战训练====" + children.name);
                    specialPresenter.loadSpecialArticle(children.id, children.name);
                }
            }

        }
    }


    @Override
    protected void onVisible()
    {
        super.onVisible();
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
    }


    @Override
    protected void onLazyResume()
    {
        super.onLazyResume();
    }

    @Override
    protected void onLazyPause()
    {
        super.onLazyPause();
    }

    @Override
    public void onSpecialArticle(SpecialArticleBean specialArticleBean)
    {
        // A null reply adds nothing, so a sub-label whose request fails leaves no row.
        if (specialArticleBean != null)
        {
            LogUtils.log("dev", "标签内容=====");
            SZXLBean bean = new SZXLBean();
            bean.type = 1;
            bean.specialArticleBean = specialArticleBean;
            adapter.addItem(bean);
        }
    }
}
