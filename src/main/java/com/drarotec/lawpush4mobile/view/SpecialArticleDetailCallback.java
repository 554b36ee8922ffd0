/*
 * One callback through which an implementer receives a SpecialArticleDetailBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;

public interface SpecialArticleDetailCallback {
    void onSpecialArticleDetail(SpecialArticleDetailBean specialArticleDetailBean);
}
