/*
 * Passes an integer target index to the implementer through one callback.
 */
package com.drarotec.lawpush4mobile.view;

public interface IndexCallback {
    void onIndex(int toIndex);
}
