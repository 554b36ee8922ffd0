/*
 * Maps a paged response made of a code and msg, a PagerBean with paging counters, and a list of
 * DataBean exam entries. Each entry carries an id, a name, an int pass score, a picture with name
 * and url, and a time string.
 */
package com.drarotec.lawpush4mobile.bean;

import java.util.List;

public class OnLineExamBean {

    public int code;
    public String msg;
    public PagerBean pager;
    public List<DataBean> data;

    public static class PagerBean {
        /**
         * page : 1
         * page_size : 10
         * has_more : true
         * enable : true
         * total : 28
         * max_page : 3
         * page_num : 3
         * pages : [1,2,3]
         * skip : 10
         */

        public int page;
        public int page_size;
        public boolean has_more;
        public boolean enable;
        public int total;
        public int max_page;
        public int page_num;
        public int skip;
        /**
         * Lists the available page numbers. With the sample values, 28 items at page_size 10 need
         * 3 pages, which matches max_page 3 and pages [1,2,3].
         */
        public List<Integer> pages;
    }

    public static class DataBean {
        /**
         * exam_id : 605300a441cb45c11800441c
         * name : 1234ADC
         * pass_score : 10
         * time : 2020-08-21 14:38:47
         */

        public String exam_id;
        public String name;
        /**
         * Held as an int, unlike time, which stays a raw string.
         */
        public int pass_score;
        public PicBean pic;
        public String time;

        public static class PicBean {

            public String name;
            public String url;
        }
    }
}
