/*
 * Passes a boolean on or off state to the implementer.
 */
package com.drarotec.lawpush4mobile.view;

public interface ToggleCallback {
    void onToggle(boolean isOn);
}
