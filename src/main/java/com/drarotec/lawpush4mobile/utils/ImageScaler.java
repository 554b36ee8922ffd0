/*
 * Decodes an image file at reduced size to fit an ImageView. A first decode reads only the image
 * bounds, and the sample size derived from them is used for the real decode.
 */
package com.drarotec.lawpush4mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageScaler {
    public static void loadScaledImage(ImageView view,String path){
        int mWidth = view.getWidth();
        int mHeight = view.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path,options);

        int mImageWidth = options.outWidth;
        int mImageHeight = options.outHeight;

        // Takes the smaller of the two per-axis ratios, rounded down by integer division. For
        // example, a 4000x3000 image in a 1000x500 view gives min(4, 6) = 4. The view needs a
        // non-zero width and height, so it must already be laid out.
        int sampleSize = Math.min(mImageWidth/mWidth,mImageHeight/mHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(path,options);
        view.setImageBitmap(bitmap);
    }
}
