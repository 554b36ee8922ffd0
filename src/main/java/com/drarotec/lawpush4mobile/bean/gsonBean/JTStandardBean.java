/*
 * Holds a page of standards with a String code and message, the sample reporting success as "100".
 * data gives page, size, total and an int type beside the list of standards.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class JTStandardBean {

    /**
     * data : {"page":1,"standardList":[{"chineseName":"农村公路管理养护业务培训教材（22学时）","executionDate":"2017-01-01 00:00:00","id":"5b2fe45dd38d664c7a351c3f","is_star":true,"releaseDate":"2017-11-29 00:00:00","standardId":"","type":0}],"size":1,"total":11683,"type":0}
     * message : Success
     * code : 100
     */

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {
        /**
         * page : 1
         * standardList : [{"chineseName":"农村公路管理养护业务培训教材（22学时）","executionDate":"2017-01-01 00:00:00","id":"5b2fe45dd38d664c7a351c3f","is_star":true,"releaseDate":"2017-11-29 00:00:00","standardId":"","type":0}]
         * size : 1
         * total : 11683
         * type : 0
         */

        public int page;
        public int size;
        /**
         * In the sample, total 11683 against size 1 means the list holds one of many matches.
         */
        public int total;
        public int type;
        public List<StandardListBean> standardList;

        public static class StandardListBean {
            /**
             * chineseName : 农村公路管理养护业务培训教材（22学时）
             * executionDate : 2017-01-01 00:00:00
             * id : 5b2fe45dd38d664c7a351c3f
             * is_star : true
             * releaseDate : 2017-11-29 00:00:00
             * standardId :
             * type : 0
             */

            public String chineseName;
            /**
             * Dates arrive as date-time text and stay unparsed Strings, so any comparison must
             * parse them first.
             */
            public String executionDate;
            public String id;
            /**
             * is_star has no initializer, unlike in the collection beans, so it is false when the
             * key is absent.
             */
            public boolean is_star;
            public String releaseDate;
            public String standardId;
            public int type;
        }
    }
}
