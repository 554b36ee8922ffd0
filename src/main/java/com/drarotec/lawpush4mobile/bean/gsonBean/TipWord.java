/*
 * Holds suggested search words: each entry has an int type, the word itself and an id.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * description：搜索建议词
 */

public class TipWord {

    public String msg;
    public int code;
    public List<DataBean> data;

    public static class DataBean {

        public int type;
        public String word;
        public String id;
    }
}
