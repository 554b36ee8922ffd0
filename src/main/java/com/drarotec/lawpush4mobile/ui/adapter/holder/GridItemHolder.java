/*
 * Keeps the item view in a private field and looks up its grid ImageView once, in the constructor,
 * so callers can use it directly.
 */
package com.drarotec.lawpush4mobile.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.drarotec.lawpush4mobile.R;

public class GridItemHolder {

    private View view;
    public ImageView gridImage;

    public GridItemHolder(View itemView) {

        this.view = itemView;
        gridImage = (ImageView) itemView.findViewById(R.id.item_grida_image);
    }
}
