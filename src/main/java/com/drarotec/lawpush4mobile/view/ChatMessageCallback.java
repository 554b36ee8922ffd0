/*
 * Three callbacks deliver a ChatMessageBean, an AnswerBean, or a plain text message string, so
 * implementers must handle all three.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.AnswerBean;

public interface ChatMessageCallback {
    void onChatMessage(ChatMessageBean chatMessageBean);
    void onAnswer(AnswerBean answerBean);
    void onMessage(String msg);
}
