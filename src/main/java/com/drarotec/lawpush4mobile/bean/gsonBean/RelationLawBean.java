/*
 * Holds a related-law search reply: each entry pairs a clause number with a list of related codes,
 * each giving an id, a name, a text and its own clause number.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 相关法条搜索
 */
public class RelationLawBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * This is an int, so an absent clause reads as 0, which looks the same as a real clause 0.
         */
        public int code_clause;
        public List<RelatedCodesBean> related_codes;

        public static class RelatedCodesBean {

            public String related_code_id;
            public String related_code_name;
            public String related_code_text;
            public int related_code_clause;
        }
    }
}
