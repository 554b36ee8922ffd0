/*
 * Shows every image in the shared ImageDecoder.selectedImages list as a full-screen zoomable page
 * in a swipeable pager, and lets the user delete the page on screen. initViews reads the launch
 * intent, and initListeners inflates the layout and builds the pages. A page-change listener keeps
 * currentPage in step with the visible page. The delete listener removes that index from both
 * selectedImages and the page list, so the two lists must stay in the same order. Deleting the
 * only remaining image clears the shared selection, resets its count, broadcasts
 * "data.broadcast.action" and closes the screen.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.adapter.MyIdeaPagerAdapter;
import com.drarotec.lawpush4mobile.utils.ImageDecoder;
import com.drarotec.lawpush4mobile.widget.ViewPagerFixed;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryActivity extends BasePermissionActivity {

    private ViewPagerFixed pager;
    private TextView certainButton;
    private TextView deleteButton;
    /**
     * Index of the visible page, shared by selectedImages and pageViews. Only onPageSelected
     * changes it, so it stays 0 until the pager reports a selection.
     */
    private int currentPage = 0;
    private int position;
    private ImageView backButton;
    private Intent intent;

    private MyIdeaPagerAdapter pagerAdapter;
    /**
     * Created on the first addPhoto call and filled with one PhotoView per selected image, in list
     * order.
     */
    private ArrayList<View> pageViews = null;

    @Override
    protected void initViews() {
        intent = getIntent();
        intent.getExtras();
        // The extra is read as a String, and Integer.parseInt throws NumberFormatException when it
        // is absent or not a decimal integer.
        position = Integer.parseInt(intent.getStringExtra("position"));
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_idea_gallery);
        pager = (ViewPagerFixed) findViewById(R.id.galleryPager);
        certainButton = (TextView) findViewById(R.id.select_certain);
        deleteButton = (TextView) findViewById(R.id.select_delete);
        backButton = (ImageView) findViewById(R.id.iv_back);

        initGallery();
    }

    private void initGallery() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteButton.setOnClickListener(new DeleteClickListener());
        certainButton.setOnClickListener(new BackClickListener());

        // Registered before setCurrentItem below, so the jump to the starting page also reaches
        // currentPage.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        // Page i is built from selectedImages.get(i), which keeps the indexes aligned for the
        // delete listener.
        for (int i = 0; i < ImageDecoder.selectedImages.size(); i++) {
            addPhoto(ImageDecoder.selectedImages.get(i).getBitmap());
        }
        pagerAdapter = new MyIdeaPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.size10));
        // The starting page comes from the int extra "ID", defaulting to 0. ViewPager clamps a
        // value outside 0 to count-1 to the nearest valid page.
        int id = intent.getIntExtra("ID", 0);
        pager.setCurrentItem(id);
        // Shows pressed colours while the finger is down or moving and restores them on up or
        // cancel. Returning false leaves the event unconsumed, so the click listener still fires.
        certainButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        certainButton.setBackgroundColor(getResources().getColor(R.color.color_4591EF));
                        certainButton.setTextColor(getResources().getColor(R.color.color_E9E9E9));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        certainButton.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        certainButton.setTextColor(getResources().getColor(R.color.color_333333));
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Gives the delete button the same pressed-colour feedback as the confirm button.
        deleteButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        deleteButton.setBackgroundColor(getResources().getColor(R.color.color_4591EF));
                        deleteButton.setTextColor(getResources().getColor(R.color.color_E9E9E9));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        deleteButton.setBackgroundColor(getResources().getColor(R.color.color_E9E9E9));
                        deleteButton.setTextColor(getResources().getColor(R.color.color_333333));
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Wraps one bitmap in a PhotoView on a black background that fills the page, and appends it to
     * pageViews.
     */
    private void addPhoto(Bitmap bitmap) {
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        PhotoView photoView = new PhotoView(context);
        new PhotoViewAttacher(photoView);

        photoView.setBackgroundColor(0xFF000000);
        photoView.setImageBitmap(bitmap);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.add(photoView);
    }

    /**
     * The confirm button only closes the gallery, and any deletions already made stay in
     * ImageDecoder.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }


    private class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Removing the last image clears the whole selection and notifies receivers
            if (pageViews.size() == 1) {
                ImageDecoder.selectedImages.clear();
                ImageDecoder.imageCount = 0;
                Intent intent = new Intent("data.broadcast.action");
                sendBroadcast(intent);
                finish();
                return;
            }
            // With three images and page 1 showing, image 1 is removed and the former image 2
            // becomes index 1 in both lists.
            ImageDecoder.selectedImages.remove(currentPage);
            ImageDecoder.imageCount --;
            pager.removeAllViews();
            pageViews.remove(currentPage);
            pagerAdapter.setPages(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
