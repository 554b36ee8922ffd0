/*
 * Holds collected court judgments with code and msg. Each entry carries ids, court, date, case
 * number, parties, location, trial round, document type, full-text sections and judicial officers.
 * The outer class and every nested class implement Serializable, so the entries can be written
 * with Java serialization.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

public class CollectCaseBean implements Serializable {

    /**
     * code : 200
     * data : [{"cause_id":0,"court_name":"杭州市","decide_date":"2002-12-18","fulltext":[],"id":143179,"judicial_officers":[{"names":"","zh_tag":"审判长"},{"names":"","zh_tag":"代理审判员"}],"case_number":"（2003）浙杭民二终字第255号","is_star":true,"cause_name":"","province_name":"浙江省","title":"浙江省杭州市中级人民法院民事判决书","accused":"","city_name":"杭州","trial_round":"第二审","doc_type":"判决书"}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * cause_id : 0
         * court_name : 杭州市
         * decide_date : 2002-12-18
         * fulltext : []
         * id : 143179
         * judicial_officers : [{"names":"","zh_tag":"审判长"},{"names":"","zh_tag":"代理审判员"}]
         * case_number : （2003）浙杭民二终字第255号
         * is_star : true
         * cause_name :
         * province_name : 浙江省
         * title : 浙江省杭州市中级人民法院民事判决书
         * accused :
         * city_name : 杭州
         * trial_round : 第二审
         * doc_type : 判决书
         */

        public int cause_id;
        public String court_name;
        public String decide_date;
        /**
         * id and cause_id are ints here, unlike the String ids in several other beans; the sample
         * sends cause_id 0 with an empty cause_name.
         */
        public int id;
        public String case_number;
        /**
         * case_type has no key in the sample and stays null when not sent.
         */
        public String case_type;
        /**
         * is_star starts true through its initializer, so an entry counts as starred unless the
         * data sets it false.
         */
        public boolean is_star = true;
        public String cause_name;
        public String province_name;
        public String title;
        public String accused;
        public String city_name;
        public String trial_round;
        public String doc_type;
        public List<FulltextBean> fulltext;
        public List<JudicialOfficersBean> judicial_officers;

        public static class FulltextBean implements Serializable{
            /**
             * content : ^,^,^,^详细意见进行阐述。^,^,^,^
             * en_tag : text001
             * zh_tag :
             */

            public String content;
            public String en_tag;
            public String zh_tag;
        }

        /**
         * In the sample both officers carry empty names, so a display must cope with blank strings
         * as well as null.
         */
        public static class JudicialOfficersBean implements Serializable {
            /**
             * names :
             * zh_tag : 审判长
             */

            public String names;
            public String zh_tag;

        }
    }
}
