/*
 * Gson shape of a law's full text: a code, a message, and data holding the law's name, types,
 * dates, issuing agency and number, and its text as a list of entries.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 法规全文.
 */
public class NewLawDetail {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String code_name;
        public List<String> law_type;
        public String implement_date;
        public String release_date;
        public String issuing_agency;
        public String issuing_number;
        public List<LawsBean> laws;

        public static class LawsBean {
            public String text;
        }
    }
}
