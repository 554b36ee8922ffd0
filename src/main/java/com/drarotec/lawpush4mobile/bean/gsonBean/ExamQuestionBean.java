/*
 * Holds a page of exam questions: msg, code, a pager, and one data object naming the paper by name
 * and id with its list of questions and their options. The question shape matches
 * ExamQuestionAnswerBean, except that questions here carry no user_answer and the data object has
 * no score totals.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 题库题目Bean
 */
public class ExamQuestionBean {

    /**
     * msg : ok
     * pager : {"enable":true,"page":1,"page_num":1,"page_size":10,"skip":1,"total":1}
     * data : {"banks":[{"paper_id":"4ed935a1i515155","bank_id":"a98ket5a4330a71b0178f126c9e00f35","sort":1,"type":1,"level":1,"score":5,"content":"2016下半年高中美术教美术教学专业知识试题","answer":"填空备考技巧","bank_options":[{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"1","option_content":"222"},{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"2","option_content":"222"}],"explain":"无"}],"name":"高中美术教学专业知识试题","id":"5c02b70ef6d9d936bd054ed5"}
     * code : 200
     */

    public String msg;
    public PagerBean pager;
    public DataBean data;
    public int code;

    /**
     * In the sample, total 1 at page_size 10 gives page_num 1, the ceiling of 1 over 10. has_more,
     * max_page and pages are absent and keep their defaults of false, 0 and null.
     */
    public static class PagerBean {
        /**
         * enable : true
         * page : 1
         * page_num : 1
         * page_size : 10
         * skip : 1
         * total : 1
         */

        public boolean enable;
        public int page;
        public int page_num;
        public int page_size;
        public int skip;
        public int total;
        public boolean has_more;
        public int max_page;
        public List<Integer> pages;
    }

    public static class DataBean {
        /**
         * banks : [{"paper_id":"4ed935a1i515155","bank_id":"a98ket5a4330a71b0178f126c9e00f35","sort":1,"type":1,"level":1,"score":5,"content":"2016下半年高中美术教美术教学专业知识试题","answer":"填空备考技巧","bank_options":[{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"1","option_content":"222"},{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"2","option_content":"222"}],"explain":"无"}]
         * name : 高中美术教学专业知识试题
         * id : 5c02b70ef6d9d936bd054ed5
         */

        public String name;
        public String id;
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
             * answer : 填空备考技巧
             * bank_options : [{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"1","option_content":"222"},{"bank_id":"a98ket5a4330a71b0178f126c9e00f35","option_number":"2","option_content":"222"}]
             * explain : 无
             */

            public String paper_id;
            public String bank_id;
            public int sort;
            /**
             * type, level and sort are plain ints that hold 1 in the sample; a missing key reads
             * as 0, which callers must not mistake for a value that was actually sent.
             */
            public int type;
            public int level;
            public int score;
            public String content;
            /**
             * The correct answer and explain arrive with the question itself, before any user
             * answer exists.
             */
            public String answer;
            public String explain;
            public List<BankOptionsBean> bank_options;

            /**
             * Options repeat their question's bank_id, as in the sample. option_number is a
             * String, so options order as text, placing "10" before "2".
             */
            public static class BankOptionsBean {
                /**
                 * bank_id : a98ket5a4330a71b0178f126c9e00f35
                 * option_number : 1
                 * option_content : 222
                 */

                public String bank_id;
                public String option_number;
                public String option_content;
            }
        }
    }
}
