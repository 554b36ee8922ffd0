/*
 * Holds a search-card reply: a message, an error code, and data holding a flag plus a list of
 * named categories with ids.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 搜索卡片
 */
public class SearchCardBean {

    public String msg;
    /**
     * Status lives in errorCode here, not in a field named code.
     */
    public int errorCode;
    public DataBean data;

    public static class DataBean {

        public boolean firstanswer;
        public List<CategoriesBean> categories;

        public static class CategoriesBean {

            public String name;
            public String id;
        }
    }
}
