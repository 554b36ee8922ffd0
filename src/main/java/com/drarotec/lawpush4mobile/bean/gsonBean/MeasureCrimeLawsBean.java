/*
 * Sentencing reply listing related laws, each a name and content, beside a status code and
 * message.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 量刑: 相关法条.
 */
public class MeasureCrimeLawsBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String content;
    }
}
