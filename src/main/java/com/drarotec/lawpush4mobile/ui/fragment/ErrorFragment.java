/*
 * Shows a fixed error layout when the lazy fragment initialises, with no data and no listeners.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;

import com.drarotec.lawpush4mobile.R;

public class ErrorFragment extends LazyFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initLayout();
        initViews();
    }

    protected void initLayout(){
        // Inflated in onLazyInit rather than in onCreate.
        setContentView(R.layout.fragment_error);
    }

    protected void initViews() {
    }
}
