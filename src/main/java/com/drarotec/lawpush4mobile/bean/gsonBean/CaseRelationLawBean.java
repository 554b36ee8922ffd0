/*
 * Holds laws related to a case: each entry names one law by id and title and lists the clauses
 * cited from it, each clause with its own id and text.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CaseRelationLawBean {
    /**
     * code : 200
     * data : [{"clause_list":[{"id":"1698","text":"第六十四条"}],"law_code_id":"5c03b31d7fdf376d10127865","law_code_name":"《中华人民共和国道路交通安全法(2011修正)》"},{"clause_list":[{"id":"1095","text":"第六十五条"}],"law_code_id":"5c03b31d7fdf376d10127760","law_code_name":"《中华人民共和国治安管理处罚法(2012修正)》"}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * clause_list : [{"id":"1698","text":"第六十四条"}]
         * law_code_id : 5c03b31d7fdf376d10127865
         * law_code_name : 《中华人民共和国道路交通安全法(2011修正)》
         */

        public String law_code_id;
        public String law_code_name;
        public List<ClauseListBean> clause_list;

        public static class ClauseListBean {
            /**
             * id : 1698
             * text : 第六十四条
             */

            public String id;
            /**
             * Clause ids are Strings even when numeric, as "1698" in the sample, so they compare
             * as text.
             */
            public String text;
        }
    }
}
