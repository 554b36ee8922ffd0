/*
 * Wraps a Label child and a SpecialArticleBean as a list item whose getType returns TYPE_SPECIAL 0
 * or TYPE_NORMAL 1. Type stays 0 when the no-argument constructor is used, and neither constructor
 * sets the two payload fields.
 */
package com.drarotec.lawpush4mobile.bean;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

public class SZXLBean implements MultiItemEntity {
    public static final int TYPE_SPECIAL = 0;//特别针对移动端定制
    public static final int TYPE_NORMAL = 1;//网页直接跳转
    public int type;
    public Label.DataBean.Children children;
    public SpecialArticleBean specialArticleBean;
    public SZXLBean() {
    }

    public SZXLBean(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
