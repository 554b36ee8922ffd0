/*
 * Holds app-wide mutable state as public static fields that any class can read or overwrite.
 * Nothing here initialises them, so each reads as null or zero until other code assigns it.
 */
package com.drarotec.lawpush4mobile.utils;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.ArrayList;

public class GlobalData {

    public static Label.DataBean labelData;

    public static int count;

    public static String cacheKey;

    public static String cacheValue;

    public static SpecialArticleBean.DataBean specialArticleData;

    public static ArrayList<String> selectedItems;



}
