/*
 * Lets the user pick up to three images from every folder the ImageManager loads, shown together
 * in one grid. The selection lives in the static list ImageDecoder.selectedImages, so it outlives
 * this activity. Clearing, or confirming with nothing chosen, empties that list, resets
 * ImageDecoder.imageCount and sends the "data.broadcast.action" broadcast; the receiver registered
 * in initData for the same action refreshes this grid, and onDestroy unregisters it. Confirming
 * with a selection simply finishes and leaves the list as it is.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.ImageItem;
import com.drarotec.lawpush4mobile.ui.adapter.ImageGridAdapter;
import com.drarotec.lawpush4mobile.utils.ImageDecoder;
import com.drarotec.lawpush4mobile.utils.ImageGroup;
import com.drarotec.lawpush4mobile.utils.ImageManager;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllPictureActivity extends BasePermissionActivity {
    private ImageView backButton;
    private GridView gridView;
    private ImageGridAdapter adapter;// 自定义的适配器
    private TextView emptyView;
    /**
     * Images from every loaded folder, concatenated in folder order; grid positions index into
     * this list.
     */
    private List<ImageItem> images;
    private TextView cancelView;
    private TextView confirmView;
    private ImageManager imageManager;
    private List<ImageGroup> folders;
    private Intent intent;
    private Bundle extras;

    @Override
    protected void initData() {
        intent = getIntent();
        extras = intent.getExtras();
        // Registered here and unregistered in onDestroy; the pair must stay matched, since
        // unregistering a receiver that was never registered throws.
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_camera_all);
        backButton = (ImageView) findViewById(R.id.iv_back);
        gridView = (GridView) findViewById(R.id.camera_gridView);
        emptyView = (TextView) findViewById(R.id.no_photo_text);
        cancelView = (TextView) findViewById(R.id.select_cancel);
        confirmView = (TextView) findViewById(R.id.select_certain);
        // Runs after the views are found because it attaches listeners to them.
        initImages();
    }

    /**
     * 初始化数据
     */
    private void initImages() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageManager = ImageManager.getInstance();
        imageManager.init(this);
        folders = imageManager.loadFolders(false);
        images = new ArrayList<ImageItem>();
        for (int i = 0; i < folders.size(); i++) {
            images.addAll(folders.get(i).images);
        }
        // The adapter is given the shared selection list itself, not a copy made here.
        adapter = new ImageGridAdapter(this, images, ImageDecoder.selectedImages);
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImageGridAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(final ToggleButton btnToggle, int position, boolean isChecked, final Button choosebt) {
                // At the limit every toggle is undone on screen; if the tapped image was among the
                // three it is removed, so deselecting still works, otherwise a toast reports the
                // cap. Example: with A, B, C chosen, tapping B leaves A and C; tapping D unchecks
                // D and shows the toast.
                if (ImageDecoder.selectedImages.size() >= 3) {
                    btnToggle.setChecked(false);
                    choosebt.setVisibility(View.GONE);
                    if (!removeSelected(images.get(position))) {
                        ToastUtils.show(context, "最多只能选择3张..");
                    }
                } else if (isChecked) {
                    choosebt.setVisibility(View.VISIBLE);
                    ImageDecoder.selectedImages.add(images.get(position));
                } else if (!isChecked) {
                    ImageDecoder.selectedImages.remove(images.get(position));
                    choosebt.setVisibility(View.GONE);
                }
            }
        });
        cancelView.setOnClickListener(new ClearSelectionListener());
        confirmView.setOnClickListener(new ConfirmClickListener());
        // Both touch listeners only swap colors for pressed feedback: DOWN and MOVE show the
        // pressed colors, UP and CANCEL restore the normal ones. Returning false leaves the event
        // unconsumed, so the click listener still fires.
        cancelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelView.setBackgroundColor(getResources().getColor(R.color.color_4591EF));
                        cancelView.setTextColor(getResources().getColor(R.color.color_E9E9E9));
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelView.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        cancelView.setTextColor(getResources().getColor(R.color.color_333333));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        cancelView.setBackgroundColor(getResources().getColor(R.color.color_4591EF));
                        cancelView.setTextColor(getResources().getColor(R.color.color_E9E9E9));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cancelView.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        cancelView.setTextColor(getResources().getColor(R.color.color_333333));
                        break;
                }
                return false;
            }
        });

        confirmView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        confirmView.setBackgroundColor(getResources().getColor(R.color.color_4591EF));
                        confirmView.setTextColor(getResources().getColor(R.color.color_E9E9E9));
                        break;
                    case MotionEvent.ACTION_UP:
                        confirmView.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        confirmView.setTextColor(getResources().getColor(R.color.color_333333));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        confirmView.setBackgroundColor(getResources().getColor(R.color.color_4591EF));
                        confirmView.setTextColor(getResources().getColor(R.color.color_E9E9E9));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        confirmView.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        confirmView.setTextColor(getResources().getColor(R.color.color_333333));
                        break;
                }
                return false;
            }
        });
    }

    private class ClearSelectionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Empties the shared selection and its counter, then broadcasts so receivers of the
            // action can refresh before this screen closes.
            ImageDecoder.selectedImages.clear();
            ImageDecoder.imageCount = 0;
            Intent intent = new Intent("data.broadcast.action");
            sendBroadcast(intent);// 采用广播方式处理数据
            finish();
        }
    }

    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            overridePendingTransition(R.anim.activity_translate_in,
                    R.anim.activity_translate_out);
            LogUtils.debug("bimp", "个数" + ImageDecoder.selectedImages.size());
            LogUtils.debug("bimp", "Bimp" + ImageDecoder.imageCount);
            // An empty selection is handled like clearing; with a selection, the shared list is
            // left intact for whoever reads it after finish.
            if (ImageDecoder.selectedImages.size() == 0) {
                ImageDecoder.selectedImages.clear();
                ImageDecoder.imageCount = 0;
                Intent intent = new Intent("data.broadcast.action");
                sendBroadcast(intent);// 采用广播方式处理数据
                finish();
            } else {
                finish();
            }
        }
    }

    private boolean removeSelected(ImageItem image) {
        // Reports whether the image was selected, letting the caller tell deselection at the limit
        // apart from an attempt to add a fourth.
        if (ImageDecoder.selectedImages.contains(image)) {
            ImageDecoder.selectedImages.remove(image);
            return true;
        }
        return false;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            // Any broadcast of the action, including those this activity sends, redraws the grid.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in initData.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


}
