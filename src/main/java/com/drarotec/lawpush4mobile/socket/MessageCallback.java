/*
 * Callback that receives a delivered text message together with an integer id.
 */
package com.drarotec.lawpush4mobile.socket;

public interface MessageCallback {
    public void deliver(final String message, final int id);
}
