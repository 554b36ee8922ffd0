/*
 * Holds one chosen tag: title, qid and an int type.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

/**
 * 选择的自定义标签Bean
 */
public class ChoiceTagBean {
    public String title;
    public String qid;
    public int type;

    /**
     * The output shows qid and title only; type is left out.
     */
    @Override
    public String toString() {
        return "ChoiceTagBean{" +
                "qid='" + qid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }


}
