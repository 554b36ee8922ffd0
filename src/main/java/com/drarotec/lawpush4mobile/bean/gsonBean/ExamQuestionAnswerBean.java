/*
 * Holds a graded exam paper: msg and code around one data object with total_score, pass_score,
 * exam_time and the list of questions. Each question carries its options, the correct answer, an
 * explanation and the user's answer.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ExamQuestionAnswerBean {

    /**
     * msg : ok
     * data : {"total_score":100,"pass_score":60,"exam_time":30,"banks":[{"paper_id":"4ed935a1i515155","bank_id":"a98ket5a4330a71b0178f126c9e00f35","sort":1,"type":1,"level":1,"score":5,"content":"2016下半年高中美术教美术教学专业知识试题","user_answer":"1","answer":"填空备考技巧","bank_options":[{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"1","option_content":"222"},{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"2","option_content":"222"}],"explain":"无"}]}
     * code : 200
     */

    public String msg;
    public DataBean data;
    public int code;

    public static class DataBean {
        /**
         * total_score : 100
         * pass_score : 60
         * exam_time : 30
         * banks : [{"paper_id":"4ed935a1i515155","bank_id":"a98ket5a4330a71b0178f126c9e00f35","sort":1,"type":1,"level":1,"score":5,"content":"2016下半年高中美术教美术教学专业知识试题","user_answer":"1","answer":"填空备考技巧","bank_options":[{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"1","option_content":"222"},{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"2","option_content":"222"}],"explain":"无"}]
         */

        public int total_score;
        /**
         * Nothing in this class compares a score with pass_score; the sample sets 60 against a
         * total_score of 100, and that check lies with the caller.
         */
        public int pass_score;
        public int exam_time;
        public List<BanksBean> banks;

        public static class BanksBean {
            /**
             * paper_id : 4ed935a1i515155
             * bank_id : a98ket5a4330a71b0178f126c9e00f35
             * sort : 1
             * type : 1
             * level : 1
             * score : 5
             * content : 2016下半年高中美术教美术教学专业知识试题
             * user_answer : 1
             * answer : 填空备考技巧
             * bank_options : [{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"1","option_content":"222"},{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"2","option_content":"222"}]
             * explain : 无
             */

            public String paper_id;
            public String bank_id;
            public int sort;
            public int type;
            public int level;
            public int score;
            public String content;
            /**
             * user_answer takes the same form as option_number: the sample's "1" names the first
             * option. The sample's answer, by contrast, is free text rather than an option number,
             * so the two cannot be assumed comparable.
             */
            public String user_answer;
            public String answer;
            public String explain;
            public List<BankOptionsBean> bank_options;

            /**
             * Each option repeats its question's bank_id, as the sample shows with one shared id,
             * which links the option back to its question.
             */
            public static class BankOptionsBean {
                /**
                 * bank_id : a98ket5a4330a71b0178f126c9e00f35
                 * option_number : 1
                 * option_content : 222
                 */

                public String bank_id;
                /**
                 * option_number is a String, so options sort and compare as text, and "10" would
                 * sort before "2".
                 */
                public String option_number;
                public String option_content;
            }
        }
    }
}
