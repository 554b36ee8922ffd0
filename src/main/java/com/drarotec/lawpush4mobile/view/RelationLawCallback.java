/*
 * One callback through which an implementer receives a RelationLawBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.RelationLawBean;

public interface RelationLawCallback {
    void onRelationLaw(RelationLawBean relationLawBean);
}
