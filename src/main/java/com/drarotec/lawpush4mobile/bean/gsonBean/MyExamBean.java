/*
 * Gson shape of the user's exam records: for each exam, its id, name, content, time, total score
 * and pass score.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 我的考试记录. id is the answer sheet id.
 */
public class MyExamBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String content;
        public String time;
        public int total_score;
        public int pass_score;
    }
}
