/*
 * Holds searched cases as a bare list of title and content pairs, with no status fields.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * description：搜索案例bean
 */

public class ZlawCaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String content;
        public String title;
    }
}
