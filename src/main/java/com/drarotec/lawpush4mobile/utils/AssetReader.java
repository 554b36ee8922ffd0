/*
 * Reads a whole asset file into a String by copying it through a buffered stream in 1024-byte
 * chunks. If opening or reading fails, the stack trace is printed and the bytes read before the
 * failure are returned, which may be none.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 类描述：读取内置文件
 *
 */
public class AssetReader {

    public static String readAsset(Context context, String asset) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream() ;
        try (InputStream assetStream = context.getAssets().open(asset);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(assetStream)) {
            int len = 0;
            byte[] bytes = new byte[1024];
            while ((len = bufferedInputStream.read(bytes)) != -1){
                arrayOutputStream.write(bytes,0,len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ByteArrayOutputStream.toString() decodes the collected bytes with the platform's default
        // charset.
        return arrayOutputStream.toString();
    }

}
