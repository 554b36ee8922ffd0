/*
 * Holds five int values, each 0 until set.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class DutyBean {
    public int QS_51;

    public int ZS_51;

    public int SW_51;

    public int damage_51;

    public int alcohol_4169;
}
