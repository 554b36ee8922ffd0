/*
 * Grid of the images chosen for a post, read from the shared static ImageDecoder.selectedImages
 * list, followed by one extra cell that holds the add icon. refresh calls getBitmap on the images
 * selected since the last call, then tells the grid to redraw. getView reuses each cell's
 * GridItemHolder through the view tag.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.adapter.holder.GridItemHolder;
import com.drarotec.lawpush4mobile.utils.ImageDecoder;

/**
 * 待发布的图片网格: the images in ImageDecoder.selectedImages, then one "add" cell at position
 * selectedImages.size().
 */
public class PublishedImageAdapter extends BaseAdapter {
    private Context context;

    public PublishedImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Decodes the images selected since the last refresh (imageCount counts the loaded ones) and
     * redraws the grid.
     */
    public void refresh() {
        // imageCount moves forward by one per image, so with 2 counted and 5 selected, images 2, 3
        // and 4 get getBitmap called and imageCount ends at 5.
        while (ImageDecoder.imageCount < ImageDecoder.selectedImages.size()) {
            ImageDecoder.selectedImages.get(ImageDecoder.imageCount++).getBitmap();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the selection, for the add cell, so an empty selection still shows one
        // cell.
        return ImageDecoder.selectedImages.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < ImageDecoder.selectedImages.size() ? ImageDecoder.selectedImages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_image, parent, false);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Positions below the selection size show that image's bitmap; the last position shows
        // add_idea, for example position 3 when 3 images are selected.
        if (position < ImageDecoder.selectedImages.size()) {
            holder.gridImage.setImageBitmap(ImageDecoder.selectedImages.get(position).getBitmap());
        } else {
            holder.gridImage.setImageResource(R.drawable.add_idea);
        }
        return convertView;
    }
}
