/*
 * Describes one block of topic content for a multi-type list. The constants name the item types,
 * and getType returns whatever the type field holds.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import com.drarotec.lawpush4mobile.bean.MultiItemEntity;

/**
 * description：专题内容展示
 */

public class SpecialContentBean implements MultiItemEntity {
    /**
     * The constants run from 1 to 6, so 0, the default, matches none of them.
     */
    public static final int TYPE_VIERPAGER = 1;
    public static final int TYPE_TEXT_TIP = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_TEXT_PAGER_HORIZONTAL = 4;
    public static final int TYPE_TEXT_PAGER_VERTICAL = 5;
    public static final int TYPE_TEXT_MORE_PIC = 6;

    public String title;
    public String content;
    public String des;
    public String tile;
    public int type;


    /**
     * Leaves every field null and type at 0.
     */
    public SpecialContentBean() {

    }

    /**
     * Like the no-argument constructor, leaves type at 0, outside the 1 to 6 range of the
     * constants. Only the three-argument form sets a type.
     */
    public SpecialContentBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public SpecialContentBean(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }


    @Override
    public int getType() {
        return type;
    }
}
