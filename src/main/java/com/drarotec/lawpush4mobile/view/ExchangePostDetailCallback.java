/*
 * Four callbacks deliver an ExchangePostDetailBean, a plain text string, an
 * ExchangePostDetailCommentBean and a CommentResultBean. Implementers must provide all four, and
 * the interface fixes no order among them.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CommentResultBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailCommentBean;

public interface ExchangePostDetailCallback {
    void onExchangePostDetail(ExchangePostDetailBean exchangePostDetailBean);
    void onText(String text);
    void onExchangePostComment(ExchangePostDetailCommentBean exchangePostDetailCommentBean);
    void onCommentResult(CommentResultBean commentResultBean);
}
