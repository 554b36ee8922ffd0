/*
 * Two parameterless callbacks, named for the start and the finish of an action.
 */
package com.drarotec.lawpush4mobile.view;

public interface SimpleActionCallback {
    void onStart();
    void onFinish();
}
