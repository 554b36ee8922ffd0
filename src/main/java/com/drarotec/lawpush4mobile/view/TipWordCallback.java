/*
 * One callback through which an implementer receives a TipWord object.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.TipWord;

public interface TipWordCallback {
    void onTipWord(TipWord tipWord);
}
