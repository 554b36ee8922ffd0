/*
 * Feeds a multi-type home list. The constructor registers layouts for six view types with
 * RvMultiAdapter, and bindItem() chooses what to bind from the holder's view type. The banner row
 * reads the banners field, which this class never fills, so it must be assigned before a type-1
 * row binds. Picture rows build image URLs from string resources and PrefsHelper values at bind
 * time. Text and picture rows hide their divider on the last item of the whole adapter.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.BannerInfo;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.widget.Xbanner.XBanner;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * This is a multi-type home list. View types 1 to 6 map to the layouts registered in the
 * constructor. Type 2 has a layout but falls to the default branch in bindItem(), so nothing is
 * bound for it.
 */
public class HomeContentAdapter extends RvMultiAdapter<SpecialArticleBean.DataBean> {

    /**
     * Package-private and never assigned here. It must be non-null before a banner row binds,
     * because bindItem calls banners.size().
     */
    List<BannerInfo> banners;
    private String sourceTag;

    /**
     * The raw List goes to the base class unchecked; bindItem receives each element as
     * SpecialArticleBean.DataBean.
     */
    public HomeContentAdapter(Context context, List data) {
        super(context, data);
        addItemType(1, R.layout.item_type_view_pager);
        addItemType(2, R.layout.item_type_text_tip);
        addItemType(3, R.layout.item_type_text);
        addItemType(4, R.layout.item_type_pager_horizontal);
        addItemType(5, R.layout.item_type_pager_vertical);
        addItemType(6, R.layout.item_type_more_pic);
    }

    @Override
    public void bindItem(RvViewHolder holder, final SpecialArticleBean.DataBean bean, final int position) {
        // The branch follows the holder's view type, not any field of bean.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            // banner
            case 1:
                LogUtils.log("lumo", "图片对象>>>");
                XBanner xBanner = holder.findView(R.id.banner);
                // Each banner page casts its model to BannerInfo, so banners must hold only
                // BannerInfo. The default image shows until Glide has loaded url.
                xBanner.setImageLoader(new XBanner.BannerImageLoader() {
                    @Override
                    public void display(XBanner banner, Object model, View view, int position) {
                        BannerInfo bannerInfo = (BannerInfo) model;
                        Glide.with(context).load(bannerInfo.url)
                                .placeholder(R.drawable.default_image)
                                .into((ImageView) view);
                    }

                });

                // Every banner page opens the same article, because the row's bean is passed
                // rather than the clicked model; sourceTag travels with it.
                xBanner.setOnItemClickListener(new XBanner.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        ArticlePicTextDetailActivity.launchWithLabel(context, bean, sourceTag);
                    }
                });

                xBanner.setBannerData(banners);
                // Auto-play runs only with two or more banners. A single banner or an empty list
                // gives false.
                xBanner.setAutoPlayAble(banners.size() > 1);
                break;
            // text only
            case 3:
                // The source goes into tv_event and the time into tv_time, whatever the local
                // variable names suggest.
                TextView txtTagTitle = holder.findView(R.id.tv_title);
                TextView txtTagTime = holder.findView(R.id.tv_event);
                TextView txtTagEvent = holder.findView(R.id.tv_time);

                txtTagTitle.setText(bean.title);
                // An empty or null source falls back to the fixed platform name.
                txtTagTime.setText(TextUtils.isEmpty(bean.source) ? "\"交警法智\"学习平台" : bean.source);
                txtTagEvent.setText(bean.time);

                // Uses the count of the whole adapter: with 10 items, only position 9 hides the
                // divider, and GONE removes its space.
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                break;
            // horizontal picture
            case 4:
                TextView txtTagTitle2 = holder.findView(R.id.tv_title);
                ImageView img_content2 = holder.findView(R.id.img_content);

                txtTagTitle2.setText(bean.title);
                // cover_pics must hold at least one entry for this type. Only net types 0 and 1
                // load an image; any other value leaves img_content2 untouched.
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context).load(context.getResources().getString(R.string.PicUrl0) + bean.cover_pics.get(0).url).into(img_content2);
                } else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context).load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url).into(img_content2);
                    } else {
                        Glide.with(context).load(context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url).into(img_content2);
                    }
                }

                TextView txtTagTime2 = holder.findView(R.id.tv_event);
                TextView txtTagEvent2 = holder.findView(R.id.tv_time);

                txtTagTime2.setText(TextUtils.isEmpty(bean.source) ? "\"交警法智\"学习平台" : bean.source);
                txtTagEvent2.setText(bean.time);
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                break;
            // vertical picture
            case 5:
                // Binds the same fields and URL choice as type 4, into the views of the vertical
                // layout.
                TextView txtTagTitle3 = holder.findView(R.id.tv_title);
                ImageView img_content3 = holder.findView(R.id.img_content);

                txtTagTitle3.setText(bean.title);
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context).load(context.getResources().getString(R.string.PicUrl0) + bean.cover_pics.get(0).url).into(img_content3);
                } else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context).load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url).into(img_content3);
                    } else {
                        Glide.with(context).load(context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url).into(img_content3);
                    }
                }

                TextView txtTagTime3 = holder.findView(R.id.tv_event);
                TextView txtTagEvent3 = holder.findView(R.id.tv_time);

                txtTagTime3.setText(TextUtils.isEmpty(bean.source) ? "\"交警法智\"学习平台" : bean.source);
                txtTagEvent3.setText(bean.time);
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

                break;
            // multiple pictures
            case 6:
                RecyclerView recyclerView = holder.findView(R.id.rv_morePic);
                // A new three-column GridLayoutManager is set on each bind of this row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(layoutManager);
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
