/*
 * Renders similar cases in a load-more list. Each row shows the case name, number and cause, plus
 * a comma-separated summary built from the case's numeric tags.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureSimilarCaseBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.List;

public class MeasureSimilarCaseAdapter extends CommonBaseAdapter<MeasureSimilarCaseBean.DataBean> {

    public MeasureSimilarCaseAdapter(Context context, List<MeasureSimilarCaseBean.DataBean> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    @Override
    protected void bindItem(ViewHolder holder, MeasureSimilarCaseBean.DataBean bean, int position) {
        TextView tvCaseName = holder.findView(R.id.tv_case_name);
        TextView tvCaseNumber = holder.findView(R.id.tv_case_number);
        TextView tvCaseCause = holder.findView(R.id.tv_case_cause);
        TextView tvCaseDuty = holder.findView(R.id.tv_case_duty);
        tvCaseName.setText(bean.case_info.name);
        tvCaseNumber.setText(bean.case_info.case_number);
        tvCaseCause.setText(bean.case_info.case_cause_name);

        // Each tag adds its type name, number and unit, then a comma. For tags (A, 2.0, B) and (C,
        // 1.5, D) the buffer holds A2B,C1.5D, before the last comma is removed.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bean.numeric_tags.size(); i++) {
            stringBuffer.append(bean.numeric_tags.get(i).typeName);
            LogUtils.logTag("jdoe",">>>" + bean.numeric_tags.get(i).num);
            // A number whose text ends in 0, such as 2.0 or 10.0, is cast to int and shown as 2 or
            // 10. Other values are appended as they print.
            if (String.valueOf(bean.numeric_tags.get(i).num).endsWith("0")) {
                stringBuffer.append((int) bean.numeric_tags.get(i).num);
            }else {
                stringBuffer.append(bean.numeric_tags.get(i).num);
            }
            stringBuffer.append(bean.numeric_tags.get(i).typeUnitName).append(",");
        }
        // Drops the trailing comma. With no tags the buffer is empty and is left as it is.
        if (stringBuffer.length() > 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        tvCaseDuty.setText(stringBuffer.toString().trim());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_measure_similar_case;
    }
}
