/*
 * Four status callbacks: a result code with a message, a text, a request flag, and login success.
 */
package com.drarotec.lawpush4mobile.view;

public interface StatusCallback {
    void onStatusCode(int resultCode, String resultMsg);
    void onStatusText(String text);
    void onStatusChange(boolean isRequest);
    void onLoginSuccess();
}
