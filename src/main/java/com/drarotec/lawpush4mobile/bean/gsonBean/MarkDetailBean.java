package com.drarotec.lawpush4mobile.bean.gsonBean;

/**
 * One day of the points detail: date as "MM.dd", the day's score and the day's full reply.
 */
public class MarkDetailBean {
    public String date;
    public String mark;
    public StudyMarkBean markBean;
}
