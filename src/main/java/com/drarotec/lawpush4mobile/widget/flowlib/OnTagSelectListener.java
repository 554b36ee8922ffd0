package com.drarotec.lawpush4mobile.widget.flowlib;

import java.util.List;

/**
 * Reports the selected tag positions of a FlowTagLayout, in the order they were selected.
 */
public interface OnTagSelectListener {
    void onTagSelect(FlowTagLayout parent, List<Integer> selectedList);
}
