package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CodeSearchLawBean {
    /**
     * "code":200
     * data : [{"name":"接受书证（2012）","location":"知识产权 证据指引 证据与证明","laws":[],"id":"5c03b3287fdf376d10228a51","release_date":"2012-08-19","timeliness":"有效","subject_category":"证据与证明","issuing_number":"京法办字（2012）157号","issuing_agency":"北京市高级人民法院","law_type":"地方规范","implement_date":"2012-08-19"}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * All dates are plain strings such as "2012-08-19". An empty value gives "" and a missing one
     * gives null, never a parse error.
     */
    public static class DataBean {
        /**
         * name : 接受书证（2012）
         * location : 知识产权 证据指引 证据与证明
         * laws : []
         * id : 5c03b3287fdf376d10228a51
         * release_date : 2012-08-19
         * timeliness : 有效
         * subject_category : 证据与证明
         * issuing_number : 京法办字（2012）157号
         * issuing_agency : 北京市高级人民法院
         * law_type : 地方规范
         * implement_date : 2012-08-19
         */

        public String name;
        public String location;
        public String id;
        public String release_date;
        public String timeliness;
        public String subject_category;
        public String issuing_number;
        public String issuing_agency;
        public String law_type;
        public String implement_date;
        /**
         * laws is an empty list in the sample, but a missing key leaves it null, so both cases
         * need handling.
         */
        public List<LawsBean> laws;

        public static class LawsBean {
            /**
             * clause : 71.1
             * text : 人民法院从知识产权行政管理部门或者其它有关行政管理部门获取的涉及案件的书证，一般可作为定案的根据，但有相反证据推翻的除外。
             */

            public String clause;
            public String text;
        }
    }
}
