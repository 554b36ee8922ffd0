/*
 * One callback through which an implementer receives a RelationCaseBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.RelationCaseBean;

public interface RelationCaseCallback {
    void onRelationCase(RelationCaseBean relationCaseBean);
}
