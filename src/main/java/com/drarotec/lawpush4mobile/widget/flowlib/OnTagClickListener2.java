/*
 * Receives FlowTagLayout tag clicks: layout, tag view and position.
 */
package com.drarotec.lawpush4mobile.widget.flowlib;

import android.view.View;

public interface OnTagClickListener2 {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
