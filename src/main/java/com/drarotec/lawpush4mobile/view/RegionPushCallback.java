/*
 * Three callbacks deliver a ProvinceBean, a CityBean and a PushCaseDetailBean. The last one pairs
 * its bean with a boolean isClear flag that the implementer must read.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CityBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ProvinceBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.PushCaseDetailBean;

public interface RegionPushCallback {
    void onProvince(ProvinceBean provinceBean);
    void onCity(CityBean cityBean);
    void onPushCaseDetail(PushCaseDetailBean pushCaseDetailBean, boolean isClear);
}
