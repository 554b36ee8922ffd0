package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 法律法规检索结果. A DataBean is passed whole to the law detail screens.
 */
public class NewSearchLawBean {

    public int code;
    public String msg;
    public PagerBean pager;
    public String retrieve_type;
    public List<String> retrieve_words;
    public List<DataBean> data;

    public static class PagerBean {
        public int total;
    }

    public static class DataBean implements Serializable {
        public String code_id;
        public String code_name;
        public String timeliness;
        public String implement_date;
        public String release_date;
        public String issuing_agency;
        public String issuing_number;
        /**
         * e.g. ["法律", "效力级别"]; the second entry is the effect level.
         */
        public List<String> law_type;
        public boolean is_star;
        public List<LawsBean> laws;

        public static class LawsBean implements Serializable {
            public int clause;
            public String text;
            public int show_order;
        }
    }
}
