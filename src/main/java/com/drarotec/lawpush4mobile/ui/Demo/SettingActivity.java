/*
 * Settings screen that shows the cache size and version name, opens the other settings screens and
 * checks the server for a newer build. A version check shows a loading dialog and calls
 * VersionApi. The answer comes back through onVersion, which may offer a download. Download
 * progress is shown on a card with an animated button. The finished file is installed only if its
 * package name and signatures match the installed app. Event 99, which the text-size screen posts
 * after a save, restarts the app to its home screen.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.VersionApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.VersionBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.utils.CacheManager;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.DialogUtils;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PackageUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.bus.EventMessage;
import com.drarotec.lawpush4mobile.view.VersionCallback;
import com.drarotec.lawpush4mobile.widget.AvLoad.ArrowDownloadButton;
import com.drarotec.lawpush4mobile.widget.LoadingDialog;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

import java.io.File;
import java.util.Arrays;

public class SettingActivity extends BasePermissionActivity implements View.OnClickListener, VersionCallback {

    private TextView cacheSizeText;
    private LoadingDialog loadingDialog;
    /**
     * Built in initPresenter with this activity as its VersionCallback, so checkVersion results
     * arrive in onVersion.
     */
    private VersionApi updatePresenter;
    /**
     * Last answer with data from onVersion; the retry dialog reads the download path from it,
     * because the retry has no response object of its own.
     */
    private VersionBean versionInfo;

    private TextView versionText;
    /**
     * Visible only while a download runs; onBackPressed checks it to decide between cancelling and
     * leaving.
     */
    private CardView downloadCard;
    private ArrowDownloadButton downloadButton;

    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void initPresenter() {
        updatePresenter = new VersionApi(this, this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_feed_back).setOnClickListener(this);
        findViewById(R.id.tv_setting_text_size).setOnClickListener(this);
        findViewById(R.id.tv_setting_pws).setOnClickListener(this);
        findViewById(R.id.ll_setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.ll_setting_update).setOnClickListener(this);
        findViewById(R.id.tv_setter_info).setOnClickListener(this);
        findViewById(R.id.tv_test).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        findViewById(R.id.tv_setting_privacy_explanation).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_code);
        downloadCard = (CardView) findViewById(R.id.cardView);
        downloadButton = (ArrowDownloadButton) findViewById(R.id.download);
    }

    @Override
    protected void initData() {
        // Computed once on entry; only the clear-cache action refreshes it later.
        String hucun = CacheManager.getCacheSize(this.getApplication());
        LogUtils.log("debug", "hucun>>" + hucun);
        cacheSizeText.setText(hucun);
        versionText.setText("版本号 : " + PackageUtils.getPackageInfo(this).versionName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feed_back:
                FeedBackActivity.start(this);
                break;
            case R.id.tv_setting_text_size:
                SetTextSizeActivity.start(this);
                break;
            case R.id.tv_setting_pws:
                UpdatePwdActivity.start(this);
                break;
            case R.id.ll_setting_clear_cache:
                // The cache is cleared only when the dialog is confirmed, and the size is then
                // read again so the label shows the result.
                DialogUtils.showDialog(this, "清除缓存数据", "清除缓存会导致下载的内容删除，是否确定?", "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.show(SettingActivity.this, "清除缓存数据");
                        CacheManager.clearCache(SettingActivity.this.getApplication());
                        cacheSizeText.setText(CacheManager.getCacheSize(SettingActivity.this.getApplication()));
                    }
                });

                break;
            case R.id.ll_setting_update:
                checkUpdate();
                break;
            case R.id.tv_setter_info:
                IntroductionActivity.start(this);
                break;
            case R.id.tv_setting_privacy_explanation:
                ExplanationActivity.start(this);
                break;
            case R.id.tv_exit:
                // Sets the first-open flag back to true before closing every activity.
                PrefsHelper.setFirstOpen(true);
                finishAllActivities();
                break;
        }
    }
    private void checkUpdate() {
        // Created only on the first check and reused later; onVersion dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).createAndShow();
        }
        loadingDialog.show();
        updatePresenter.checkVersion();
    }
    /**
     * Returns true only when the archive parses, carries at least one signature, names this app's
     * package and has a signature array equal to the installed one. Arrays.equals compares element
     * by element, so order and count must match. Any parse failure or failed lookup returns false.
     */
    private boolean matchesInstalledSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // While the card is visible, back hides it and cancels requests instead of leaving the
        // screen.
        if (downloadCard.getVisibility()==View.VISIBLE){
            downloadCard.setVisibility(View.GONE);
            LawPushApi.cancelRequests();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void onVersion(VersionBean response) {
        dismissLoadingDialog();
        // A null answer or missing data shows a network error toast and leaves versionInfo
        // unchanged.
        if (response == null || response.data == null) {
            ToastUtils.show(this, "网络异常,请稍后...");
            return;
        }
        versionInfo = response;
        LogUtils.log("debug", "当前的版本号>>" + DeviceUtils.getVersionCode() + "服务器版本号:>>" + response.data.versionCode);
        // Strictly newer only: server 12 against local 11 offers the update, while an equal code
        // shows the up-to-date toast.
        if (response.data.versionCode > DeviceUtils.getVersionCode()) {
            showUpdateDialog(response);
        } else {
            ToastUtils.show(this, "已是最新版本");
        }
    }

    private void showUpdateDialog(VersionBean response) {
        DialogUtils.showDialog(this, "发现新版本", response.data.version, "", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(SettingActivity.this, "下载中...");
                downloadCard.setVisibility(View.VISIBLE);
                // Net type 0 and any type other than 1 use the updata0 prefix. Type 1 uses
                // updata1, with BaseUrl and the stored token in front of it when the stored
                // province name equals the literal. The server's relative path is then appended.
                String url=getResources().getString(R.string.updata0);
                switch (PrefsHelper.getNetType()){
                    case 0:
                        url = getResources().getString(R.string.updata0);
                        break;
                    case 1:
                        if (TextUtils.equals("四川省",PrefsHelper.getProvinceName())){
                            url =getResources().getString(R.string.BaseUrl)+PrefsHelper.getToken()+ getResources().getString(R.string.updata1);
                        }else {
                            url = getResources().getString(R.string.updata1);
                        }
                        break;
                    default:
                        url = getResources().getString(R.string.updata0);
                }
                LawPushApi.downloadFile(SettingActivity.this, url+response.data.url, downloadListener);
            }
        });
    }
    private void showRetryDialog() {
        downloadCard.setVisibility(View.GONE);
        DialogUtils.showDialog(this, "下载失败", "版本更新失败", "重试", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(SettingActivity.this, "下载中...");
                downloadCard.setVisibility(View.VISIBLE);
                // The prefix is chosen the same way as in the first download, but the path comes
                // from the stored versionInfo.
                String url=getResources().getString(R.string.updata0);
                switch (PrefsHelper.getNetType()){
                    case 0:
                        url = getResources().getString(R.string.updata0);
                        break;
                    case 1:
                        if (TextUtils.equals("四川省",PrefsHelper.getProvinceName())){
                            url =getResources().getString(R.string.BaseUrl)+PrefsHelper.getToken()+ getResources().getString(R.string.updata1);
                        }else {
                            url = getResources().getString(R.string.updata1);
                        }
                        break;
                    default:
                        url = getResources().getString(R.string.updata0);
                }
                LawPushApi.downloadFile(SettingActivity.this, url + versionInfo.data.url, downloadListener);
            }
        });

    }

    /**
     * Each callback touches views. A failed download or a rejected file hides the card and offers
     * a retry.
     */
    DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadError(int i, Exception e) {

            showRetryDialog();
            ToastUtils.show(SettingActivity.this, "下载错误...");
        }

        @Override
        public void onStart(int i, boolean b, long l, Headers headers, long l1) {
            ToastUtils.show(SettingActivity.this, "开始下载...");
            downloadButton.startAnimating();
        }

        @Override
        public void onProgress(int i, int i1, long l, long l1) {

            // The second int is taken as the progress value for the button.
            downloadButton.setProgress(i1);
            LogUtils.log("debug", "进度" + i1 + ">>>" + l);

        }

        @Override
        public void onFinish(int i, String s) {

            downloadCard.setVisibility(View.GONE);
            downloadButton.finishAnimating();
            LogUtils.log("debug", i + "文件路径" + s);
            // The path passed to onFinish is taken as the downloaded file.
            File apk = new File(s);
            if (!matchesInstalledSignature(apk)) {
                // A file that fails the signature check is deleted and never installed.
                apk.delete();
                showRetryDialog();
                ToastUtils.show(SettingActivity.this, "下载错误...");
                return;
            }
            FileHelper.installApk(apk);
        }

        @Override
        public void onCancel(int i) {
            LogUtils.log("debug", "取消" + i);
        }
    };

    @Override
    public void onEventReceived(EventMessage EventMessage) {
        super.onEventReceived(EventMessage);
        // Only id 99 is handled: it restarts the app to home, so the new text-size setting takes
        // effect across screens.
        switch (EventMessage.id) {
            case 99:
                    LogUtils.log("debug", "activity");
                     BaseActivity.restartToHome();
                break;
        }
    }
}
