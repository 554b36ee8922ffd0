/*
 * Gson shape of the sentencing term reply: data holds the declared term range and the named term
 * and probation results.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 量刑: 刑期. declare_term is the range in months, [from, to].
 */
public class MeasurePenaltyBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * Two entries, from and to, both in months; e.g. [36, 60] reads as three to five years.
         */
        public List<Integer> declare_term;
        public TermBean term;
        public ProbationBean probation;

        public static class TermBean {
            public String name;
        }

        public static class ProbationBean {
            public String name;
        }
    }
}
