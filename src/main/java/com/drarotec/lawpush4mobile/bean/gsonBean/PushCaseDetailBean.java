/*
 * Gson shape of the pushed administrative cases: for each case, its title, court, cause, number
 * and tagged paragraphs.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 行政诉讼类案推送. A DataBean is passed whole to PushCaseDetailActivity.
 */
public class PushCaseDetailBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * ParasBean must stay Serializable too, or serializing a DataBean that has paragraphs throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        public String title;
        public String court;
        public String cause;
        public String case_number;
        public List<ParasBean> paras;

        public static class ParasBean implements Serializable {
            public String tag;
            public String content;
        }
    }
}
