package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * Holds a list of guide entries, each with an int id, a title, content and an int type.
 */
public class GuideDataBean {

    /**
     * content : 打是辅导费时付烦恼
     * id : 44
     * title : 允许错误大事件未来无法无法忍受
     * type : 1
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String content;
        public int id;
        public String title;
        public int type;
        /**
         * isOpen is not among the sample keys and starts false.
         */
        public boolean isOpen = false;
    }
}
