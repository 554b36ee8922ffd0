/*
 * Hands an ArticleDetailBean to whichever class implements this single callback.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.ArticleDetailBean;

public interface ArticleDetailCallback {
    void onArticleDetail(ArticleDetailBean articleDetailBean);
}
