/*
 * Shows one image full-screen in a zoomable PhotoView. start puts the URL into the launching
 * Intent, initViews reads it back, initListeners sets the layout and finds the views, and initData
 * loads the URL through Glide and lets the back icon close the screen.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

public class BigPicActivity extends BasePermissionActivity {

    private ImageView backButton;
    private PhotoView photoView;
    private String imageUrl;
    /**
     * The URL travels in the "url" extra that initViews reads, so both keys must match.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BigPicActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    @Override
    protected void initViews() {
             imageUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_big_pic);
         backButton = (ImageView) findViewById(R.id.iv_back);
         photoView = (PhotoView)findViewById(R.id.Pv_pic);
    }

    @Override
    protected void initData() {
        // backButton and photoView are assigned in initListeners, so this method relies on that
        // one having run first; Glide shows the placeholder until the image arrives and decodes it
        // no larger than the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * .override 可以约束 bitmap 存到内存后的大小
         */

        Glide.with(this).load(imageUrl).placeholder(R.drawable.default_image)
                .override(DeviceUtils.getScreenWidth(),DeviceUtils.getScreenHeight())
                .into(photoView);



    }
}
