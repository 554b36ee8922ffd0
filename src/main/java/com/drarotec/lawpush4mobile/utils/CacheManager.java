/*
 * Measures and deletes the app's cached data: the internal and external cache directories, the
 * recording file under Music, the avatar and original-picture folders under Pictures, and the
 * Downloads folder. getCacheSize adds up their byte counts with getDirSize and plain file lengths,
 * then turns the total into text with formatSize. clearCache removes the same places through
 * deleteRecursively.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public static String getCacheSize(Context context) {
        try {
            String cacheSize = "";
            long cacheSizes = getDirSize(context.getCacheDir());//cache目录
            LogUtils.log("shen",">>>111>>"+cacheSizes);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSizes += getDirSize(context.getExternalCacheDir());//外部cache目录
            }
            LogUtils.log("shen",">>>222>>"+cacheSizes);
            File recordCache = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath(), "record.pcm");//录音的缓存
            // File.length() is 0 for a file that does not exist, so a missing recording or avatar
            // adds nothing.
            cacheSizes += recordCache.length();
            File headPictureCache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/HeadPicture", "head.jpg");//头像的缓存
            cacheSizes += headPictureCache.length();
            LogUtils.log("shen",">>>head>>"+headPictureCache.length());
            LogUtils.log("shen",">>>head>>"+cacheSizes);
            File downloadFileCache = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());//APP下载文件的缓存
            // Only the direct entries of Downloads are summed; a subdirectory adds its own
            // File.length(), not the sizes of the files inside it as getDirSize would.
            String[] children = downloadFileCache.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    LogUtils.log("shen",">>>"+children[i].length());
                    File oldFile = new File(downloadFileCache, children[i]);
                    LogUtils.log("shen",">file>>"+oldFile.getName());
                    LogUtils.log("shen",">file>>"+oldFile.length());
                    cacheSizes += oldFile.length();
                    LogUtils.log("shen",">>>333>>"+cacheSizes);
                }
            }
            File OriPictureCache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/OriPicture");//原图文件夹
            String[] OriPicturechildren = OriPictureCache.list();
            if (OriPicturechildren != null) {
                for (int i = 0; i < OriPicturechildren.length; i++) {
                    LogUtils.log("shen",">>>"+OriPicturechildren[i].length());
                    File oldFile = new File(OriPictureCache, OriPicturechildren[i]);
                    LogUtils.log("shen",">file>>"+oldFile.getName());
                    LogUtils.log("shen",">file>>"+oldFile.length());
                    cacheSizes += oldFile.length();
                    LogUtils.log("shen",">>>333>>"+cacheSizes);
                }
            }

            cacheSize = formatSize(cacheSizes);

            return cacheSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while summing ends here with the fixed result of formatSize(10), which is
        // "10.0Byte".
        return formatSize(10);
    }

    /**
     * 清除应用的缓存
     */
    public static void clearCache(Context context) {
        File cache = context.getCacheDir();//cache目录
        deleteRecursively(cache);
        // The whole Music directory is removed here, not only the record.pcm that getCacheSize
        // counts.
        File record = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath());//录音缓存
        deleteRecursively(record);
        File head = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/HeadPicture");//头像缓存
        deleteRecursively(head);
        File ori = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/OriPicture");//原图缓存
        deleteRecursively(ori);
        File downloadFileCache = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());//APP下载文件的缓存
        deleteRecursively(downloadFileCache);
        // The external cache and the webview.db and webviewCache.db databases are cleared only
        // while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());//外部cache目录
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");

        }
    }


    /**
     * 递归清空目录文件下所有的内容
     */
    private static boolean deleteRecursively(File dir) {
        // Children are deleted depth-first before the directory itself, since File.delete() fails
        // on a non-empty directory. The first failed child stops the walk and returns false,
        // leaving the rest in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file this is the only step taken.
        return dir.delete();
    }


    /**
     * 获取文件夹下的所有文件大小
     */
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            // Recurses into subdirectories and adds up file lengths. A null listing makes
            // files.length throw, which is caught, so the size counted up to that point is
            // returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化文件大小
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and picks the first unit whose value is below 1024. For
        // example, 512 gives "512.0Byte" because size is a double, 1536 gives 1.5 KB shown as
        // "1.50KB", and 5,242,880 gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {//单位为B
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {/*单位为KB*/
            // Going through Double.toString gives the BigDecimal the double's short decimal form
            // before it is rounded half-up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {/*单位为MB*/
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {/*单位为GB*/
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        /*单位为TB*/
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
