/*
 * Draws a grid of local image files, loaded by Glide with center crop. Each cell has a toggle and
 * a choose button, and the button shows only while the image is in the selected list. The adapter
 * reads that shared list but never changes it: the OnItemCheckListener receives the toggle, its
 * position, the new state and the button, and keeps the list and the views in step.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格。A cell is drawn checked while its image is in the selected list; a tap on the
 * cell's toggle is handed to the OnItemCheckListener, which updates that list.
 */
public class ImageGridAdapter extends SimpleListAdapter<ImageItem> {
    /**
     * Shared with the caller and checked with contains; ImageItem does not override equals, so
     * matching is by identity and the list must hold the same objects as the grid.
     */
    private ArrayList<ImageItem> selectedImages;
    private OnItemCheckListener checkListener;

    public ImageGridAdapter(Context context, List<ImageItem> images, ArrayList<ImageItem> selectedImages) {
        super(context, images, R.layout.item_image_grid);
        this.selectedImages = selectedImages;
    }

    /**
     * Sets the listener that is told of toggle taps.
     */
    public void setOnItemClickListener(OnItemCheckListener listener) {
        checkListener = listener;
    }

    @Override
    protected void bindView(View view, ImageItem item, final int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        final ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.toggle_button);
        final Button chooseButton = (Button) view.findViewById(R.id.choose_bt);
        Glide.with(context).load(new File(item.getImagePath())).centerCrop().into(imageView);
        boolean checked = selectedImages.contains(item);
        toggleButton.setChecked(checked);
        chooseButton.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Set again on every bind, so a recycled cell reports its current position. ToggleButton
        // flips its state before click listeners run, so isChecked gives the new state.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    checkListener.onItemCheck(toggleButton, position, toggleButton.isChecked(), chooseButton);
                }
            }
        });
    }

    public interface OnItemCheckListener {
        void onItemCheck(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton);
    }
}
