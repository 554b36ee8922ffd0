/*
 * Receives clicks from FlowTabTagLayout: layout, tag view and position.
 */
package com.drarotec.lawpush4mobile.widget.flowlib;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(FlowTabTagLayout layout, View child, int position);
}
