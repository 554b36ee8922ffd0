package com.drarotec.lawpush4mobile.bean.gsonBean;

/**
 * App-wide holder of the current search filter selection (LawPushMobileApp.selectBean).
 */
public class SelectBean {
}
