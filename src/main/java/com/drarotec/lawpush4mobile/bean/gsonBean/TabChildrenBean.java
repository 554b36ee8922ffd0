/*
 * Holds a list of child tabs, each with a name, an id and a star flag. tabName sits on the
 * wrapper, not inside data.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class TabChildrenBean {

    public int code;
    public String msg;
    public String tabName;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String id;
        public boolean is_star;//false/true
    }
}
