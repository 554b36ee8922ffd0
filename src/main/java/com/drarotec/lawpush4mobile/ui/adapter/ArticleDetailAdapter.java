/*
 * Renders an article body as a mixed list in which each content entry is either an image (type 2)
 * or a text paragraph (any other type). The entry's own type picks both the row layout and the
 * branch in convert. Images are loaded with Glide, with GIFs played as animations and cached at
 * source on disk. Text is passed through the emphasis highlighter. Before an image loads, its URL
 * is adjusted according to the stored network type and province.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.ArticleDetailBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.MultiBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ArticleDetailAdapter extends MultiBaseAdapter<ArticleDetailBean.DataBean.ContentBean> {

    public ArticleDetailAdapter(Context context, List<ArticleDetailBean.DataBean.ContentBean> data, boolean needLoadMore) {
        super(context, data, needLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleDetailBean.DataBean.ContentBean data, int position, int viewType) {
        // 类型2为图片，其余为文字
        if (viewType == 2) {
            // GIF handling depends only on the URL ending in .gif, and the check is
            // case-sensitive. Every other image URL follows the same routing but loads as a static
            // picture.
            ImageView imageView = (ImageView) holder.getView(R.id.iv_art);
            if (data.text.endsWith(".gif")) {
                // Network type 0 loads the URL exactly as stored. Any other value first rewrites
                // one host in the URL, and for the province 四川省 it also puts the stored token in
                // front of the whole URL.
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context).load(data.text).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                } else {
                    // The replacement is written back into data.text, so the bean keeps the
                    // rewritten URL. A later bind of the same entry finds nothing left to replace.
                    data.text = data.text.replace("10.5.50.70", "10.142.136.147");
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context).load(PrefsHelper.getToken() + data.text).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                    } else {
                        Glide.with(context).load(data.text).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                    }
                }
            } else {
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context).load(data.text).into(imageView);
                } else {
                    data.text = data.text.replace("10.5.50.70", "10.142.136.147");
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context).load(PrefsHelper.getToken() + data.text).into(imageView);
                    } else {
                        Glide.with(context).load(data.text).into(imageView);
                    }
                }
            }
        } else {
            TextView textView = (TextView) holder.getView(R.id.tv_art);
            textView.setText(HtmlTextUtils.highlightEmphasis(data.text));
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // This must agree with convert: type 2 gets the layout holding iv_art, and every other
        // type gets the layout holding tv_art.
        return viewType == 2 ? R.layout.item_art_img : R.layout.item_art_text;
    }

    @Override
    protected int getViewType(int position, ArticleDetailBean.DataBean.ContentBean data) {
        // The type sent in the data is used directly as the view type, so every value other than 2
        // shares the text layout.
        return data.type;
    }
}
