/*
 * One callback through which an implementer receives a SpecialArticleBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;

public interface SpecialArticleCallback {
    void onSpecialArticle(SpecialArticleBean specialArticleBean);
}
