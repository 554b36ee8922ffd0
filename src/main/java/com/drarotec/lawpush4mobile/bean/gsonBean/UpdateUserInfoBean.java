/*
 * Holds updated user details: names, a code and a total score, which is stored as text rather than
 * a number.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class UpdateUserInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String first_name;
        public String app_username;
        public String username;
        public String police_code;
        public String total_score;
    }
}
