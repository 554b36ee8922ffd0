/*
 * Holds a validation reply: an error code, a description, the login type, and a user profile with
 * organisation, division, department and contact fields.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class ValidationBean {

    /**
     * errorCode is a String here, not an int as in most beans in this package, so comparisons must
     * be string comparisons.
     */
    public String errorCode;
    public String description;
    public LoginInfoBean loginInfo;
    public UserInfoBean userInfo;

    public static class LoginInfoBean {
        public String loginType;
    }

    public static class UserInfoBean {
        public String identity;
        public String orgName;
        public String account;
        public String code;
        public String division;
        public String identifier;
        public String policeKind;
        public String depcode;
        public String mobilePhone;
        public String name;
        public String depid;
    }
}
