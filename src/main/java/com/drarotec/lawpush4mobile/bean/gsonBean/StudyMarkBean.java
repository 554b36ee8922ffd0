/*
 * Holds study scores: today's and the total score, plus a list of scoring points. Each point has
 * per-day score limits, a name, a description and a status.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * description：功能评分
 */

public class StudyMarkBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public double curr_day_score;
        public double total_score;
        public List<PointsBean> points;

        public static class PointsBean {

            public double per_day_score;
            public double per_day_max_score;
            public String id;
            public String description;
            public String name;
            public int status;
            /**
             * This is a String, while the other score fields are doubles, so it must be parsed
             * before any arithmetic.
             */
            public String score;
        }
    }
}
