/*
 * Lists the device's images from MediaStore, grouped by bucket name and newest first, through a
 * lazily created singleton. init must run before the first loadFolders, because the scan queries
 * the ContentResolver that init stores. loadFolders scans once and returns that same list until
 * refresh is true.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.drarotec.lawpush4mobile.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's images from MediaStore, grouped by the folder (bucket) they are in. A scan is kept
 * and reused until loadFolders(true) asks for a new one.
 */
public class ImageManager {

    private static ImageManager instance;

    private ContentResolver resolver;
    private List<ImageGroup> folders;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context's resolver means the singleton holds no activity.
        resolver = context.getApplicationContext().getContentResolver();
    }

    public List<ImageGroup> loadFolders(boolean refresh) {
        if (folders == null || refresh) {
            folders = scan();
        }
        return folders;
    }

    private List<ImageGroup> scan() {
        LinkedHashMap<String, ImageGroup> groups = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting by DATE_MODIFIED descending puts each folder's images newest first. Because the
        // LinkedHashMap keeps first-insertion order, folders are ordered by their newest image.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String folder = cursor.getString(1);
                // Images whose bucket name is null share a single group keyed by null, which
                // HashMap allows.
                ImageGroup group = groups.get(folder);
                if (group == null) {
                    group = new ImageGroup();
                    group.title = folder;
                    group.images = new ArrayList<>();
                    groups.put(folder, group);
                }
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                group.images.add(item);
            }
            cursor.close();
        }
        // A null cursor gives an empty list, which loadFolders then caches like any other scan.
        return new ArrayList<>(groups.values());
    }
}
