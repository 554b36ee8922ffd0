/*
 * Reads a cause id, a province id and two tag strings from the launching intent, then shows four
 * titled tabs on a TabLayout bound to a ViewPager whose pages come from a MeasurePagerAdapter.
 * initListeners inflates the layout and looks up the views, so it must run before initData, which
 * uses them; initViews must fill the title list before initData hands it to the adapter.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.adapter.MeasurePagerAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MeasureCrimeResultActivity extends BasePermissionActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> titles = new ArrayList<>();
    private int causeId;
    private int provinceId;
    private String booleanTags;
    private String numericTags;

    /**
     * The extra keys written here must match the ones initViews reads, including the "causeID"
     * spelling.
     */
    public static void start(Context ctx, int causeId, int provinceId, String booleanTags, String numericTags) {
        Intent starter = new Intent(ctx, MeasureCrimeResultActivity.class);
        starter.putExtra("causeID", causeId);
        starter.putExtra("provinceId", provinceId);
        starter.putExtra("booleanTags", booleanTags);
        starter.putExtra("numericTags", numericTags);
        ctx.startActivity(starter);
    }

    @Override
    protected void initViews() {
        Intent inputIntent = getIntent();
        // A missing int extra reads as 0 and a missing string extra as null.
        causeId = inputIntent.getIntExtra("causeID", 0);
        provinceId = inputIntent.getIntExtra("provinceId", 0);
        booleanTags = inputIntent.getStringExtra("booleanTags");
        numericTags = inputIntent.getStringExtra("numericTags");
        LogUtils.debug("shen",causeId+">"+provinceId+">"+booleanTags+">"+numericTags);
        // The four titles are handed to the pager adapter in this order.
        titles.add("量刑预测");
        titles.add("相关法条");
        titles.add("量刑指导");
        titles.add("类案推送");
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_measure_crime_result);
        findViewById(R.id.ll_backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tl_measure_layout);
        viewPager = findViewById(R.id.vp_measure_pager);
    }

    @Override
    protected void initData() {
        // With four pages and a limit of three pages on each side of the current one, every page
        // stays in reach of any other, so none is torn down when switching tabs; e.g. on page 0,
        // pages 1 to 3 are all kept.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        final MeasurePagerAdapter adapter = new MeasurePagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
