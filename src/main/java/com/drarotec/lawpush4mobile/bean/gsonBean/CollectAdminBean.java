/*
 * Holds a list of collected administrative penalty cases with code and msg. Every class down to
 * the innermost implements Serializable. Java serialization of the outer object must write each
 * nested DataBean, CauseBean, CourtBean, LawsBean and ParasBean reached through its fields, and
 * any one of them lacking the interface would make that fail with NotSerializableException.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

public class CollectAdminBean implements Serializable {

    /**
     * code : 200
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * is_star starts true through its initializer, so an entry built by the constructor counts as
     * starred until the data sets it false.
     */
    public static class DataBean implements Serializable {
        /**
         * caseResult : 0
         * is_star : true
         * case_number : 泉罚决判字〔2019〕C0037号
         * cause : {"id":"5c6521c0f6d9d90f286ef640","name":"行政处罚-违反完成国防任务、拥军优属工作处罚"}
         * court : {"id":"5c670781691c74101c234c84","name":"筠连县应急管理局"}
         * decide_time : 2018-04-18
         * id : 220b8c26f1b42ebf523138a9b4dbbbe2
         * laws : []
         */

        public boolean is_star = true;
        public int caseResult;
        public String case_number;
        public CauseBean cause;
        public CourtBean court;
        public String decide_time;
        public String description;
        public String id;
        public String name;
        public String procedure;
        public List<LawsBean> laws;
        /**
         * paras holds name and content pairs, while laws holds cited provisions. The sample laws
         * list is empty, and an absent key leaves either list null.
         */
        public List<ParasBean> paras;

        public static class CauseBean implements Serializable {
            /**
             * id : 5c6521c0f6d9d90f286ef640
             * name : 行政处罚-违反完成国防任务、拥军优属工作处罚
             */

            public String id;
            public String name;
        }

        public static class CourtBean implements Serializable {
            /**
             * id : 5c670781691c74101c234c84
             * name : 筠连县应急管理局
             */

            public String id;
            public String name;
        }

        public static class LawsBean implements Serializable {
            /**
             * content : 《道路运输条例》第六十一条违反本条例的规定
             * id : f89d77a2-2fa1-406e-9ebe-7cd95827a93f
             * item : R666
             * name : 法律
             */

            public String content;
            public String id;
            public String item;
            public String name;
        }

        public static class ParasBean implements Serializable{
            /**
             * content : 1个月
             * id : 01c2fb18-92db-428c-83dd-81bd0deb27aa
             * name : 判决结果
             */

            public String content;
            public String id;
            public String name;
        }
    }
}
