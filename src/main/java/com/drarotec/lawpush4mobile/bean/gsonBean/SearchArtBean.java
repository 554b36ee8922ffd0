/*
 * Holds an article search reply: a code, a message, a pager describing paging state, and a list of
 * articles with title, issuing agency, text and star flag.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章搜索结果
 */
public class SearchArtBean implements Serializable {

    public int code;
    public String msg;
    public PagerBean pager;
    public List<DataBean> data;


    public static class PagerBean {

        public int page;
        public int page_size;
        public int total;
        public int page_num;
        public boolean enable;
        public boolean has_more;
        public int skip;
        public int max_page;
        /**
         * The page numbers are boxed Integers, so an element can be null, unlike the int fields
         * above.
         */
        public List<Integer> pages;
    }

    public static class DataBean {

        public String id;
        public String title;
        public String issuing_agency;
        /**
         * The content is a list of strings rather than the single string used by most beans in
         * this package.
         */
        public List<String> content;
        public String publish_time;
        public boolean is_star;//false/true
    }
}
