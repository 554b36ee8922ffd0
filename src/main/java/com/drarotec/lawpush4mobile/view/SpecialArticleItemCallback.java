/*
 * Delivers a SpecialArticleBean, the same type SpecialArticleCallback delivers.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;

public interface SpecialArticleItemCallback {
    void onSpecialArticleItem(SpecialArticleBean specialArticleBean);
}
