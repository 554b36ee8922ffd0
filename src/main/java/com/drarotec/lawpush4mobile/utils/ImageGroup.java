/*
 * A plain holder that pairs a title with a list of image items and an int position starting at 0.
 */
package com.drarotec.lawpush4mobile.utils;

import com.drarotec.lawpush4mobile.bean.ImageItem;

import java.util.List;

public class ImageGroup {
    public String title;

    public List<ImageItem> images;

    public int position = 0;

}
