/*
 * Holds a related-case search reply: a code, a message and a list of cases. Each case carries
 * court, place, parties and cause fields, plus lists of judges and tagged full-text parts. All
 * fields are public with no checks, so any reference left unset stays null.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 相关案例搜索
 */
public class RelationCaseBean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;


    /**
     * Every nested type here is Serializable, as the outer class is. A whole case, with its judge
     * and full-text lists, can therefore go through Java serialization.
     */
    public static class DataBean implements Serializable {
        public String id;
        public String title;
        public String doc_type;
        public String trial_round;
        public String decide_date;
        public String case_number;
        public String accused;
        public String accuser;
        public String province_name;
        public String city_name;
        public String court_name;
        /**
         * This is the only numeric field of a case, so a missing value reads as 0 rather than
         * null.
         */
        public int cause_id;
        public String cause_name;
        public List<JudicialOfficersBean> judicial_officers;//法官
        public List<FulltextBean> fulltext;//内容

        public static class FulltextBean implements Serializable {
            public String cn_tag;
            public String content;
            public String en_tag;
        }

        public static class JudicialOfficersBean implements Serializable {
            public String zh_tag;
            public String names;
        }
    }
}
