/*
 * Holds an answer-submission result: a pass flag stored as text, and the counts of right and wrong
 * answers.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class SubmitAnswerBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String is_pass;
        public int right;
        public int wrong;
    }
}
