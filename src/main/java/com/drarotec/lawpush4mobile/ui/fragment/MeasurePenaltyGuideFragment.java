/*
 * Builds a penalty guide card from the guide response together with the numeric tags. It shows the
 * tags the result used, a summary line built from numericTags for two specific cause ids, and the
 * description of each regulation used. onCreate reads the parameters from the host intent.
 * loadData first parses numericTags into dutyBean and then asks PenaltyGuideLoader for the guide.
 * The callback reads dutyBean, so the parse has to happen before the request.
 * onMeasurePenaltyGuide fills one item_duty_type view and appends it to guideLayout.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.PenaltyGuideLoader;
import com.drarotec.lawpush4mobile.bean.gsonBean.DutyBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.MeasurePenaltyGuideBean;
import com.drarotec.lawpush4mobile.view.MeasurePenaltyGuideCallback;
import com.google.gson.Gson;

public class MeasurePenaltyGuideFragment extends Fragment implements MeasurePenaltyGuideCallback {

    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private LinearLayout guideLayout;
    private PenaltyGuideLoader presenter;
    private int causeId;
    private int provinceId;
    private String booleanTags;
    private String numericTags;
    /**
     * Set in loadData from the numericTags JSON and read only in the callback, for cause ids 51
     * and 4169.
     */
    private DutyBean dutyBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PenaltyGuideLoader(getActivity(), this);
        causeId = getActivity().getIntent().getIntExtra("causeID", 0);
        provinceId = getActivity().getIntent().getIntExtra("provinceId", 0);
        booleanTags = getActivity().getIntent().getStringExtra("booleanTags");
        numericTags = getActivity().getIntent().getStringExtra("numericTags");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_measure_penalty_guide, null);
        guideLayout = (LinearLayout) view.findViewById(R.id.ll_measure_guide);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loadPager);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_errorPager);
        loadData();
        return view;
    }

    private void loadData() {
        // Parsing happens before the request so the value is ready when the callback runs. Gson
        // returns null when numericTags is null.
        dutyBean = new Gson().fromJson(numericTags, DutyBean.class);
        presenter.loadPenaltyGuide(causeId, provinceId, booleanTags, numericTags);
    }

    @Override
    public void onMeasurePenaltyGuide(MeasurePenaltyGuideBean simpleBean) {
        if (simpleBean != null && simpleBean.data != null) {
            // Each successful callback appends a new card to guideLayout; cards added earlier are
            // not removed.
            View dutyView = View.inflate(getActivity(), R.layout.item_duty_type, null);
            TextView dutyText = (TextView) dutyView.findViewById(R.id.tv_duty);
            LinearLayout lawLayout = (LinearLayout) dutyView.findViewById(R.id.ll_laws);
            LinearLayout tagLayout = (LinearLayout) dutyView.findViewById(R.id.ll_declare_tag);

            // Each used tag becomes a wrap-content chip with a 10 px right margin, added to the
            // tag row in list order.
            if (simpleBean.data.regular_result.regularResult.declareUsedTags != null) {
                for (int i = 0; i < simpleBean.data.regular_result.regularResult.declareUsedTags.size(); i++) {
                    View tagItemView = View.inflate(getActivity(), R.layout.tag_item, null);
                    TextView tagText = (TextView) tagItemView.findViewById(R.id.tv_tag);
                    tagText.setText(simpleBean.data.regular_result.regularResult.declareUsedTags.get(i));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = 10;
                    tagLayout.addView(tagItemView, layoutParams);
                }
            }

            // Only these two cause ids get summary text; for any other id the duty text keeps its
            // layout default.
            if (causeId == 51) {
                // Four lines, one per dutyBean field with the _51 suffix, each with a fixed label.
                dutyText.setText("重伤人数 :" + dutyBean.ZS_51 + "\n轻伤人数 :" + dutyBean.QS_51 + "\n死亡人数 :" + dutyBean.SW_51 +
                        "\n无力赔偿金额(万元) : " + dutyBean.damage_51);
            } else if (causeId == 4169) {
                dutyText.setText("酒精含量 :" + dutyBean.alcohol_4169);
            }
            // Each regulation used becomes one row in the law list, in response order.
            if (simpleBean.data.regular_result.regularResult.declareUsedRegulars != null) {
                for (int i = 0; i < simpleBean.data.regular_result.regularResult.declareUsedRegulars.size(); i++) {
                    MeasurePenaltyGuideBean.DataBean.RegularResultBeanX.RegularResultBean.DeclareUsedRegularsBean regularsBean
                            = simpleBean.data.regular_result.regularResult.declareUsedRegulars.get(i);
                    View lawItemView = View.inflate(getActivity(), R.layout.item_measure_laws_layout, null);
                    TextView lawNameText = (TextView) lawItemView.findViewById(R.id.tv_law_name);
                    TextView lawText = (TextView) lawItemView.findViewById(R.id.tv_law_text);
                    // The name view from the shared law item layout is hidden, so each row shows
                    // only the regulation description.
                    lawNameText.setVisibility(View.GONE);
                    lawText.setText(regularsBean.description);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 10 px top margin spaces the rows inside the vertical law list.
                    layoutParams.topMargin = 10;
                    lawLayout.addView(lawItemView, layoutParams);
                }
            }
            // The guide container is shown only after the card is fully built and attached.
            guideLayout.addView(dutyView);
            guideLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            // On a null bean or null data nothing is inflated, and only the error pane is shown.
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
        }
    }
}
