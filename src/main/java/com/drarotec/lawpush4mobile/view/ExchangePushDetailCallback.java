/*
 * Four callbacks deliver an ExchangePushDetailBean, a text string, an ExchangePostDetailBean and a
 * CommentResultBean. The last three have the same signatures as in ExchangePostDetailCallback, so
 * one class can implement both.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CommentResultBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePushDetailBean;

public interface ExchangePushDetailCallback {
    void onExchangePushDetail(ExchangePushDetailBean exchangePushDetailBean);
    void onText(String text);
    void onExchangePostDetail(ExchangePostDetailBean exchangePostDetailBean);
    void onCommentResult(CommentResultBean commentResultBean);
}
