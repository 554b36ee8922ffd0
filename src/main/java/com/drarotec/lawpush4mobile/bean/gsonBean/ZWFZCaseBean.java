/*
 * Holds a list of cases with case number, name, id and content. Its status fields are code and
 * message.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ZWFZCaseBean {

    /**
     * code is a String here, so checks against a number need string comparison.
     */
    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String caseNumber;
        public String name;
        public String id;
        public String content;
    }
}
