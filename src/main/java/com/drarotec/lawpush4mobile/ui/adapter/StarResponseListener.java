package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectionMsgBean;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * One star tap's listener in the search result adapters. It hands every event on to the adapter's
 * shared collectListener, and when the request fails or the reply's code is not 200 it puts the
 * item's star back, unless the item was tapped again meanwhile. The icon is repainted only while
 * it still shows this item (its tag).
 */
abstract class StarResponseListener implements OnResponseListener<String> {
    private final Context context;
    private final OnResponseListener<String> collectListener;
    private final Object item;
    private final ImageView ivCollect;
    /** The item's star state after the tap. */
    private final boolean starred;

    StarResponseListener(Context context, OnResponseListener<String> collectListener, Object item, ImageView ivCollect, boolean starred) {
        this.context = context;
        this.collectListener = collectListener;
        this.item = item;
        this.ivCollect = ivCollect;
        this.starred = starred;
    }

    protected abstract boolean isStarred();

    protected abstract void setStarred(boolean star);

    @Override
    public void onStart(int what) {
        collectListener.onStart(what);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        collectListener.onSucceed(what, response);
        CollectionMsgBean bean = null;
        try {
            bean = new Gson().fromJson(response.get(), CollectionMsgBean.class);
        } catch (Exception ignored) {
        }
        if (bean == null || bean.code != 200) {
            revertStar();
            if (bean != null) {
                ToastUtils.show(context, "收藏失败");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        collectListener.onFailed(what, response);
        revertStar();
        ToastUtils.show(context, "收藏失败");
    }

    @Override
    public void onFinish(int what) {
        collectListener.onFinish(what);
    }

    private void revertStar() {
        if (isStarred() != starred) {
            return;
        }
        setStarred(!starred);
        if (ivCollect.getTag() == item) {
            ivCollect.setImageResource(!starred ? R.drawable.icon_collect_select : R.drawable.icon_collect);
        }
    }
}
