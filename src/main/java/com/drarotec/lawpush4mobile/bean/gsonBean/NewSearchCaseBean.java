/*
 * Gson shape of the case search reply: for each case, its id, title, court, date, province, star
 * flag and full text as tagged paragraphs.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 案例检索结果. is_star is filled on the client from the star status request.
 */
public class NewSearchCaseBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String court_name;
        public String decide_date;
        public String province_name;
        /**
         * Gson leaves this false when the reply has no such key.
         */
        public boolean is_star;
        public List<FulltextBean> fulltext;

        public static class FulltextBean {
            public String cn_tag;
            public String content;
        }
    }
}
