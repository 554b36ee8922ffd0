/*
 * Binds a two-type list of topic sections. A type 0 row shows the first child's name and a
 * 5-column grid of its sub-labels through SpecialLabelAdapter, and tapping a label opens the topic
 * list screen. A type 1 row shows a tab title, a "more" link and a vertical list of articles
 * through SpecialArticleAdapter. Before that adapter is built, each article's layout type (3 to 6)
 * is assigned from its cover pictures. The two nested adapters share the same image URL rule,
 * which picks a base string resource by the stored network type and, for one province name,
 * inserts the stored token.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.SZXLBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBMoreSpecialActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBSpecialListActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.bumptech.glide.Glide;

import java.util.List;

public class SZXLAdapter extends RvMultiAdapter<SZXLBean> {
    public SZXLAdapter(Context context, List data) {
        super(context, data);
        addItemType(0, R.layout.item_type_szxl_special);
        addItemType(1, R.layout.item_type_szxl_normal);
    }

    @Override
    public void bindItem(RvViewHolder holder, SZXLBean item, int position) {
        int type = getItemViewType(position);
        LogUtils.debug("dev", "SZXLAdapter====" + type);
        if (type == 0) {
            TextView tv_title = holder.findView(R.id.tv_title);
            // Only the first child of the item's children is shown, so an empty list there throws.
            tv_title.setText(item.children.children.get(0).name);
            RecyclerView rv_special = holder.findView(R.id.rv_special);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            // The view tag marks a grid that already has its spacing decoration. Rows are rebound
            // on recycling, and adding the decoration again on each bind would stack the spacing.
            if (rv_special.getTag(R.id.rv_special) == null) {
                rv_special.setTag(R.id.rv_special, Boolean.TRUE);
                rv_special.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.y50)));
            }
            rv_special.setLayoutManager(gridLayoutManager);
            // A new label adapter is built on each bind from the first child's own children, using
            // one shared item layout.
            SpecialLabelAdapter adapter = new SpecialLabelAdapter(context, item.children.children.get(0).children, R.layout.item_type_szxl_special_layout);
            rv_special.setAdapter(adapter);
            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<Label.DataBean.Children.SubChildren.LowChildren>() {
                @Override
                public void onItemClick(View v, Label.DataBean.Children.SubChildren.LowChildren labels, int position) {
                    SZLBSpecialListActivity.start(context, labels);
                }
            });
        } else if (type == 1) {
            LogUtils.debug("dev", "详情列表====");
            TextView tv_title = holder.findView(R.id.tv_title);
            tv_title.setText(item.specialArticleBean.tabName);
            TextView tv_more = holder.findView(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SZLBMoreSpecialActivity.start(context, item.specialArticleBean, item.specialArticleBean.tabName);
                }
            });
            RecyclerView rv_special = holder.findView(R.id.rv_special);
            rv_special.setLayoutManager(new LinearLayoutManager(context));
            // A null article list clears the nested adapter instead, so a recycled row does not
            // keep showing another section's articles.
            if (item.specialArticleBean.data != null) {
                for (int i = 0; i < item.specialArticleBean.data.size(); i++) {
                    //设置布局类型
                    SpecialArticleBean.DataBean dataBean = item.specialArticleBean.data.get(i);
                    // Picks the article layout from its cover pictures. No pictures means text
                    // (3). One picture gives 4 when cover_pic_loc is 0, otherwise 5. Two or more
                    // give 6, and an empty list falls back to 3. For example, 1 picture with loc 2
                    // gives type 5.
                    if (dataBean.cover_pics == null) {//纯文本
                        dataBean.type = 3;
                    } else if (dataBean.cover_pics.size() == 1) {
                        if (dataBean.cover_pic_loc == 0) {
                            dataBean.type = 4;//右侧图片
                        } else {
                            dataBean.type = 5;//下方图片
                        }
                    } else if (dataBean.cover_pics.size() > 1) {
                        dataBean.type = 6;//多张图片
                    } else {
                        dataBean.type = 3;
                    }
                }
                SpecialArticleAdapter articleAdapter = new SpecialArticleAdapter(context, item.specialArticleBean.data);
                rv_special.setAdapter(articleAdapter);
                articleAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                    @Override
                    public void onItemClick(View v, SpecialArticleBean.DataBean object, int position) {
                        ArticlePicTextDetailActivity.launchWithLabel(context, object, object.tab_name);
                    }
                });
            } else {
                rv_special.setAdapter(null);
            }
        }
    }

    /**
     * Shows at most the first three articles of a section, choosing one of four layouts per item
     * from the type that bindItem in the outer class stored on each article.
     */
    class SpecialArticleAdapter extends RvMultiAdapter<SpecialArticleBean.DataBean> {
        public SpecialArticleAdapter(Context context, List data) {
            super(context, data);
            addItemType(3, R.layout.item_type_text);
            addItemType(4, R.layout.item_type_pager_horizontal);
            addItemType(5, R.layout.item_type_pager_vertical);
            addItemType(6, R.layout.item_type_more_pic);
        }

        /**
         * Lists with 3 or fewer items use the base count, and longer lists are cut to 3. For
         * example, 7 articles still show only 3 rows.
         */
        @Override
        public int getItemCount() {
            if (data.size() <= 3) {
                return super.getItemCount();
            }
            return 3;
        }

        @Override
        public void bindItem(RvViewHolder holder, SpecialArticleBean.DataBean item, int position) {
            // Reads the type from the holder, which was created for this row's view type.
            int type = holder.getItemViewType();
            if (type == 3) {
                TextView tv_title = holder.findView(R.id.tv_title);
                tv_title.setText(item.title);
                TextView tv_source = holder.findView(R.id.tv_event);
                TextView tv_time = holder.findView(R.id.tv_time);
                // An empty or null source falls back to the fixed platform name.
                tv_source.setText(TextUtils.isEmpty(item.source) ? "\"交警法智\"学习平台" : item.source);
                tv_time.setText(item.time);
                // The divider is hidden on the last shown row. Because of the cap, with 7 articles
                // that is position 2.
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            } else if (type == 4) {
                TextView tv_title = holder.findView(R.id.tv_title);
                ImageView img_content = holder.findView(R.id.img_content);
                tv_title.setText(item.title);
                // Network type 0 prefixes the picture path with PicUrl0. Type 1 uses PicUrl1,
                // preceded by BaseUrl and the stored token when the saved province matches the
                // fixed name. For any other network type no image request is made.
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl0) + item.cover_pics.get(0).url)
                            .into(img_content);
                } else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                                .into(img_content);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                                .into(img_content);
                    }
                }
                TextView tv_source = holder.findView(R.id.tv_event);
                TextView tv_time = holder.findView(R.id.tv_time);
                tv_source.setText(TextUtils.isEmpty(item.source) ? "\"交警法智\"学习平台" : item.source);
                tv_time.setText(item.time);
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            } else if (type == 5) {
                // Same binding as type 4 with a different layout; only the first cover picture is
                // loaded.
                TextView tv_title = holder.findView(R.id.tv_title);
                ImageView img_content = holder.findView(R.id.img_content);
                tv_title.setText(item.title);
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl0) + item.cover_pics.get(0).url)
                            .into(img_content);
                } else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                                .into(img_content);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                                .into(img_content);
                    }
                }
                TextView tv_source = holder.findView(R.id.tv_event);
                TextView tv_time = holder.findView(R.id.tv_time);
                tv_source.setText(TextUtils.isEmpty(item.source) ? "\"交警法智\"学习平台" : item.source);
                tv_time.setText(item.time);
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            } else if (type == 6) {
                // This branch only sets a 3-column grid on the nested list and the divider
                // visibility.
                RecyclerView rv_morePic = holder.findView(R.id.rv_morePic);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                rv_morePic.setLayoutManager(gridLayoutManager);
                holder.findView(R.id.itemline).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Binds each sub-label cell in the grid with its name and, when present, its first cover
     * picture. It uses the same network-type and province URL rule as the article adapter.
     */
    class SpecialLabelAdapter extends RvSimpleAdapter<Label.DataBean.Children.SubChildren.LowChildren> {
        public SpecialLabelAdapter(Context context, List<Label.DataBean.Children.SubChildren.LowChildren> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(RvViewHolder holder, Label.DataBean.Children.SubChildren.LowChildren object, int position) {
            ImageView img_content = holder.findView(R.id.img_content);
            TextView tv_title = holder.findView(R.id.tv_title);
            LogUtils.debug("dev", "pic====" + object.name);
            LogUtils.debug("dev", "pic====" + object.cover_pics);
            tv_title.setText(object.name);
            // The image is loaded only when the label has at least one cover picture, which avoids
            // indexing an empty or null list.
            if (object.cover_pics != null && object.cover_pics.size() > 0) {
                LogUtils.debug("dev", "pic====" + object.cover_pics.get(0).url);
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl0) + object.cover_pics.get(0).url)
                            .into(img_content);
                } else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + object.cover_pics.get(0).url)
                                .into(img_content);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.PicUrl1) + object.cover_pics.get(0).url)
                                .into(img_content);
                    }
                }
            }
        }
    }
}
