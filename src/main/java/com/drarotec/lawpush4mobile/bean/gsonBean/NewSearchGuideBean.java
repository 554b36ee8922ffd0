/*
 * Gson shape of the guide search reply: a pager total, and for each guide its id, title, content
 * lines and star flag.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 办案指引检索结果.
 */
public class NewSearchGuideBean {

    public int code;
    public String msg;
    public PagerBean pager;
    public List<DataBean> data;

    public static class PagerBean {
        public int total;
    }

    public static class DataBean {
        public String id;
        public String title;
        /**
         * A list of strings rather than one block of text.
         */
        public List<String> content;
        public boolean is_star;
    }
}
