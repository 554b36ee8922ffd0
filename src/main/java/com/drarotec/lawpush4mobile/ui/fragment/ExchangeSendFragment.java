/*
 * Builds a post form with a title, a content field limited to 300 characters, and images kept in
 * the shared static list ImageDecoder.selectedImages. Images come from a bottom popup that either
 * captures a camera photo, which onActivityResult saves and adds to that list, or opens a picture
 * picker; the grid is refreshed when the fragment becomes visible again. publish checks the
 * inputs, sets the publishing flag and sends the post to PostPublishApi with targetId. The result
 * code comes back through onPosition. Leaving the screen, or a successful post, clears the shared
 * selection and sends the "data.broadcast.action" broadcast.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.PostPublishApi;
import com.drarotec.lawpush4mobile.bean.ImageItem;
import com.drarotec.lawpush4mobile.ui.activity.AllPictureActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.ExchangeInfoActivity;
import com.drarotec.lawpush4mobile.ui.activity.GalleryActivity;
import com.drarotec.lawpush4mobile.ui.adapter.PublishedImageAdapter;
import com.drarotec.lawpush4mobile.utils.AbstractTask;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.ImageDecoder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.PositionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流板块的下级界面 -- 我要发帖
 */
public class ExchangeSendFragment extends LazyFragment implements View.OnClickListener, PositionCallback {
    private EditText titleInput;
    private EditText contentInput;
    private TextView commitButton;
    private TextView countText;
    private GridView imageGrid;
    /**
     * Static bitmap decoded from the add_idea drawable each time initPresenter runs.
     */
    public static Bitmap addIcon;
    private ExchangeInfoActivity activity;
    private PublishedImageAdapter imageAdapter;
    private View rootView;
    private List<String> imagePaths = new ArrayList<>();
    private PostPublishApi presenter;
    /**
     * Id sent with the post; it stays null until setSubtitle is called.
     */
    private String targetId;
    /**
     * True from publish until onPosition. While it is set, the text watcher keeps the commit
     * button unclickable.
     */
    private boolean publishing;

    @Override
    public void setSubtitle(String id) {
        targetId = id;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initPresenter();
        initViews();
        bindListeners();
        // The cast needs the host to be an ExchangeInfoActivity. It runs after bindListeners,
        // which is enough because the popup buttons read activity only when they are clicked.
        activity = (ExchangeInfoActivity) getActivity();
    }

    private void initPresenter() {
        addIcon = BitmapFactory.decodeResource(getResources(), R.drawable.add_idea);
        presenter = new PostPublishApi(getContext(), this);
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.fragment_send_info, null);
        setContentView(rootView);
        titleInput = (EditText) findContentView(R.id.ev_input_title);
        contentInput = (EditText) findContentView(R.id.ev_input_content);
        commitButton = (TextView) findContentView(R.id.tv_commit);
        countText = (TextView) findContentView(R.id.tv_num);
        imageGrid = (GridView) findContentView(R.id.idea_list_addImg);
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A solid background means the trimmed content is not empty; a blank content keeps
                // the transparent style.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    commitButton.setBackgroundResource(R.drawable.shape_commit_faceback_tra_bg);
                } else {
                    commitButton.setBackgroundResource(R.drawable.shape_commit_faceback_bg);
                }
                // Typing past 300 characters is not blocked: the toast shows on every change above
                // the limit, and publish rejects the text.
                if (s.length() > 300) {
                    ToastUtils.show(getContext(), "字数超过最大限制!!");
                }
                // Counts raw characters, whitespace included; 12 typed characters show as
                // "12/300".
                countText.setText(String.valueOf(s.length()) + "/" + "300");
                commitButton.setClickable(!publishing);
            }
        });
        final PopupWindow popupWindow = new PopupWindow(getContext());
        View view = View.inflate(getContext(), R.layout.item_popupwindows, null);
        final LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Camera permission is checked first, and storage permission is checked inside it.
                // The popup below is dismissed right away, without waiting for either permission
                // result.
                activity.hasCameraPerms(new AbstractTask() {
                    @Override
                    public void execute() {
                        try {
                            activity.hasStoragePerms(new AbstractTask() {

                                @Override
                                public void execute() {
                                    // No output Uri is given, so the camera returns a small bitmap
                                    // in the "data" extra. onActivityResult reads that extra under
                                    // request code 1.
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "相机不可用!!!");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.hasStoragePerms(new AbstractTask() {
                    @Override
                    public void execute() {
                        // Started without a result. Its effect on the grid appears when onVisible
                        // refreshes the adapter.
                        Intent intent = new Intent(getContext(), AllPictureActivity.class);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                });
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        imageAdapter = new PublishedImageAdapter(getContext());
        imageAdapter.refresh();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of selected images is the cell just past the last
                // one, and it opens the add popup. Any lower position opens the gallery at that
                // index.
                if (position == ImageDecoder.selectedImages.size()) {
                    popupLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                    // The "position" extra is the string "1", and "ID" carries the tapped index.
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
            case R.id.tv_commit:
                publish();
                break;
        }
    }

    private void publish() {
        String title = titleInput.getText().toString();
        // Only an empty title is rejected; a title of spaces, for example "  ", passes.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(getContext(), "请输入您的标题");
            return;
        }
        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getContext(), "请输入您的内容");
            return;
        }
        if (content.length() > 300) {
            ToastUtils.show(getContext(), "字数超过最大限制!!");
            return;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            LogUtils.log("mira", ">>>图片>>" + imagePaths.get(i));
        }
        if (ImageDecoder.selectedImages != null && ImageDecoder.selectedImages.size() > 0) {
            for (int j = 0; j < ImageDecoder.selectedImages.size(); j++) {
                LogUtils.log("mira", ">>>图片getImagePath>>" + ImageDecoder.selectedImages.get(j).getImagePath());
            }
        }
        ToastUtils.show(getContext(), "发布中...");
        // The flag is set before the request so that text changes cannot make the button clickable
        // again before onPosition runs.
        publishing = true;
        // Sends the shared selected-image list itself, not the local imagePaths list, which is
        // only logged above.
        presenter.publishPost(targetId, title, content, ImageDecoder.selectedImages);
        commitButton.setBackgroundResource(R.drawable.shape_commit_faceback_tra_bg);
        commitButton.setClickable(false);
        presenter.markViewed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                LogUtils.log("list", "111>>>" + ImageDecoder.selectedImages.size());
                // Adds a camera photo only while fewer than 4 images are selected: a fourth photo
                // is accepted at size 3, and nothing is added at size 4.
                if (ImageDecoder.selectedImages.size() < 4 && resultCode == getActivity().RESULT_OK) {
                    // The current time in milliseconds names the file, which is stored as photoDir
                    // + name + ".jpeg".
                    String imgName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    // If saving fails, the photo is not added to the selection.
                    if (!FileHelper.savePhoto(bm, imgName)) {
                        ToastUtils.show(getContext(), "图片保存失败");
                        break;
                    }
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(FileHelper.photoDir + imgName + ".jpeg");
                    ImageDecoder.selectedImages.add(takePhoto);
                    // Fills in this photo's path for any selected item that has none. For every
                    // item, one entry is inserted into imagePaths at that item's index: the file
                    // name for items filled here, or "" for items that already had a path.
                    for (int i = 0; i < ImageDecoder.selectedImages.size(); i++) {
                        if (ImageDecoder.selectedImages.get(i).getImagePath() == null) {
                            imagePaths.add(i, imgName);
                            ImageDecoder.selectedImages.get(i).setImagePath(FileHelper.photoDir + imgName + ".jpeg");
                        } else {
                            imagePaths.add(i, "");
                        }
                    }
                    LogUtils.log("list", "222>>>" + ImageDecoder.selectedImages.size());
                }
                break;
        }
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("mira", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("mira", "Fragment 显示 " + this);
        // Picks up changes that the picker or gallery screens made to the shared selection.
        imageAdapter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("mira", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("mira", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("mira", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection is static and shared, so it is cleared here to keep it from carrying over
        // into a later visit to the form.
        ImageDecoder.selectedImages.clear();
        ImageDecoder.imageCount = 0;
        Intent i2 = new Intent("data.broadcast.action");
        getContext().sendBroadcast(i2);
        LogUtils.log("mira", "Fragment 所在的Activity onDestroy " + this);
    }

    /**
     * position carries the publish status code: 401 opens the login screen, 200 means success, and
     * any other value is treated as a failure.
     */
    @Override
    public void onPosition(int position) {
        // Cleared first because clearing the inputs below fires the text watcher, which sets
        // clickable to !publishing.
        publishing = false;
        if (401 == position) {
            BaseActivity.redirectToLogin(getContext());
        } else if (200 == position) {
            titleInput.setText("");
            contentInput.setText("");
            imageAdapter.refresh();
            ToastUtils.show(getContext(), "发布成功");
            ImageDecoder.selectedImages.clear(); // 清除已选图片
            ImageDecoder.imageCount = 0;
            Intent in = new Intent("data.broadcast.action");
            getContext().sendBroadcast(in);
            // After a successful post, the host activity is marked as loaded and its pager
            // switches to the first page.
            ExchangeInfoActivity activity = (ExchangeInfoActivity) getActivity();
            activity.setLoaded(true);
            activity.getViewPager().setCurrentItem(0);
            commitButton.setClickable(true);
        } else {
            ToastUtils.show(getContext(), "发布失败");
            // Restores the solid background that publish replaced with the transparent one, so the
            // same text can be sent again.
            commitButton.setBackgroundResource(R.drawable.shape_commit_faceback_bg);
            commitButton.setClickable(true);
        }
    }
}
