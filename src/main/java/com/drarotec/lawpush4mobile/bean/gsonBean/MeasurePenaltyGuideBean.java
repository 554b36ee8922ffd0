/*
 * Gson shape of the sentencing guidance reply; the used tags and the descriptions of the applied
 * rules sit four levels deep, under data.regular_result.regularResult.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 量刑: 量刑指导.
 */
public class MeasurePenaltyGuideBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public RegularResultBeanX regular_result;

        public static class RegularResultBeanX {
            public RegularResultBean regularResult;

            /**
             * Gson maps JSON keys to field names as written, so regular_result and regularResult
             * are two separate keys and must keep these exact spellings.
             */
            public static class RegularResultBean {
                public List<String> declareUsedTags;
                public List<DeclareUsedRegularsBean> declareUsedRegulars;

                public static class DeclareUsedRegularsBean {
                    public String description;
                }
            }
        }
    }
}
