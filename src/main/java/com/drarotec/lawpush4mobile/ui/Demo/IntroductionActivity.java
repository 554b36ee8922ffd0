/*
 * Static description screen: start launches it, initListeners sets the layout and finds the two
 * views, and initData fills the text view with a fixed description and makes the back image close
 * the screen.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;

/**
 * @Description: 简介
 */

public class IntroductionActivity extends BasePermissionActivity {
    private ImageView backButton;
    private TextView contentText;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_introduction);
        contentText = (TextView) findViewById(R.id.tv_content);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // The text is set in code, so changing it means editing this string rather than a
        // resource.
        contentText.setText(" “交警法智”App为各地交警执法实践提供了精准搜索、辅助执法、风险预警以及数据分析等功能服务，具备高度的权威性、实用性和先进性。先期在江苏、四川、武汉、深圳等执法规范化合作基地进行了试点，效果良好，有效地解决了违法案件同案不同处、同案不同罚，群众行政复议、行政诉讼多等问题，被民警称为执法办案的“百科全书”。");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
