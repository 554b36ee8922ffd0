/*
 * Lists the cases similar to the current parameters and opens a detail dialog when one is tapped.
 * onCreate reads the cause id, province id and both tag strings from the host intent and creates
 * SimilarCaseLoader with this fragment as the callback. onCreateView binds the list and the panes
 * before starting loadSimilarCases. onMeasureSimilarCase attaches a MeasureSimilarCaseAdapter
 * whose click listener passes the tapped item to showCaseDetail. showCaseDetail builds a dialog
 * with one row per paragraph of the case.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SimilarCaseLoader;
import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureSimilarCaseBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.adapter.MeasureSimilarCaseAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.view.MeasureSimilarCaseCallback;

public class MeasureSimilarCaseFragment extends Fragment implements MeasureSimilarCaseCallback {

    private RecyclerView recyclerView;
    private SimilarCaseLoader presenter;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private int causeId;
    private int provinceId;
    private String booleanTags;
    private String numericTags;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SimilarCaseLoader(getActivity(), this);
        // Missing int extras default to 0 and missing string extras are null; all four are passed
        // to the loader as they are.
        causeId = getActivity().getIntent().getIntExtra("causeID", 0);
        provinceId = getActivity().getIntent().getIntExtra("provinceId", 0);
        booleanTags = getActivity().getIntent().getStringExtra("booleanTags");
        numericTags = getActivity().getIntent().getStringExtra("numericTags");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_measure_similar_case, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_measure_case);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loadPager);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_errorPager);
        // The request starts last because the callback writes to the list and both panes.
        loadData();
        return view;
    }

    private void loadData() {
        presenter.loadSimilarCases(causeId, provinceId, booleanTags, numericTags);
    }

    @Override
    public void onMeasureSimilarCase(MeasureSimilarCaseBean simpleBean) {
        // Only a null bean counts as failure; with a non-null bean the list is shown using
        // whatever data it carries.
        if (simpleBean != null) {
            MeasureSimilarCaseAdapter measureLawsAdapter = new MeasureSimilarCaseAdapter(getActivity(), simpleBean.data, false);
            recyclerView.setAdapter(measureLawsAdapter);
            // The listener is attached to the new adapter each time a result arrives. The position
            // argument is ignored; only the row's DataBean is used.
            measureLawsAdapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener<MeasureSimilarCaseBean.DataBean>() {
                @Override
                public void onItemClick(ViewHolder holder, MeasureSimilarCaseBean.DataBean data, int pos) {
                    showCaseDetail(data);
                }
            });
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new dialog is built on every tap, with the case name as its title and one inflated row per
     * paragraph, in paragraph order.
     */
    private void showCaseDetail(MeasureSimilarCaseBean.DataBean data) {
        View detailView = View.inflate(getActivity(), R.layout.dialog_case_detail, null);
        LinearLayout layout = (LinearLayout) detailView.findViewById(R.id.ll_layout);
        TextView nameText = (TextView) detailView.findViewById(R.id.tv_case_name);
        nameText.setText(data.case_info.name);
        for (int i = 0; i < data.case_info.paras.size(); i++) {
            View caseItemView = View.inflate(getActivity(), R.layout.item_dialog_case_detail, null);
            TextView caseItemText = (TextView) caseItemView.findViewById(R.id.tv_case_item);
            TextView caseContentText = (TextView) caseItemView.findViewById(R.id.tv_case_des);
            // With more than one tag, the second tag becomes the row heading; for example, tags
            // [x, y] give "y". With one tag or none, a fixed fallback heading is used.
            if (data.case_info.paras.get(i).tag.size() > 1) {
                caseItemText.setText(data.case_info.paras.get(i).tag.get(1));
            } else {
                caseItemText.setText("未知信息");
            }
            // The content gets a leading indent so each paragraph's first line is set in.
            caseContentText.setText("　　" + data.case_info.paras.get(i).content);
            layout.addView(caseItemView);
        }
        // The dialog is sized from the screen: 85% of its width and 80% of its height, truncated
        // to int. On a 1080×1920 screen that gives 918×1536 pixels.
        Dialog builder = new Dialog(getActivity(), R.style.AlertDialogStyle);
        builder.addContentView(detailView,
                new FrameLayout.LayoutParams((int) (DensityUtils.getScreenWidth(getActivity()) * 0.85), (int) (DensityUtils.getScreenHeight(getActivity()) * 0.8)));
        builder.show();
    }
}
