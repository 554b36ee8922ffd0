/*
 * Requests a suggested sentence for one cause, province and two tag strings taken from the host
 * intent, and fills a result panel. onCreate reads the four parameters and creates PenaltyLoader
 * with this fragment as the callback. onCreateView binds the panes and text views and then calls
 * loadPenalty. The answer arrives in onMeasurePenalty, which shows either the result pane or the
 * error pane. Each text field is set only when its part of the response is present; otherwise it
 * keeps the text from the layout.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.PenaltyLoader;
import com.drarotec.lawpush4mobile.bean.gsonBean.MeasurePenaltyBean;
import com.drarotec.lawpush4mobile.view.MeasurePenaltyCallback;

public class MeasurePenaltyFragment extends Fragment implements MeasurePenaltyCallback {

    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private LinearLayout resultLayout;
    private TextView timeText;
    private TextView moneyText;
    private TextView reprieveText;
    private TextView rangeText;
    private PenaltyLoader presenter;
    private int causeId;
    private int provinceId;
    private String booleanTags;
    private String numericTags;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PenaltyLoader(getActivity(), this);
        // Absent int extras default to 0 and absent string extras are null; all four are passed to
        // the loader unchanged.
        causeId = getActivity().getIntent().getIntExtra("causeID", 0);
        provinceId = getActivity().getIntent().getIntExtra("provinceId", 0);
        booleanTags = getActivity().getIntent().getStringExtra("booleanTags");
        numericTags = getActivity().getIntent().getStringExtra("numericTags");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_measure_penalty, null);
        loadingLayout =  (RelativeLayout) view.findViewById(R.id.rl_loadPager);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_errorPager);
        resultLayout = (LinearLayout) view.findViewById(R.id.ll_resultLayout);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        reprieveText = (TextView) view.findViewById(R.id.tv_reprieve);
        rangeText = (TextView) view.findViewById(R.id.tv_range);
        // Loading comes last so the callback finds every view already bound.
        loadData();
        return view;
    }

    private void loadData() {
        presenter.loadPenalty(causeId, provinceId, booleanTags, numericTags);
    }

    @Override
    public void onMeasurePenalty(MeasurePenaltyBean simpleBean) {
        // Both the bean and its data must be non-null; otherwise only the error pane stays
        // visible.
        if (simpleBean != null && simpleBean.data != null) {
            //显示区间
            if (simpleBean.data.declare_term != null && simpleBean.data.declare_term.size() > 1) {
                // At least two entries are needed, and only the first two are used, as lower and
                // upper bounds in months. For example, [6, 36] shows "6个月~36个月". A list with one
                // entry leaves the range text as it was.
                rangeText.setText(String.valueOf(simpleBean.data.declare_term.get(0)) + "个月~" + String.valueOf(simpleBean.data.declare_term.get(1)) + "个月");
            }

            //显示建议判刑
            if (simpleBean.data.term != null) {
                // A null or empty name falls back to fixed placeholder text instead of showing a
                // blank field.
                timeText.setText(TextUtils.isEmpty(simpleBean.data.term.name)?"暂未结果":simpleBean.data.term.name);
            }

            if (simpleBean.data.probation != null) {
                // Probation uses the same placeholder rule as the term above.
                reprieveText.setText(TextUtils.isEmpty(simpleBean.data.probation.name)?"暂未结果":simpleBean.data.probation.name);
            }

            // The result pane is shown even if some fields were skipped above, so those fields
            // keep their layout defaults.
            resultLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        }
    }
}
