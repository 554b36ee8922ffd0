package com.drarotec.lawpush4mobile.bean;

import android.graphics.Bitmap;

import com.drarotec.lawpush4mobile.utils.ImageDecoder;

import java.io.IOException;

/**
 * One picked or photographed image. The bitmap of a picked image is decoded from imagePath on
 * first use.
 */
public class ImageItem {
    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            try {
                bitmap = ImageDecoder.decodeScaled(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
