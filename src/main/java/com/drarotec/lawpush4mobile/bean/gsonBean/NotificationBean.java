/*
 * Gson shape of the notification list: a status code, a message, and for each notice a tag, a time
 * and the message text.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 通知消息.
 */
public class NotificationBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String tag;
        public String time;
        public String message;
    }
}
