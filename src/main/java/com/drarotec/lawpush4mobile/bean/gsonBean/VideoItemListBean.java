/*
 * Holds a list of video groups, each with an id, a name and cover pictures.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class VideoItemListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        /**
         * The element type is unknown (List<?>), so items can only be read as Object.
         */
        public List<?> cover_pics;

    }
}
