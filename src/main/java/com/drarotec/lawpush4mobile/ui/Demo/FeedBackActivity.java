/*
 * Collects a feedback text of up to 300 characters plus pictures and submits it through
 * FeedbackUploadApi, which reports the outcome back through onToggle. Views are looked up in
 * initListeners and wired in initData, so initData depends on running after it. Pictures live in
 * the static list ImageDecoder.selectedImages, which the picture screens opened from here also
 * use: the grid shows that list plus a trailing add slot, the camera result appends to it, and
 * submit reads its first entry. The back key, the back image and a successful upload all go
 * through exit, which clears that list and its count and sends a broadcast before finishing.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.FeedbackUploadApi;
import com.drarotec.lawpush4mobile.bean.ImageItem;
import com.drarotec.lawpush4mobile.view.ToggleCallback;
import com.drarotec.lawpush4mobile.ui.activity.AllPictureActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.activity.GalleryActivity;
import com.drarotec.lawpush4mobile.ui.adapter.PublishedImageAdapter;
import com.drarotec.lawpush4mobile.utils.AbstractTask;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.ImageDecoder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 反馈意见
 */
public class FeedBackActivity extends BasePermissionActivity implements View.OnClickListener, ToggleCallback {
    private EditText inputEdit;
    private ImageView backButton;
    private TextView commitButton;
    private TextView countText;
    private GridView imageGrid;
    private View rootView;
    private PublishedImageAdapter imageAdapter;
    /**
     * File names without extension, filled by the camera handler: for each selected index, the new
     * photo's name where that item had no path and an empty string otherwise. submit falls back to
     * index 0 here when the first image has no path.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Image sent with the next submit; reset to null on each submit, so a submit without pictures
     * uploads none.
     */
    private File imageFile;
    /**
     * Public and static, so code outside this instance can draw the add slot; decoded again on
     * each initViews.
     */
    public static Bitmap addIcon;
    private FeedbackUploadApi feedbackPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        addIcon = BitmapFactory.decodeResource(getResources(), R.drawable.add_idea);
        // The activity is passed as both arguments; it implements ToggleCallback, whose onToggle
        // receives the upload result.
        feedbackPresenter = new FeedbackUploadApi(this,this);
    }

    @Override
    protected void initListeners() {
        // Inflated by hand and kept in rootView because the popup is later anchored to it with
        // showAtLocation.
        rootView = getLayoutInflater().inflate(R.layout.activity_feed_back, null);
        setContentView(rootView);
        backButton = (ImageView) findViewById(R.id.iv_back);
        inputEdit = (EditText) findViewById(R.id.ev_input_feedback);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        countText = (TextView) findViewById(R.id.tv_num);
        imageGrid = (GridView) findViewById(R.id.idea_list_addImg);
        // A transparent selector means tapping a grid cell shows no highlight.
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The background only signals whether there is non-blank text; it does not disable
                // the button, and submit repeats the checks itself.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    commitButton.setBackgroundResource(R.drawable.shape_commit_faceback_tra_bg);
                } else {
                    commitButton.setBackgroundResource(R.drawable.shape_commit_faceback_bg);
                }
                // Over 300 characters the text is not cut: a toast shows on each further change
                // and the counter reads past the limit, e.g. 301 characters gives 301/300. submit
                // refuses such text.
                if (s.length() > 300) {
                    ToastUtils.show(FeedBackActivity.this, "字数超过最大限制!!");
                }
                countText.setText(s.length() + "/300");
            }
        });
        // One popup is built here and reused: the add slot shows it, and each of its buttons and
        // the backdrop dismiss it and clear the slide animation started on ll_popup.
        final PopupWindow popupWindow = new PopupWindow(FeedBackActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the backdrop outside the button panel closes the popup the same way as the
        // cancel button.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Camera capture needs camera and then storage permission; the capture intent uses
                // request code 1, which onActivityResult handles. The popup is closed right away,
                // without waiting for the permission answers.
                hasCameraPerms(new AbstractTask() {
                    @Override
                    public void execute() {
                        hasStoragePerms(new AbstractTask() {
                            @Override
                            public void execute() {
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                });
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picking from the library needs only storage permission; AllPictureActivity is
                // started without a result, so the grid picks up changes in onRestart.
                hasStoragePerms(new AbstractTask() {
                    @Override
                    public void execute() {
                        Intent intent = new Intent(FeedBackActivity.this,
                                AllPictureActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                });
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        imageAdapter = new PublishedImageAdapter(this);
        // Refreshed before attaching, so the grid starts from the current shared selection.
        imageAdapter.refresh();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to size-1 are selected images and position size is the add slot;
                // with two images, tapping position 2 opens the popup while 0 or 1 opens
                // GalleryActivity on that image.
                if (position == ImageDecoder.selectedImages.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(FeedBackActivity.this, R.anim.activity_translate_in));
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(FeedBackActivity.this, GalleryActivity.class);
                    // GalleryActivity receives the extra position as the string "1" and the tapped
                    // index as the int extra ID.
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                exit();
                break;
            case R.id.tv_commit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the input and submits it with at most one image, the first one selected. The
     * empty check trims, so text of spaces is rejected. With no images selected,
     * imageFile is null.
     */
    private void submit() {
        String inputcontent = inputEdit.getText().toString();
        if (TextUtils.isEmpty(inputcontent.trim())) {
            ToastUtils.show(this, "请输入您的宝贵意见");
        } else if (inputcontent.length() > 300) {
            ToastUtils.show(this, "字数超过最大限制!!");
        } else {
            /**
             *  上传后台数据
             */
            imageFile = null;
            if (ImageDecoder.selectedImages != null && ImageDecoder.selectedImages.size() > 0) {
                String imagePath;
                if (ImageDecoder.selectedImages.get(0).getImagePath() == null) {
                    // Rebuilds the path of an item without one from the name recorded in list,
                    // using the same photoDir + name + ".jpeg" pattern the camera handler saves
                    // under.
                    imagePath  = FileHelper.photoDir + list.get(0) + ".jpeg";
                } else {
                    imagePath = ImageDecoder.selectedImages.get(0).getImagePath();
                }

                imageFile = new File(imagePath);
            }
            // Uploads the text and the optional image, then records the view; success or failure
            // arrives later in onToggle.
            feedbackPresenter.uploadFeedbackImage(inputcontent,imageFile);
            feedbackPresenter.recordFeedbackView();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                LogUtils.log("list", "111>>>" + ImageDecoder.selectedImages.size());
                // A photo is only accepted while fewer than four images are selected; with four
                // already, the result is dropped without a message.
                if (ImageDecoder.selectedImages.size() < 4 && resultCode == RESULT_OK) {
                    // The current time in milliseconds names the file, so each capture gets its
                    // own file unless two land in the same millisecond.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    // Without an output URI the camera returns only a small thumbnail bitmap in
                    // the data extra, and that thumbnail is what gets saved.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    // If saving fails the photo is not added to the selection.
                    if (!FileHelper.savePhoto(bm, fileName)) {
                        ToastUtils.show(this, "图片保存失败");
                        break;
                    }
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(FileHelper.photoDir + fileName + ".jpeg");
                    ImageDecoder.selectedImages.add(takePhoto);
                    // Every selected item is visited: one without a path gets this photo's name
                    // and path, and list.add inserts the name or an empty string at that index,
                    // shifting entries from earlier captures to the right.
                    for (int i = 0; i < ImageDecoder.selectedImages.size(); i++) {
                        if (ImageDecoder.selectedImages.get(i).getImagePath() == null) {
                            list.add(i, fileName);
                            ImageDecoder.selectedImages.get(i).setImagePath(FileHelper.photoDir + fileName + ".jpeg");
                        } else {
                            list.add(i, "");
                        }
                    }
                    LogUtils.log("list", "222>>>" + ImageDecoder.selectedImages.size());
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the shared selection whenever another activity returns to this one, so the grid
        // shows images added or removed there.
        imageAdapter.refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs exit so the shared selection is cleared before finishing; false is returned
        // for every key, so none is reported as consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
        }
        return false;
    }

    @Override
    public void onToggle(boolean success) {
        // On success the input is cleared and the screen closed through exit, which also drops the
        // selected images; on failure the text and images stay for another try.
        if (success) {
            ToastUtils.show(this, "意见提交成功!");
            inputEdit.setText("");
            exit();
        } else {
            ToastUtils.show(this, "意见提交失败!");
        }
    }

    public void exit() {
        // Resetting the shared selection and imageCount keeps the next feedback or picture screen
        // from starting with these pictures; the broadcast reaches any receiver registered for
        // data.broadcast.action.
        ImageDecoder.selectedImages.clear();
        ImageDecoder.imageCount = 0;
        Intent intent = new Intent("data.broadcast.action");
        sendBroadcast(intent);
        finish();
    }
}
