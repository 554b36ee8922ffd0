/*
 * Wraps one Label child as a list item whose getType returns TYPE_PIC 0 or TYPE_VIDEO 1. The
 * no-argument constructor leaves type at 0.
 */
package com.drarotec.lawpush4mobile.bean;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

public class SZLBBean implements MultiItemEntity {
    public static final int TYPE_PIC = 0;//图片
    public static final int TYPE_VIDEO = 1;//视频
    public int type;
    public Label.DataBean.Children children;

    public SZLBBean() {
    }

    public SZLBBean(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
