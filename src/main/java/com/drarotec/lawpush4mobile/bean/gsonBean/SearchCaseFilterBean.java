/*
 * Holds the filter facets of a case search: a total plus lists for city, cause, document type,
 * court, province and trial round. Each facet entry pairs a key with a number, and all nested
 * types are separate classes even where their fields match.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class SearchCaseFilterBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
        public List<CityNameBean> city_name;
        public List<CauseNameBean> cause_name;
        public List<DocTypeBean> doc_type;
        public List<CourtNameBean> court_name;
        public List<ProvinceNameBean> province_name;
        public List<TrialRoundBean> trial_round;

        public static class CityNameBean {

            /**
             * For the five facet types other than DocTypeBean, the number field is named
             * doc_count.
             */
            public int doc_count;
            public String key;
        }

        public static class CauseNameBean {

            public int doc_count;
            public String key;
        }

        public static class DocTypeBean {

            /**
             * This field is named doc_Type, not doc_count as in the other five facet types. Code
             * that reads counts generically must treat this type apart.
             */
            public int doc_Type;
            public String key;
        }

        public static class CourtNameBean {

            public int doc_count;
            public String key;
        }

        public static class ProvinceNameBean {

            public int doc_count;
            public String key;
        }

        public static class TrialRoundBean {

            public int doc_count;
            public String key;
        }
    }
}
