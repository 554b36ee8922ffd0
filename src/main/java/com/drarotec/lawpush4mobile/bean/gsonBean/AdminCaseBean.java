/*
 * Holds a paged reply of case records in public fields named after the keys of the sample JSON,
 * nested three levels deep: an envelope with code and message, a page object, and a list of case
 * entries that each carry a fixed set of tags. No method reads or checks the values. Callers walk
 * data.data to reach the entries and must test each level for null, because any object field the
 * reply leaves out stays null.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 行政执法-行政处罚案例
 */
public class AdminCaseBean {

    /**
     * code : 100
     * message : Success
     */

    public DataBeanX data;
    /**
     * code is a String here, and the sample pairs the value "100" with message "Success", so
     * success checks compare strings rather than ints.
     */
    public String code;
    public String message;

    /**
     * page and size describe the slice returned and total counts every match; in the sample, size
     * 1 against total 392456 means data holds only one of those entries.
     */
    public static class DataBeanX {
        /**
         * page : 1
         * size : 1
         * total : 392456
         */

        public int page;
        public int size;
        public int total;
        public List<DataBean> data;

        /**
         * name has no key in the sample, so it stays null when the reply does not send it.
         */
        public static class DataBean {
            /**
             * caseNumber : 滨旅罚决字〔2017〕7号
             * id : 82a6b8b8688a239a0168a6d30ff916ff
             * tags : {"CFJD_20181203_153933":{"name":"其他","pos":"执行情况→处罚决定","type":1},"DLJT_20181130_173617":{"name":"违法行为","type":1},"SS_20181210_182129":{"name":"处罚金额_罚款","pos":"执行情况→处罚结果","type":1},"WFDM_20181130_144911":{"name":"无证经营","pos":"执行情况→违法代码","type":1},"WFXW_20181130_153908":{"name":"4169:未取得许可","pos":"违法行为→违法行为","type":1}}
             */

            public String caseNumber;
            public String id;
            public String name;
            public TagsBean tags;

            /**
             * Each field is named exactly after one tag key, so only these five keys are captured.
             * A tag under any other key has no field and is dropped, and a missing key leaves its
             * field null.
             */
            public static class TagsBean {
                /**
                 * CFJD_20181203_153933 : {"name":"其他","pos":"执行情况→处罚决定","type":1}
                 * DLJT_20181130_173617 : {"name":"违法行为","type":1}
                 * SS_20181210_182129 : {"name":"处罚金额_罚款","pos":"执行情况→处罚结果","type":1}
                 * WFDM_20181130_144911 : {"name":"无证经营","pos":"执行情况→违法代码","type":1}
                 * WFXW_20181130_153908 : {"name":"4169:未取得许可","pos":"违法行为→违法行为","type":1}
                 */

                public CFJD20181203153933Bean CFJD_20181203_153933;
                public DLJT20181130173617Bean DLJT_20181130_173617;
                public SS20181210182129Bean SS_20181210_182129;
                public WFDM20181130144911Bean WFDM_20181130_144911;
                public WFXW20181130153908Bean WFXW_20181130_153908;

                public static class CFJD20181203153933Bean {
                    /**
                     * name : 其他
                     * pos : 执行情况→处罚决定
                     * type : 1
                     */

                    public String name;
                    public String pos;
                    public int type;
                }

                /**
                 * Unlike the other four tag types it has no pos field, matching the sample tag
                 * that lacks that key.
                 */
                public static class DLJT20181130173617Bean {
                    /**
                     * name : 违法行为
                     * type : 1
                     */

                    public String name;
                    public int type;
                }

                public static class SS20181210182129Bean {
                    /**
                     * name : 处罚金额_罚款
                     * pos : 执行情况→处罚结果
                     * type : 1
                     */

                    public String name;
                    public String pos;
                    public int type;
                }

                public static class WFDM20181130144911Bean {
                    /**
                     * name : 无证经营
                     * pos : 执行情况→违法代码
                     * type : 1
                     */

                    public String name;
                    public String pos;
                    public int type;
                }

                public static class WFXW20181130153908Bean {
                    /**
                     * name : 4169:未取得许可
                     * pos : 违法行为→违法行为
                     * type : 1
                     */

                    public String name;
                    public String pos;
                    public int type;
                }
            }
        }
    }
}
