// Stands in for ViewPagerIndicator's Indicator (com.shizhefei:ViewPagerIndicator 1.1.x, served by no registry): a row
// of tabs built from an adapter, one of them selected.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {
    /** (Re)builds the tabs from the adapter's getCount/getViewForTab. */
    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
