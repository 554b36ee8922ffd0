/*
 * Shows a special article's paragraphs as picture rows (type 0) and expandable text rows (type 1),
 * and downloads and caches the bitmaps itself over HttpURLConnection. Binding a picture row pulls
 * the image path out of the paragraph's HTML, builds the full URL from the network type and
 * province, tags the ImageView with that URL, and shows either a cached bitmap or a placeholder.
 * The scroll listener installed by the constructor starts AsyncTask downloads for the visible rows
 * when scrolling stops and cancels them while scrolling. Each finished download goes into an LRU
 * cache and is matched back to its view through the URL tag. Longer text rows collapse to about
 * three lines and animate open or shut when tapped.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;
import com.drarotec.lawpush4mobile.ui.activity.BigPicActivity;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 特别图文详情适配器
 */

public class ArticlePicTextDetailAdapter extends RvMultiAdapter<SpecialArticleDetailBean.DataBean.ParasBean> {
    /**
     * Holds the downloads still running. Each task removes itself when it finishes, and
     * cancelDownloads cancels and forgets all of them.
     */
    private Set<BitmapDownloadTask> downloadTasks;
    /**
     * Maps each full image URL to its decoded bitmap. The key is the same string used as the
     * ImageView tag, and entries are sized in bytes.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Stays true until the first onScrolled callback, which uses it to load the first screen's
     * images once, before any scroll has stopped.
     */
    private boolean needLoadImages=true;
    /**
     * The last visible position, recorded only in onScrollStateChanged. It stays 0 until the first
     * state change.
     */
    private int lastVisiblePosition;
    /**
     * The first visible position, also recorded only in onScrollStateChanged. It stays 0 until the
     * first state change, so the initial load starts at row 0.
     */
    private int firstVisiblePosition;
    /**
     * Searched by tag to find the ImageView that is currently showing a given URL.
     */
    private RecyclerView recyclerView;

    /**
     * The recyclerView passed in must be the one displaying this adapter, otherwise the tag
     * lookups cannot find its rows. View type 0 maps to the picture layout and type 1 to the text
     * layout.
     */
    public ArticlePicTextDetailAdapter(Context context, List<SpecialArticleDetailBean.DataBean.ParasBean> data,RecyclerView recyclerView) {
        super(context, data);
        this.recyclerView = recyclerView;
        addItemType(0, R.layout.item_special_data_pic);
        addItemType(1, R.layout.item_special_data_context);
        downloadTasks = new HashSet<>();

        // 缓存大小取应用最大内存的1/8
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Gives the cache one eighth of the heap limit as its byte budget. For example, a 256 MB
        // limit allows up to 32 MB of bitmaps.
        int maxSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting getByteCount makes maxSize a limit in bytes rather than a number of
                // entries.
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // setOnScrollListener replaces any listener that was previously set through the same
        // method.
        recyclerView.setOnScrollListener(scrollListener);
    }


    @Override
    public void bindItem(RvViewHolder holder, final SpecialArticleDetailBean.DataBean.ParasBean item, int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            final ImageView iv_img = (ImageView) holder.findView(R.id.iv_img);
            final LinearLayout ll_bigLayout = (LinearLayout) holder.findView(R.id.ll_bigLayout);
            LogUtils.log("shen", "内容>>" + item.content);
            // isClick records that the picture has been opened full-size. Once it is set, later
            // binds keep the ll_bigLayout overlay hidden.
            ll_bigLayout.setVisibility(item.isClick?View.GONE:View.VISIBLE);
            try {
                // Takes the text after the first src= up to the next space and strips the quotes.
                // For example, <img src="a/b.png" /> gives a/b.png. If there is no src=, the
                // exception is swallowed and picUrl keeps its earlier value.
                item.picUrl = item.content.toString().split("src=")[1].split(" ")[0].replace("\"", "");
                LogUtils.log("shen", "内容>>" + item.picUrl);
            } catch (Exception e) {
            }
            // The tag must be exactly the string passed to showImage and later rebuilt by
            // loadVisibleImages, because downloads find their view with findViewWithTag. Type 0
            // uses the PicUrl0 prefix. Type 1 uses PicUrl1, with BaseUrl and the token in front
            // for 四川省. Any other type sets neither a tag nor an image.
            if (PrefsHelper.getNetType() == 0) {
                iv_img.setTag(context.getResources().getString(R.string.PicUrl0) + item.picUrl);
                showImage(context.getResources().getString(R.string.PicUrl0)+item.picUrl,iv_img);
            } else if (PrefsHelper.getNetType() == 1) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    iv_img.setTag(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + item.picUrl);
                    showImage(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1)+item.picUrl,iv_img);
                } else {
                    iv_img.setTag(context.getResources().getString(R.string.PicUrl1) + item.picUrl);
                    showImage(context.getResources().getString(R.string.PicUrl1)+item.picUrl,iv_img);
                }
            }
            // Opens the full-size viewer using the same URL rules, except that every non-zero
            // network type takes the PicUrl1 branch. It then hides the overlay and marks the item,
            // so a rebind keeps the overlay hidden.
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PrefsHelper.getNetType() == 0) {
                        BigPicActivity.start(context, context.getResources().getString(R.string.PicUrl0) + item.picUrl);
                    } else {
                        if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                            BigPicActivity.start(context, context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + item.picUrl);
                        } else {
                            BigPicActivity.start(context, context.getResources().getString(R.string.PicUrl1) + item.picUrl);
                        }

                    }
                    ll_bigLayout.setVisibility(View.GONE);
                    item.isClick =true;
                }
            });
        } else if (itemViewType == 1) {
            final TextView tv_title = (TextView) holder.findView(R.id.tv_title);
            final TextView tv_content = (TextView) holder.findView(R.id.tv_content);
            final TextView tv_open = (TextView) holder.findView(R.id.tv_open);
            LinearLayout rootLayout = (LinearLayout) holder.findView(R.id.rootLayout);
            View view_line = (View) holder.findView(R.id.view_line);
            if (TextUtils.isEmpty(item.para_name)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(HtmlTextUtils.highlightRedSpan(item.para_name));
                tv_title.setVisibility(View.VISIBLE);
            }

            // The raw content is kept as a tag so that the line count below is measured from the
            // original text, not from the highlighted spans.
            tv_content.setTag(item.content);
            // isOpen is stored on the item, so a recycled row comes back in whatever state the
            // user left it.
            tv_open.setText(item.isOpen ? "[收起]" : "[展开全文]");

            // Whitespace-only content hides the body and the toggle. The divider is made INVISIBLE
            // rather than GONE, so it still takes up its space.
            if (TextUtils.isEmpty(item.content.trim())) {
                tv_content.setVisibility(View.GONE);
                view_line.setVisibility(View.INVISIBLE);
                tv_open.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(HtmlTextUtils.highlightRedSpan(item.content));
                view_line.setVisibility(View.VISIBLE);
                tv_open.setVisibility(View.VISIBLE);
            }
            // When there is only one paragraph, the toggle is hidden and the height is left
            // unchanged. Otherwise, text of two lines or fewer gets wrap height and no toggle, and
            // longer text is collapsed or expanded according to isOpen.
            if (data.size() > 1) {
                int textLineCount = DeviceUtils.getTextLineCount((String) tv_content.getTag());
                if (textLineCount <= 2) {
                    tv_open.setVisibility(View.GONE);
                    setTextWrapHeight(tv_content);
                } else {
                    tv_open.setVisibility(View.VISIBLE);
                    setTextExpanded(tv_content, item.isOpen);
                }
            } else {
                tv_open.setVisibility(View.GONE);
            }
            // Collapsing animates from the full measured height down to three lines plus two
            // line-spacing gaps, and expanding does the reverse. isOpen is flipped before
            // animateHeight, so the animation receives the new state.
            tv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int beginValue;
                    int endValue;
                    if (item.isOpen) {
                        beginValue = DeviceUtils.measureHeight(tv_content);
                        endValue = (int) (DeviceUtils.measureThreeLineHeight(tv_content) + tv_content.getLineSpacingExtra() * 2);
                        tv_open.setText("[展开全文]");
                    } else {
                        beginValue = (int) (DeviceUtils.measureThreeLineHeight(tv_content) + tv_content.getLineSpacingExtra() * 2);
                        endValue = DeviceUtils.measureHeight(tv_content);
                        tv_open.setText("[收起]");
                    }
                    item.isOpen = !item.isOpen;
                    DeviceUtils.animateHeight(item.isOpen, tv_content, beginValue, endValue);
                }
            });
        }
    }

    /**
     * When collapsed, the height is the smaller of the three-line height and the full height, plus
     * two line spacings. For example, 120 and 200 px with 8 px spacing gives 136 px. When
     * expanded, the height goes back to WRAP_CONTENT.
     */
    private void setTextExpanded(TextView textView, boolean isExpaned) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (!isExpaned) {
            int threeLineHeight = DeviceUtils.measureThreeLineHeight(textView);
            int measureHeight = DeviceUtils.measureHeight(textView);
            params.height = threeLineHeight < measureHeight ? threeLineHeight : measureHeight;
            params.height = (int) (params.height + textView.getLineSpacingExtra()*2);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.requestLayout();
    }

    /**
     * Clears any fixed height that a collapsed bind left on this recycled view.
     */
    private void setTextWrapHeight(TextView textView) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.requestLayout();
    }


    /**
     * Never starts a download. It only shows a cached bitmap or the placeholder, and leaves
     * fetching to loadVisibleImages.
     */
    private void showImage(String imageUrl, ImageView imageView) {
        LogUtils.log("shen", "setImageView===" + imageUrl);
        Bitmap bitmap = getCachedBitmap(imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }


    /**
     * Keeps the first bitmap stored under a URL and drops any later one for the same key. It is
     * called from doInBackground's worker thread, and LruCache synchronizes its own get and put.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }


    /**
     * Handles one download per URL: it fetches and decodes off the main thread, caches the result,
     * and then on the main thread sets it on whichever view currently carries that URL as its tag.
     */
    class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
        private String url;

        @Override
        protected Bitmap doInBackground(String... params) {
            LogUtils.log("shen", "doInBackground===" + params[0]);
            // The URL is saved here because onPostExecute runs afterwards and needs it to find the
            // target view.
            url = params[0];
            Bitmap bitmap = fetchBitmap(params[0]);
            if (bitmap != null) {
                LogUtils.log("shen", "doInBackground==下载完成=" + bitmap.getWidth() + "===" + bitmap.getHeight());
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }

        /**
         * Looking the view up by tag when the download finishes means a recycled row now showing
         * another URL is not overwritten. If no view carries the tag, the bitmap stays only in the
         * cache.
         */
        protected void onBitmapLoaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ImageView imageView = (ImageView) recyclerView.findViewWithTag(url);
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            downloadTasks.remove(this);
        }

        // 通过网络下载图片
        private Bitmap fetchBitmap(String url) {
            Bitmap mBitmap = null;
            HttpURLConnection connection = null;
            try {
                URL mURL = new URL(url);
                connection = (HttpURLConnection) mURL.openConnection();
                // Both the connect and the read give up after 20 seconds. Any failure leaves the
                // result null, which doInBackground then skips caching.
                connection.setConnectTimeout(20 * 1000);
                connection.setReadTimeout(20 * 1000);
                mBitmap = decodeStream(connection.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // Releases the connection whether or not decoding succeeded.
                    connection.disconnect();
                }
            }
            return mBitmap;
        }

    }

    /**
     * cancel(false) does not interrupt a download that is already running. Such a task still
     * decodes and caches its bitmap, but onPostExecute is skipped, so no view is updated. The set
     * is cleared here because cancelled tasks never reach the remove call in onBitmapLoaded.
     */
    public void cancelDownloads() {
        if (downloadTasks != null) {
            for (BitmapDownloadTask task : downloadTasks) {
                task.cancel(false);
            }
            downloadTasks.clear();
        }
    }

    /**
     * Builds each URL with the same rules as bindItem so that it matches the view tag, then either
     * starts a download or sets the cached bitmap directly on the tagged view. Rows whose picUrl
     * is empty are skipped, and picUrl is filled in when a picture row is bound. An index past the
     * end, for example start 0 and count 6 over 4 items, throws an exception that the catch below
     * ends the loop on.
     */
    private void loadVisibleImages(int start, int count) {
        try {
            for (int i = start; i < start + count; i++) {
                if (!TextUtils.isEmpty(data.get(i).picUrl)) {
                    String imageUrl;
                    if (PrefsHelper.getNetType() == 0) {
                        imageUrl = context.getResources().getString(R.string.PicUrl0) + data.get(i).picUrl;
                    } else {
                        if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                            imageUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + data.get(i).picUrl;
                        } else {
                            imageUrl = context.getResources().getString(R.string.PicUrl1) + data.get(i).picUrl;
                        }
                    }
                    Bitmap bitmap = getCachedBitmap(imageUrl);
                    if (bitmap == null) {
                        BitmapDownloadTask loadBitmapTask = new BitmapDownloadTask();
                        downloadTasks.add(loadBitmapTask);
                        // execute runs the tasks one at a time on AsyncTask's serial executor, so
                        // downloads queue in the order they were started.
                        loadBitmapTask.execute(imageUrl);
                    } else {
                        ImageView imageView = (ImageView) recyclerView.findViewWithTag(imageUrl);
                        if (imageView != null && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        // Records the visible range only when the layout manager is a LinearLayoutManager;
        // otherwise the previous values stay.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LogUtils.log("shen", "onScrollStateChanged静止=======" + newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
            LogUtils.log("shen", "===onScrolled===" + firstVisiblePosition + "====" + lastVisiblePosition);
            // 滚动停止时加载可见范围内的图片，滚动中取消下载

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, loads the visible range. For example, first 3 and last 7
                // give a count of 5, which covers rows 3 through 7. Any other state cancels
                // pending downloads, so images scrolled past are not fetched.
                loadVisibleImages(firstVisiblePosition, lastVisiblePosition - firstVisiblePosition + 1);
            } else {
                cancelDownloads();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            LogUtils.log("shen", "===onScrolled===" + dx + "====" + dy);
            LogUtils.log("shen", "===onScrolled===" + firstVisiblePosition + "====" + lastVisiblePosition);
            // Runs only on the first onScrolled callback. The range has not yet been set by a
            // state change at that point, so this loads the six rows starting at
            // firstVisiblePosition, usually rows 0 to 5.
            if (needLoadImages) {
                LogUtils.log("shen", "=========onScrolled====加载图片===");
                loadVisibleImages(firstVisiblePosition, 6);
                needLoadImages = false;
            }

        }
    };


    /**
     * Reads the whole stream into memory once so that it can be decoded twice: first only the
     * bounds, to get the size, and then the real decode scaled down toward the screen size. Any
     * exception, including an image that cannot be decoded, gives null.
     */
    public Bitmap decodeStream(InputStream inputStream) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = inputStream;
            byte[] image = readAllBytes(in);
            // 先只解码尺寸以确定采样大小
            BitmapFactory.decodeByteArray(image, 0, image.length, options);
            // Bounds decoding leaves outWidth and outHeight filled in without allocating pixels,
            // and calculateSampleSize reads those two values.
            options.inSampleSize = calculateSampleSize(options, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
            options.inJustDecodeBounds = false;
            LogUtils.log("shen", "===loadResBitmap====" + options.inSampleSize);
            // 按采样大小解码
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            LogUtils.log("shen", "===bmp==" + bitmap.getWidth() + "====" + bitmap.getHeight());
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns 1 unless the image exceeds the target in either dimension. Otherwise it divides the
     * image's shorter side by the matching target side and rounds. For example, a 4000x3000 image
     * on a 1080x1920 screen gives 3000/1920, which rounds to 2. The result can round to 0, and
     * BitmapFactory treats that as 1.
     */
    public int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        LogUtils.log("shen", "图片options==height=" + imgHeight + "===width=" + imgWidth + "==reqWidth=" + width + "==reqHeight=" + height);
        int inSampleSize = 1;

        if (imgHeight > height || imgWidth > width) {
            if (imgWidth > imgHeight) {
                inSampleSize = Math.round((float) imgHeight / (float) height);
            } else {
                inSampleSize = Math.round((float) imgWidth / (float) width);
            }
        }
        return inSampleSize;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then closes it, so the caller cannot
     * read from the stream again.
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.close();
        is.close();
        return outputStream.toByteArray();
    }
}
