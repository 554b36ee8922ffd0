/*
 * Holds a paged list of id, name and path entries with a status code, msg and pager; in the
 * sample, total 2 at page_size 10 gives page_num 1.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CasePushTypeDataBean {

    public int code;
    public String msg;
    public PagerBean pager;

    public List<DataBean> data;

    public static class PagerBean {
        /**
         * enable : true
         * page : 1
         * page_num : 1
         * page_size : 10
         * skip : 1
         * total : 2
         */

        public boolean enable;
        public int page;
        public int page_num;
        public int page_size;
        public int skip;
        public int total;
        public boolean has_more;
        public int max_page;
        public List<Integer> pages;
    }

    public static class DataBean {
        /**
         * id : 1
         * name : 威观点
         */

        public String id;
        public String name;
        /**
         * path is absent from the sample and stays null when not sent.
         */
        public String path;
    }
}
