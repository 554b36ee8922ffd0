/*
 * Gson shape of a case detail: title, court, date, case number, trial round and cause, plus the
 * full text as tagged paragraphs.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 案例详情.
 */
public class NewCaseDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String title;
        public String court_name;
        public String decide_date;
        public String case_number;
        public String trial_round;
        public String cause_name;
        public List<FulltextBean> fulltext;

        public static class FulltextBean {
            /**
             * Paragraph title; CaseContentAdapter falls back to zh_tag when this is empty.
             */
            public String cn_tag;
            public String zh_tag;
            public String content;
        }
    }
}
