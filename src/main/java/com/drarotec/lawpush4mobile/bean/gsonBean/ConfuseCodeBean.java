/*
 * Holds a list of title and content pairs under data, with no status fields.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 混淆法规概念Bean
 */
public class ConfuseCodeBean {

    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String content;
    }

}
