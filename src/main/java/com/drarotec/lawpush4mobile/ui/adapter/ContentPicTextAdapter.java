/*
 * Binds a mixed list of topic-article rows, choosing one of six row layouts by the view type the
 * base adapter reports for each row. The constructor registers type numbers 1 to 6 against their
 * layouts, and bindItem fills each layout from the row's bean. Type 1 shows the shared banner
 * list, types 3 to 5 show title, source and time, types 4 and 5 also load the first cover picture,
 * and type 6 nests a three-column picture grid. setBannerList must run before a type 1 row is
 * bound, because that branch reads bannerList directly.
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
 * 专题文章分类展示
 */

public class ContentPicTextAdapter extends RvMultiAdapter<SpecialArticleBean.DataBean> {
    /**
     * Banner entries for type 1 rows, held by reference and shared by every banner row the adapter
     * binds.
     */
    List<BannerInfo> bannerList;
    /**
     * Instantiates a new content pic text adapter.
     *
     * @param context the context
     * @param datas   the datas
     */
    public ContentPicTextAdapter(Context context, List datas) {
        super(context, datas);
        // These type numbers must match the cases in bindItem; a number registered here but
        // missing there gets its layout with nothing bound.
        addItemType(1, R.layout.item_type_view_pager);
        addItemType(2, R.layout.item_type_text_tip);
        addItemType(3, R.layout.item_type_text);
        addItemType(4, R.layout.item_type_pager_horizontal);
        addItemType(5, R.layout.item_type_pager_vertical);
        addItemType(6, R.layout.item_type_more_pic);
    }
    public void setBannerList(List<BannerInfo>bannerList){
        this.bannerList=bannerList;
    }

    @Override
    public void bindItem(RvViewHolder holder, final SpecialArticleBean.DataBean bean, int position) {
        // Switches on the holder's view type rather than a bean field, so the layout registered in
        // the constructor decides which view ids are looked up.
        switch (holder.getItemViewType()) {
            case 1://图片
                LogUtils.log("dev", "图片对象>>>");
                //展示图片
                XBanner banner = (XBanner) holder.findView(R.id.banner);
                // The loader casts each banner item to BannerInfo and loads its res field, showing
                // default_image until the image arrives.
                banner.setImageLoader(new XBanner.BannerImageLoader() {
                    @Override
                    public void display(XBanner banner, Object item, View view, int position) {
                        BannerInfo bannerInfo = (BannerInfo) item;
                        Glide.with(context).load(bannerInfo.res).placeholder(R.drawable.default_image)
                                .into((ImageView) view);
                    }
                });
                banner.setOnItemClickListener(new XBanner.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object item, View view, int position) {
                        // Every slide opens the detail screen for this row's bean, not for the
                        // banner entry that was tapped.
                        ArticlePicTextDetailActivity.launch(context,bean);
                    }
                });
                banner.setBannerData(bannerList);
                // Auto-play is turned on only for two or more banners; with zero or one entry it
                // is set off.
                banner.setAutoPlayAble(bannerList.size() > 1);
                break;
            case 3:
                TextView title = (TextView)holder.findView(R.id.tv_title);
                title.setText(bean.title);
                TextView event=(TextView)holder.findView(R.id.tv_event);
                TextView date=(TextView)holder.findView(R.id.tv_time);
                // TextUtils.isEmpty covers both null and "", so a missing source falls back to the
                // fixed platform label and the event line is never blank.
                event.setText(TextUtils.isEmpty(bean.source) ? "\"交警法智\"学习平台" : bean.source);
                date.setText(bean.time);
                break;
            case 4://单图
                TextView title1=(TextView)holder.findView(R.id.tv_title);
                ImageView img_pic=(ImageView)holder.findView(R.id.img_content);
                title1.setText(bean.title);
                // The picture URL depends on the stored net type: 0 prefixes PicUrl0, 1 follows
                // the province rule below, and any other value loads no picture. Only the first
                // entry of cover_pics is used.
                if (PrefsHelper.getNetType()==0){//内网
                    Glide.with(context).load(context.getResources().getString(R.string.PicUrl0)+bean.cover_pics.get(0).url).into(img_pic);
                }else if (PrefsHelper.getNetType()==1){//外网
                    //四川省的图片地址需拼接token
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())){
                        // For the province named in the check, the URL is BaseUrl, then the stored
                        // token, then PicUrl1, then the picture path, so a path p becomes BaseUrl
                        // + token + PicUrl1 + p; other provinces get PicUrl1 + p.
                        Glide.with(context).load(context.getResources().getString(R.string.BaseUrl)
                                +PrefsHelper.getToken()+context.getResources().getString(R.string.PicUrl1)+
                                bean.cover_pics.get(0).url).into(img_pic);
                    }else {
                        Glide.with(context).load(context.getResources().getString(R.string.PicUrl1)+bean.cover_pics.get(0).url).into(img_pic);
                    }
                }
                TextView event1=(TextView)holder.findView(R.id.tv_event);
                TextView date1=(TextView)holder.findView(R.id.tv_time);
                event1.setText(TextUtils.isEmpty(bean.source) ? "\"交警法智\"学习平台" : bean.source);
                date1.setText(bean.time);
                break;
            case 5://右单图
                TextView title2=(TextView)holder.findView(R.id.tv_title);
                ImageView img_pic2=(ImageView)holder.findView(R.id.img_content);
                title2.setText(bean.title);
                // Same URL rules as the single-picture case above; only the row layout differs.
                if (PrefsHelper.getNetType()==0){//内网
                    Glide.with(context).load(context.getResources().getString(R.string.PicUrl0)+bean.cover_pics.get(0).url).into(img_pic2);
                }else if (PrefsHelper.getNetType()==1){//外网
                    //四川省的图片地址需拼接token
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())){
                        Glide.with(context).load(context.getResources().getString(R.string.BaseUrl)
                                +PrefsHelper.getToken()+context.getResources().getString(R.string.PicUrl1)+
                                bean.cover_pics.get(0).url).into(img_pic2);
                    }else {
                        Glide.with(context).load(context.getResources().getString(R.string.PicUrl1)+bean.cover_pics.get(0).url).into(img_pic2);
                    }
                }
                TextView event2=(TextView)holder.findView(R.id.tv_event);
                TextView date2=(TextView)holder.findView(R.id.tv_time);
                event2.setText(TextUtils.isEmpty(bean.source) ? "\"交警法智\"学习平台" : bean.source);
                date2.setText(bean.time);
                break;
            // Type 2 rows only show their inflated layout; no bean data is bound into them.
            case 2:
                break;
            case 6://多图
                RecyclerView rvPic=(RecyclerView)holder.findView(R.id.rv_morePic);
                // A new three-column grid and MorePicAdapter are created on every bind, so a
                // recycled row always shows this bean's cover_pics. For example, five pictures
                // fill two rows of 3 and 2.
                rvPic.setLayoutManager(new GridLayoutManager(context,3));
                MorePicAdapter adapter=new MorePicAdapter(context,bean.cover_pics, R.layout.item_zytzpic);
                rvPic.setAdapter(adapter);
                break;


        }

    }
}
