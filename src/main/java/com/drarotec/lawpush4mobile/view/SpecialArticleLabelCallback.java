/*
 * Two callbacks: one delivers a SpecialArticleBean, the other a Label from the widget's
 * labelSelect package.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

public interface SpecialArticleLabelCallback {
    void onSpecialArticleLabel(SpecialArticleBean specialArticleBean);
    void onLabel(Label label);
}
