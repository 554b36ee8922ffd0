/*
 * Wraps runtime permission checks for subclass activities. Each has* method stores its
 * AbstractTask in a field. If the permission is already held, it calls onGranted at once.
 * Otherwise it calls onDenied and asks the system through EasyPermissions under a fixed request
 * code. When the system dialog closes, onRequestPermissionsResult routes the outcome by request
 * code: a grant reaches the stored callback's onGranted, and a denial shows an AppSettingsDialog
 * pointing to system settings. So a caller without the permission first gets onDenied and may
 * later get onGranted for the same check.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.utils.AbstractTask;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BasePermissionActivity extends BaseActivity {
    /**
     * Each callback field holds the task from the most recent call of its check method; a second
     * call before the result arrives overwrites it, so only the latest caller is notified.
     */
    protected AbstractTask locationCallback = null;
    protected AbstractTask storageCallback = null;
    protected AbstractTask cameraCallback = null;
    private AbstractTask callPhoneCallback;
    private AbstractTask readPhoneStateCallback;
    private AbstractTask systemAlertWindowCallback;
    private AbstractTask contactsCallback;
    private AbstractTask recordCallback;

    /**
     *  录音权限
     */

    @AfterPermissionGranted(value = 1006)
    public void hasRecordPerms(final AbstractTask callback) {
        // Stored before the check so the result handler can reach it later; this shares request
        // code 1006 with readPhoneState, and the handler tells them apart by whether RECORD_AUDIO
        // is in the returned list.
        recordCallback = callback;
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "小智需要您的录音权限才可以正常使用", 1006, perms);
            // onDenied fires as soon as the request is started, before the user answers; a later
            // grant still arrives through onGranted from the result handler.
            callback.onDenied();
        }
    }

    /**
     * 检测定位权限
     */

    @AfterPermissionGranted(value = 1001)
    public void hasLocationPerms(final AbstractTask callback) {
        this.locationCallback = callback;
        // Coarse and fine location go in one request, so hasPermissions is true only when both are
        // held.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
          LogUtils.log("","hasPermissions "+perms[0]);
            callback.onGranted();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "小智需要您的定位权限才可以正常使用", 1001, perms);
            callback.onDenied();

        }
    }

    /**
     * 检测存储权限
     */
    @AfterPermissionGranted(value = 1003)
    public void hasStoragePerms(final AbstractTask callback) {
        this.storageCallback = callback;
        // Read and write storage are checked and requested together, so both must already be held
        // to skip the request.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
        } else {
            callback.onDenied();
            EasyPermissions.requestPermissions(this, "应用需要查看相册,媒体文件权限才能选择文件", 1003, perms);
        }
    }

    /**
     * 检测相机权限
     */

    @AfterPermissionGranted(value = 1002)
    public void hasCameraPerms(final AbstractTask callback) {
        this.cameraCallback = callback;
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
        } else {
            callback.onDenied();
            EasyPermissions.requestPermissions(this, "系统需要拍照权限才能启动相机", 1002, perms);
        }
    }

    /**
     * 检测拨号权限
     */

    @AfterPermissionGranted(value = 1005)
    public void hasCallPhone(final AbstractTask callback) {
        callPhoneCallback = callback;
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callback.onGranted();
        } else {
            callback.onDenied();
            EasyPermissions.requestPermissions(this, "系统需要拨号权限才能拨打电话", 1005, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     *   申请联系人权限
     */
    @AfterPermissionGranted(value = 1004)
    public void hasContactsPerms(final AbstractTask callback) {
        contactsCallback = callback;
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
        } else {
            callback.onDenied();
            EasyPermissions.requestPermissions(this, "系统需要查看联系人权限才能显示数据", 1004, perms);
        }
    }

    /**
     * 读取手机信息
     */

    @AfterPermissionGranted(value = 1006)
    public void readPhoneState(final AbstractTask callback) {
        readPhoneStateCallback = callback;

        // Request code 1006 is the same one hasRecordPerms uses; the result handler separates them
        // by the permission names it receives.
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
        } else {
            callback.onDenied();
            EasyPermissions.requestPermissions(this, "部分功能需要获取手机权限,是否同意授权?", 1006, perms);
        }
    }
    /**
     * 系统弹窗授权
     */

    @AfterPermissionGranted(value = 1007)
    public void systemAlertwindowPerms(final AbstractTask callback) {
        systemAlertWindowCallback = callback;

        String[] perms = {Manifest.permission.SYSTEM_ALERT_WINDOW};
        // From API 23 the overlay permission is not granted through the normal runtime dialog, so
        // it is read with Settings.canDrawOverlays; on older versions the grant is checked through
        // EasyPermissions.
        if (Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(this) : EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
        } else {
            callback.onDenied();
            EasyPermissions.requestPermissions(this, "部分功能需要获取系统窗口权限,是否同意授权?", 1007, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The superclass still receives the raw result before EasyPermissions parses it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions splits the arrays into granted and denied lists and calls the matching
        // method below with the same request code that the has* method passed.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {

            /**
             *  说明:
             * @param requestCode 请求授权的权限代码
             * @param perms 请求授权的权限
             *
             */
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                // The toast appears for every granted request code, before the owning callback is
                // picked.
                ToastUtils.show(LawPushMobileApp.instance, "授权成功");
                if (requestCode == 1001) {
                    if (locationCallback != null) {
                        locationCallback.onGranted();
                    }
                }
                if (requestCode == 1002) {
                    if (cameraCallback != null) {
                        cameraCallback.onGranted();
                    }
                }
                if (requestCode == 1003) {
                    if (storageCallback != null) {
                        storageCallback.onGranted();
                    }
                }
                if (requestCode == 1004) {
                    if (contactsCallback != null) {
                        contactsCallback.onGranted();
                    }
                }
                if (requestCode == 1005) {
                    if (callPhoneCallback != null) {
                        callPhoneCallback.onGranted();
                    }
                }
                // Code 1006 is shared, so each of its two callbacks runs only if its own
                // permission is in the granted list.
                if(requestCode == 1006) {
                    if (readPhoneStateCallback != null && perms.contains(Manifest.permission.READ_PHONE_STATE)) {
                        readPhoneStateCallback.onGranted();
                    }
                    if (recordCallback != null && perms.contains(Manifest.permission.RECORD_AUDIO)) {
                        recordCallback.onGranted();
                    }
                }
                if(requestCode == 1007) {
                    if (systemAlertWindowCallback != null) {
                        systemAlertWindowCallback.onGranted();
                    }
                }


            }

            /**
             *
             * @param requestCode 请求授权的权限代码
             * @param perms 被拒绝的权限
             */

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {

                    // Denials only show a settings dialog; no stored onDenied runs here, because
                    // each has* method already called it. Codes 1004 and 1005 show no dialog.
                    if (requestCode == 1006 && perms.contains(Manifest.permission.RECORD_AUDIO)) {
                        new AppSettingsDialog.Builder(BasePermissionActivity.this).setRationale("没有录音权限会影响语音输入，请到系统设置将权限开启以体验全部功能").
                                setTitle("权限申请").
                                 build().show();
                    }

                    if (requestCode == 1001) {
                        new AppSettingsDialog.Builder(BasePermissionActivity.this).setRationale("没有定位权限会影响用户体验，请到系统设置将权限开启以体验全部功能").
                                setTitle("权限申请").build().show();
                    }
                    if (requestCode == 1002) {
                        new AppSettingsDialog.Builder(BasePermissionActivity.this).setRationale("没有拍照权限，请到系统设置将权限开启以体验全部功能").
                                setTitle("权限申请").build().show();
                    }
                    if (requestCode == 1003) {
                        new AppSettingsDialog.Builder(BasePermissionActivity.this).setRationale("没有存储权限，请到系统设置将权限开启以体验全部功能").
                                setTitle("权限申请").build().show();
                    }
                    if (requestCode == 1006 && perms.contains(Manifest.permission.READ_PHONE_STATE)) {
                        new AppSettingsDialog.Builder(BasePermissionActivity.this).setRationale("没有读取手机权限，请到系统设置将权限开启以体验全部功能").
                                setTitle("权限申请").build().show();
                    }

                // 悬浮窗权限需跳转到系统设置页手动开启
                if (requestCode == 1007 && Build.VERSION.SDK_INT >= 23) {
                    // Opens the overlay settings screen for this app only, via the package: URI,
                    // and only while overlay drawing is still off; the screen is started under
                    // request code 0.
                    if (!Settings.canDrawOverlays(BasePermissionActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                    }
                }
            }


            // Left empty; the granted and denied methods above carry all the handling.
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // The transition is set immediately after super.finish() so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.alpla_in, R.anim.alpla_out);

    }
}
