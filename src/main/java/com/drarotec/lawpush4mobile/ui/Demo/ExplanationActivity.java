/*
 * Shows the explanation string resource on its own page with a back button that closes it; start
 * opens the page from any Context.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;

public class ExplanationActivity extends BaseActivity {
    private ImageView backButton;
    private TextView contentView;
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_explanation);
        backButton=findViewById(R.id.back);
        contentView=findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentView.setText(getResources().getString(R.string.explanation));
    }
    /**
     * Opens the page with a plain Intent carrying no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExplanationActivity.class));
    }
}
