/*
 * Fetches the law entries for one cause and lists them in a RecyclerView, with a loading pane and
 * an error pane. onCreate reads the cause id and the boolean tag string from the host activity's
 * intent and creates CrimeLawsLoader with this fragment as its callback. onCreateView binds the
 * views and only then starts the request. The loader answers through onMeasureCrimeLaws, which
 * hides the loading pane and shows either the list or the error pane.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CrimeLawsLoader;
import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureCrimeLawsBean;
import com.drarotec.lawpush4mobile.ui.adapter.MeasureLawsAdapter;
import com.drarotec.lawpush4mobile.view.MeasureCrimeLawsCallback;

public class MeasureLawsFragment extends Fragment implements MeasureCrimeLawsCallback {

    private RecyclerView recyclerView;
    private CrimeLawsLoader presenter;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private int causeId;
    private String booleanTags;
    
    @Override
    public void onCreate(@Nullable Bundle hedden) {
        super.onCreate(hedden);
        presenter = new CrimeLawsLoader(getActivity(), this);
        // If the extra is absent the id defaults to 0 and the tag string is null; both go to the
        // loader unchanged.
        causeId = getActivity().getIntent().getIntExtra("causeID", 0);
        booleanTags = getActivity().getIntent().getStringExtra("booleanTags"); 
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the inflater and container arguments are not
        // used.
        View view = View.inflate(getActivity(), R.layout.fragment_measure_laws, null);
        recyclerView =  (RecyclerView) view.findViewById(R.id.rv_measure_law);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loadPager);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_errorPager);
        // The request starts only after the list and both panes are bound, because the callback
        // writes to all three.
        loadData();
        return view;
    }

    private void loadData() {
        presenter.reloadCrimeLaws(causeId, booleanTags);
    }

    @Override
    public void onMeasureCrimeLaws(MeasureCrimeLawsBean simpleBean) {
        // A null bean is the only failure case checked here; any non-null bean's data list is
        // handed straight to the adapter.
        if (simpleBean != null) {
            MeasureLawsAdapter measureLawsAdapter = new MeasureLawsAdapter(getActivity(), simpleBean.data,
                    R.layout.item_measure_laws_layout);
            recyclerView.setAdapter(measureLawsAdapter);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
