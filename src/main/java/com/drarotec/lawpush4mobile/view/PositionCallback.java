/*
 * Passes an integer position to the implementer through one callback.
 */
package com.drarotec.lawpush4mobile.view;

public interface PositionCallback {
    void onPosition(int position);
}
