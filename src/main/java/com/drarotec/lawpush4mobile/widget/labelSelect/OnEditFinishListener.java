package com.drarotec.lawpush4mobile.widget.labelSelect;

import java.util.ArrayList;

/**
 * Receives the label lists, each in screen order, whenever the editor reports them.
 */
public interface OnEditFinishListener {
    void onEditFinish(ArrayList<Label.DataBean> selectedLabels, ArrayList<Label.DataBean> unselectedLabels,
                      ArrayList<Label.DataBean> alwaysSelectedLabels);
}
