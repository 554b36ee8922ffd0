/*
 * Gson shape of the similar-cases reply: each case carries its info with titled paragraphs, plus
 * numeric tags that each pair a number with a type name and a unit name.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 量刑: 类似案例.
 */
public class MeasureSimilarCaseBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public CaseInfoBean case_info;
        public List<NumericTagsBean> numeric_tags;

        public static class CaseInfoBean {
            public String name;
            public String case_number;
            public String case_cause_name;
            public List<ParasBean> paras;

            /**
             * tag.get(1) is the paragraph's title.
             */
            public static class ParasBean {
                public String content;
                public List<String> tag;
            }
        }

        public static class NumericTagsBean {
            /**
             * Parsed as a double, so a whole value such as 12 comes back as 12.0 unless it is
             * formatted for display.
             */
            public double num;
            public String typeName;
            public String typeUnitName;
        }
    }
}
