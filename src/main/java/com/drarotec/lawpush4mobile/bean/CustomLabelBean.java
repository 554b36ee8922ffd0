/*
 * Groups Label.DataBean entries into selected, unselected and always-selected lists. None of the
 * three is initialised, so each starts null.
 */
package com.drarotec.lawpush4mobile.bean;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.ArrayList;

public class CustomLabelBean {
    public ArrayList<Label.DataBean> selectedLabels;
    public ArrayList<Label.DataBean> unselectedLabels;
    public ArrayList<Label.DataBean> alwaySelectedLabels;
}
