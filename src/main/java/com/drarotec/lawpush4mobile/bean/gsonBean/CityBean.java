/*
 * Holds a list of cities, each with an id and name, under a String code and message; the sample
 * reports success as code "100".
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CityBean {

    /**
     * message : Success
     * code : 100
     * data : [{"id":"320100","name":"南京市"},{"id":"320200","name":"无锡市"},{"id":"320300","name":"徐州市"},{"id":"320400","name":"常州市"},{"id":"320500","name":"苏州市"},{"id":"320600","name":"南通市"},{"id":"320700","name":"连云港市"},{"id":"320800","name":"淮安市"},{"id":"320900","name":"盐城市"},{"id":"321000","name":"扬州市"},{"id":"321100","name":"镇江市"},{"id":"321200","name":"泰州市"},{"id":"321300","name":"宿迁市"}]
     */

    public String message;
    public String code;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 320100
         * name : 南京市
         */

        public String id;
        /**
         * ids stay Strings, as "320100" in the sample, so they are compared as text, not as
         * numbers.
         */
        public String name;
    }
}
