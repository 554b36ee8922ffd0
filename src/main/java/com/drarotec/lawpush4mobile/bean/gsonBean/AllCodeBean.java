package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * The top-level code is an int (200), while each entry's code is a text key such as "EE".
 */
public class AllCodeBean {

    /**
     * code : 200
     * data : [{"code":"EE","name":"Ⅰ主题"},{"code":"EE56","name":"大屏"}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * code : EE
         * name : Ⅰ主题
         */

        public String code;
        public String name;
    }
}
