/*
 * Shows the signed-in user's profile screen: profile fields read from PrefsHelper, a study score
 * fetched through UserInfoRequest, links to the collection, settings, notice and exam screens, and
 * an avatar that can be replaced. Tapping the avatar opens the system image picker, and the picked
 * image goes through cropImage to a system crop activity. The crop's output file is then scanned
 * and loaded into the avatar view. The three request codes tie each startActivityForResult call to
 * its branch in onActivityResult. The static headPicturePath carries the crop output path from
 * createHeadPictureFile to the result handler, and the score request started in initData answers
 * through onUpdateUserInfo.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.UserInfoRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.UpdateUserInfoBean;
import com.drarotec.lawpush4mobile.view.UpdateUserInfoCallback;
import com.drarotec.lawpush4mobile.ui.Demo.CollectAdminActivity;
import com.drarotec.lawpush4mobile.ui.Demo.CollectArtActivity;
import com.drarotec.lawpush4mobile.ui.Demo.CollectCaseActivity;
import com.drarotec.lawpush4mobile.ui.Demo.CollectGuideActivity;
import com.drarotec.lawpush4mobile.ui.Demo.CollectLawActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SettingActivity;
import com.drarotec.lawpush4mobile.ui.Demo.StudyMarkActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ImageScaler;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.widget.UserImg;

import java.io.File;
import java.io.IOException;

public class UserInfoActivity extends BasePermissionActivity implements View.OnClickListener, UpdateUserInfoCallback {

    /**
     * Each code marks which flow an onActivityResult call belongs to, so the codes must stay
     * distinct for the switch there to pick the right branch.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_CROP_PHOTO = 3;

    private ImageView backButton;
    private TextView scoreView;
    private UserInfoRequest presenter;
    private UserImg avatarView;
    private Uri cameraUri;
    /**
     * Set from the crop output file each time cropImage starts a crop, and used again to give back
     * the URI grants once the crop returns.
     */
    private Uri cropOutputUri;
    private static String cameraPhotoPath;
    /**
     * Static, so every instance shares it; createHeadPictureFile assigns it and the crop result
     * branch reads it.
     */
    private static String headPicturePath;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The presenter gets this activity both as its context and as the UpdateUserInfoCallback
        // that receives the score.
        presenter = new UserInfoRequest(this, this);
    }

    @Override
    protected void initListeners() {
        // The layout is set here, so every view lookup in this class, including those that
        // initData relies on, depends on this method having run first.
        setContentView(R.layout.activity_user);
        backButton = findViewById(R.id.iv_back);
        findViewById(R.id.ll_study_mark).setOnClickListener(this);
        findViewById(R.id.layout_user_laws).setOnClickListener(this);
        findViewById(R.id.layout_user_case).setOnClickListener(this);
        findViewById(R.id.layout_user_admin).setOnClickListener(this);
        findViewById(R.id.layout_user_art).setOnClickListener(this);
        findViewById(R.id.layout_user_guide).setOnClickListener(this);
        findViewById(R.id.layout_user_notice).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.layout_user_exam).setOnClickListener(this);
        avatarView = findViewById(R.id.iv_user_img);
        avatarView.setOnClickListener(this);
        TextView policeName = (TextView) findViewById(R.id.tv_policeName);
        TextView policeType = (TextView) findViewById(R.id.tv_policeType);
        TextView policeCode = (TextView) findViewById(R.id.tv_policeCode);
        TextView policeGroup = (TextView) findViewById(R.id.tv_policeGroup);
        scoreView = (TextView) findViewById(R.id.tv_score);
        policeName.setText(PrefsHelper.getName());
        // Each profile field is hidden when the stored value is empty or the literal text "null";
        // for example, a name saved as "null" removes the name row instead of printing the word.
        if (TextUtils.isEmpty(PrefsHelper.getName()) || "null".equals(PrefsHelper.getName())) {
            policeName.setVisibility(View.GONE);
        }
        policeType.setText(PrefsHelper.getPoliceType());
        if (TextUtils.isEmpty(PrefsHelper.getPoliceType()) || "null".equals(PrefsHelper.getPoliceType())) {
            policeType.setVisibility(View.GONE);
        }
        policeCode.setText(PrefsHelper.getPoliceCode());
        if (TextUtils.isEmpty(PrefsHelper.getPoliceCode()) || "null".equals(PrefsHelper.getPoliceCode())) {
            policeCode.setVisibility(View.GONE);
        }
        policeGroup.setText(PrefsHelper.getPoliceGroup());
        if (TextUtils.isEmpty(PrefsHelper.getPoliceGroup()) || "null".equals(PrefsHelper.getPoliceGroup())) {
            policeGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //获取学习积分
        presenter.requestUserInfo();
        // backButton is only assigned in initListeners, so this line needs that method to have run
        // before initData.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                SettingActivity.start(this);
                break;
            case R.id.ll_study_mark:
                StudyMarkActivity.start(this);
                break;
            case R.id.layout_user_laws:
                //法律
                CollectLawActivity.start(this);
                break;
            case R.id.layout_user_case:
                //案例
                CollectCaseActivity.start(this);
                break;
            case R.id.layout_user_admin:
                //法规
                CollectAdminActivity.launch(this);
                break;
            case R.id.layout_user_art:
                //条文
                CollectArtActivity.start(this);
                break;
            case R.id.layout_user_guide:
                //指导
                CollectGuideActivity.start(this);
                break;
            case R.id.layout_user_notice:
                //通知公告
                NotificationActivity.start(this);
                break;

            case R.id.layout_user_exam:
                //考试
                MyExamActivity.start(this);
                break;
            case R.id.iv_user_img:
                // Picks from the shared image store; the chosen URI comes back under
                // REQUEST_CODE_CHOOSE_PICTURE and is handed to cropImage.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_CHOOSE_PICTURE);
                break;
        }
        // Runs after every branch, including back and the avatar picker, so each tap uses the fade
        // transition.
        overridePendingTransition(R.anim.alpla_in, R.anim.alpla_out);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.log("dev", "data>>>" + data.getData());
                    cropImage(data.getData());
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // Registers the camera file with the media scanner, then sends its URI to the
                    // same crop step used for picked images.
                    scanMediaFile(cameraPhotoPath);
                    cropImage(cameraUri);
                }
                break;
            case REQUEST_CODE_CROP_PHOTO:
                // The crop step checks resultCode and that data is not null. The image is
                // read from headPicturePath because return-data is false.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    scanMediaFile(headPicturePath);
                    // Shows the cropped file in the avatar view through ImageScaler; the path is
                    // the same head.jpg each time, so a new crop replaces the previous picture.
                    ImageScaler.loadScaledImage(avatarView, headPicturePath);
                    // Drops the read and write grants for cropOutputUri that cropImage set on the
                    // crop intent.
                    revokeUriPermission(cropOutputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                break;
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels, written to the
     * head picture file instead of returned in the result intent. If the file cannot be prepared,
     * the IOException is only printed and no crop is started, so the avatar stays as it was.
     */
    public void cropImage(Uri imageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        File headPictureFile = null;
        try {
            headPictureFile = createHeadPictureFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (headPictureFile != null) {
            cropOutputUri = Uri.fromFile(headPictureFile);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            // These flags let the crop activity read the source image and write to the output URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
        }
    }

    /**
     * Builds the path <external files dir>/Pictures/HeadPicture/head.jpg, creating the folder if
     * needed, and records it in headPicturePath as a side effect. Only the path is made here; the
     * image itself is written by the crop activity.
     */
    private File createHeadPictureFile() throws IOException {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/HeadPicture");
        if (!file.exists()) {
            file.mkdirs();
        }
        File headPicture = new File(file, "head.jpg");
        headPicturePath = headPicture.getAbsolutePath();

        return headPicture;
    }

    /**
     * Broadcasts a media scanner request for the file so that the media store picks it up.
     */
    private void scanMediaFile(String picturePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(picturePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


    /**
     * Receives the answer to the score request started in initData.
     */
    @Override
    public void onUpdateUserInfo(UpdateUserInfoBean data) {
        // On a null result, or one without data, the screen shows the last saved score instead of
        // the fresh one.
        if (data != null && data.data != null) {
            scoreView.setText("学习积分 : " + data.data.total_score);
            //存储最新积分值
            PrefsHelper.setScore(data.data.total_score);
        } else {
            scoreView.setText("学习积分 : " + PrefsHelper.getScore());
        }
    }
}
