/*
 * Decodes an image file into a Bitmap whose sides are each at most 1000 pixels, using a
 * power-of-two sample size so the full-size pixels are never loaded.
 */
package com.drarotec.lawpush4mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarotec.lawpush4mobile.bean.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageDecoder {
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static int imageCount = 0;

    public static Bitmap decodeScaled(String path) throws IOException {

        int scale = 0;
        int originalWidth = 0;
        int originalHeight = 0;
        int maxSize = 1000;//以最大1000分辨率读入

        BufferedInputStream origin = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. That stream is used up by then, so a second
        // stream is opened for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(origin, null, options);
        origin.close();

        //原图像大小
        originalWidth = options.outWidth;
        originalHeight = options.outHeight;

        //计算缩放比
        while (true) {
            // Finds the smallest shift that brings both sides to 1000 or less. For example,
            // 4000x3000 needs scale 2 (1000x750), giving inSampleSize 4, while an image already
            // within 1000 keeps scale 0 and inSampleSize 1.
            if (originalWidth >> scale <= maxSize
                    && originalHeight >> scale <= maxSize) {
                break;
            }
            scale++;
        }

        //真正要decode对象
        BufferedInputStream input = new BufferedInputStream(
                new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2, scale);
        options.inJustDecodeBounds = false;

        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
        return bitmap;
    }
}
