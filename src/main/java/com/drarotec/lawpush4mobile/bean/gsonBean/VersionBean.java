/*
 * Holds a version-check reply: a version name, an int version code, a file name and a download
 * url.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class VersionBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String version;
        public int versionCode;
        public String filename;
        public String url;
    }
}
