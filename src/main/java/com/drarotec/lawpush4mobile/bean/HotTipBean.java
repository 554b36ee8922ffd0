/*
 * Describes one tip with its text, qid and optional cause data. Each constructor sets a different
 * subset of fields, and isCode and isClick otherwise default to false.
 */
package com.drarotec.lawpush4mobile.bean;

public class HotTipBean {
    public String text;
    public String qid;
    public boolean isCode = false;
    public int position;
    public int type;
    public String caseCauseId;
    public String enName;
    public boolean isClick = false;

    public HotTipBean() {
    }

    public HotTipBean(String text) {
        this.text = text;
    }

    public HotTipBean(String text, String qid) {
        this.text = text;
        this.qid = qid;
    }

    public HotTipBean(String text,boolean isClick,String qid) {
        this.text = text;
        this.isClick = isClick;
        this.qid = qid;
    }

    /**
     * This is the only constructor that sets position, so tips built any other way keep position
     * 0.
     */
    public HotTipBean(String text, boolean isCode, int position) {
        this.text = text;
        this.isCode = isCode;
        this.position = position;
    }


}
