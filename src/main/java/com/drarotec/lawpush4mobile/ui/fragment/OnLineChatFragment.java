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
import com.drarotec.lawpush4mobile.api.UnreadCountRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.OnLineTypeBean;
import com.drarotec.lawpush4mobile.view.OnLineTypeCallback;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.ExchangeInfoActivity;
import com.drarotec.lawpush4mobile.ui.activity.PushActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvViewHolder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.BadgeUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.MsgView;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.bumptech.glide.Glide;

import java.util.List;

public class OnLineChatFragment extends LazyFragment implements View.OnClickListener, OnLineTypeCallback {


    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private TextView errorText;
    private UnreadCountRequest presenter;
    private TypeAdapter adapter;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        presenter = new UnreadCountRequest(getContext(), this);
    }


    private void initView() {
        setContentView(R.layout.fragment_tab_online_chat);
        recyclerView = (RecyclerView)findViewById(R.id.rv_online);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration((int)getContext().getResources().getDimension(R.dimen.y60)));
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        errorText = (TextView) findViewById(R.id.error_text);
        errorText.setText("暂无数据\n点击重试");
        ImageView imageView = (ImageView) findViewById(R.id.img);
        Glide.with(getContext()).load(R.mipmap.banner).into(imageView);
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        presenter.loadUnreadCounts();
    }

    private void retryLoad() {
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        presenter.loadUnreadCounts();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("shen", "Fragment所在的Activity onResume, onResumeLazy "+this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        presenter.loadUnreadCounts();
        LogUtils.log("shen", "Fragment 显示 "+this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("shen", "Fragment 掩藏 "+this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("shen", "Fragment所在的Activity onPause, onPauseLazy "+this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("shen", "Fragment View将被销毁 "+this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("shen", "Fragment 所在的Activity onDestroy "+this);
    }

    @Override
    public void onOnLineType(final OnLineTypeBean typeBean) {
        if(typeBean != null && 401 == typeBean.code){
            BaseActivity.redirectToLogin(getContext());
        }else {
            if(typeBean!=null && typeBean.data!=null && typeBean.data.size()>0){
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                if(adapter == null){
                    adapter = new TypeAdapter(getContext(), typeBean.data, R.layout.item_type_online_type);

                }else{
                    adapter.setData(typeBean.data);
                }
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnLineTypeBean.DataBean>() {
                    @Override
                    public void onItemClick(View view, OnLineTypeBean.DataBean dataBean, int position) {
                        if(typeBean.data.size() > 1 &&
                        position == adapter.getItemCount() - 1 &&
                        PrefsHelper.isPushModulePerm()){
                            PushActivity.start(getContext(), dataBean.id, dataBean.name);
                        }else{
                            ExchangeInfoActivity.start(getContext(), dataBean.id, dataBean.name);
                        }
                    }
                });
            }else{
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    class TypeAdapter extends RvSimpleAdapter<OnLineTypeBean.DataBean>{

        public TypeAdapter(Context context, List<OnLineTypeBean.DataBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(RvViewHolder holder, OnLineTypeBean.DataBean item, int position) {
            ImageView picImage = (ImageView) holder.findView(R.id.img_content);
            MsgView pointText = (MsgView) holder.findView(R.id.msgView);
            TextView titleText = (TextView) holder.findView(R.id.tv_title);
            titleText.setText(item.name);

            LogUtils.log("shen", "消息数量==="+item.num);
            if(item.num > 0){
                pointText.setVisibility(View.VISIBLE);
                BadgeUtils.show(pointText, item.num);
            }else{
                pointText.setVisibility(View.GONE);
            }

            if (item.pic != null) {
                if (PrefsHelper.getNetType() == 0) {
                    if (PrefsHelper.isPushModulePerm()) {
                        if (position == data.size() - 1) {
                            Glide.with(context)
                                    .load(R.drawable.img_my_push)
                                    .into(picImage);
                        } else {
                            Glide.with(context)
                                    .load(context.getResources().getString(R.string.PicUrl0) + item.pic.url)
                                    .into(picImage);
                        }
                    } else {
                        Glide.with(LawPushMobileApp.getContext())
                                .load(LawPushMobileApp.getContext().getResources().getString(R.string.PicUrl0) + item.pic.url)
                                .into(picImage);
                    }
                } else if (PrefsHelper.getNetType() == 1) {
                    if (PrefsHelper.isPushModulePerm()) {
                        if (position == data.size() - 1) {
                            Glide.with(context)
                                    .load(R.drawable.img_my_push)
                                    .into(picImage);
                        } else {
                            if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                                Glide.with(context)
                                        .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                                                + context.getResources().getString(R.string.PicUrl1) + item.pic.url)
                                        .into(picImage);
                            } else {
                                Glide.with(context)
                                        .load(context.getResources().getString(R.string.PicUrl1) + item.pic.url)
                                        .into(picImage);
                            }
                        }
                    } else {
                        if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                            Glide.with(LawPushMobileApp.getContext())
                                    .load(LawPushMobileApp.getContext().getResources().getString(R.string.BaseUrl)
                                            + PrefsHelper.getToken()
                                            + LawPushMobileApp.getContext().getResources().getString(R.string.PicUrl1)
                                            + item.pic.url)
                                    .into(picImage);
                        } else {
                            Glide.with(LawPushMobileApp.getContext())
                                    .load(LawPushMobileApp.getContext().getResources().getString(R.string.PicUrl1)
                                            + item.pic.url)
                                    .into(picImage);
                        }
                    }
                }
            } else {
                Glide.with(LawPushMobileApp.getContext())
                        .load(R.drawable.default_image)
                        .into(picImage);
            }
        }
    }
}
