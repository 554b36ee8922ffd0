/*
 * Holds collected articles, each with an int id, a title and content blocks of text plus an int
 * type. The outer and nested classes implement Serializable, so the whole list can be written with
 * Java serialization.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

public class CollectArtBean implements Serializable {


    /**
     * code : 200
     * data : [{"content":[{"text":"1.离我一千六百尺，是我四十二岁所作。","type":11},{"text":" 1.离 我一千六百尺，是我四十二岁所作。","type":11}],"id":356,"title":"可怜诗中语","isCollect":true}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * content : [{"text":"1.离我一千六百尺，是我四十二岁所作。","type":11},{"text":" 1.离 我一千六百尺，是我四十二岁所作。","type":11}]
         * id : 356
         * title : 可怜诗中语
         * isCollect : true
         */

        public int id;
        public String title;
        public List<ContentBean> content;
        /**
         * isCollect starts true through its initializer, so an article stays marked as collected
         * unless the data sets it false.
         */
        public boolean isCollect = true;

        public static class ContentBean implements Serializable{
            /**
             * text : 1.离我一千六百尺，是我四十二岁所作。
             * type : 11
             */

            public String text;
            public int type;
        }
    }
}
