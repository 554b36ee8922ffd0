/*
 * Reads and writes the app's files: the recording file under the app's Music folder, raw byte
 * reads, JPEG photos in a shared Photo folder on external storage, a check for downloaded files,
 * and launching the installer for a downloaded APK. savePhoto relies on the private photoDirExists
 * and createDir helpers to make sure photoDir exists before writing.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理
 */
public class FileHelper {

    /**
     * These paths are computed once, when the class loads.
     */
    public static String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Ends with a slash, so createDir and photoDirExists append a name directly.
     */
    public static String photoDir = Environment.getExternalStorageDirectory() + "/Photo/";

    public static String headPhotoDir = "/sdcard/headPhoto/";

    public static File getRecordFile(Context context) {
        File recordFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath(), "record.pcm");
        // Creates an empty file on first use. An IOException is swallowed, and the File is
        // returned whether or not it exists.
        if (!recordFile.exists()) {
            try {
                recordFile.createNewFile();
                System.out.println("创建成功");
            } catch (IOException e) {
            }
        }
        return recordFile;
    }

    public static byte[] readFileBytes(String path) {
        try {
            File f = new File(path);
            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            try {
                // Copies in 1 KB chunks until read returns -1. The input stream is closed even if
                // reading fails, and any I/O error gives null instead of a partial array.
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
            } finally {
                fis.close();
            }
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存图片. Returns false when the file could not be written.
     */
    public static boolean savePhoto(Bitmap bitmap, String id) {
        try {
            // With an empty name, these check and create photoDir itself. createDir makes only the
            // last path level and only while storage is mounted, so a missing folder surfaces as
            // an exception below.
            if (!photoDirExists("")) {
                createDir("");
            }
            File file = new File(photoDir, id + ".jpeg");
            // An old photo with the same id is removed first, then the bitmap is written as JPEG
            // at quality 90. Any exception, including one from opening the stream, returns false.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 在SD卡上创建文件夹
     */
    private static File createDir(String dirPath) {
        File dir = new File(photoDir + dirPath);
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            LogUtils.log("createSDDir", dir.getAbsolutePath());
            LogUtils.log("createSDDir", dir.mkdir());
        }
        return dir;
    }

    /**
     * 判断SD卡上的文件夹是否存在
     */
    private static boolean photoDirExists(String fileName) {
        File file = new File(photoDir + fileName);
        boolean isfile = file.isFile();
        if (!isfile) {
            isfile = file.exists();
        }
        return isfile;
    }

    public static boolean isDownloaded(Context context, String fileName) {
        boolean result = false;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
            if (file.exists()) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static void installApk(File apkFile) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(LawPushMobileApp.getContext(), LawPushMobileApp.getContext().getPackageName() + ".provider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");/*下载后打开类型*/
        DeviceUtils.getContext().startActivity(intent);
    }
}
