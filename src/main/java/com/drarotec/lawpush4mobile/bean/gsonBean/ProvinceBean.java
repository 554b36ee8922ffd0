package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * Provinces read from the bundled asset Province.json.
 */
public class ProvinceBean {

    public List<DataBean> data;

    public static class DataBean {
        public String provinceId;
        public String provinceName;
    }
}
