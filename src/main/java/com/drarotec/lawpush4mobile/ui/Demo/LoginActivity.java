/*
 * Login screen that drives a LoginLoader and reacts to its StatusCallback results. initViews asks
 * the loader for the stored login state; onStatusChange then either keeps the user here, asking
 * for permissions and, until accepted, the agreement, or restores the saved session into
 * LawPushMobileApp and goes straight to NewHomeActivity. A manual login validates the fields,
 * shows a loading dialog and calls login, and the callbacks that end a request dismiss that
 * dialog. Both routes into the home screen call LawPushApi.addPoints with the user id and then
 * finish this activity, so back does not return here.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.api.LoginLoader;
import com.drarotec.lawpush4mobile.view.StatusCallback;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewHomeActivity;
import com.drarotec.lawpush4mobile.utils.AbstractTask;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.AlertDialogBuilder;
import com.drarotec.lawpush4mobile.widget.LoadingDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * @Description: 登陆页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class LoginActivity extends BasePermissionActivity implements View.OnClickListener, StatusCallback {
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView loginButton;
    private RadioGroup netTypeGroup;
    private ImageView pwdToggle;
    /**
     * Created on first use by showLoadingDialog and reused; callbacks check it for null because a
     * state check may answer before any login was started.
     */
    private LoadingDialog loadingDialog;

    private int selectedIndex = -1;
    /**
     * Whether the password shows as plain text; flipped by the eye icon.
     */
    private boolean pwdVisible = false;
    private boolean resumed = false;
    private boolean initialized = false;
    private LoginLoader presenter;


    @Override
    protected void initViews() {
        // Timestamp stored on the app object when this screen initializes.
        LawPushMobileApp.appTime = System.currentTimeMillis();
        presenter = new LoginLoader(this, this);
        // Its answer comes back through onStatusChange and the other StatusCallback methods rather
        // than as a return value.
        presenter.checkLoginState();
        initialized = true;

        LogUtils.log("trace","宽度=="+DeviceUtils.getScreenWidth()+"");
        LogUtils.log("trace","高度度=="+DeviceUtils.getScreenHeight()+"");
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_login);
        findViewById(R.id.rootlayout).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.et_input_number);
        passwordEdit = (EditText) findViewById(R.id.et_input_pws);
        loginButton = (TextView) findViewById(R.id.tv_login);
        pwdToggle = (ImageView) findViewById(R.id.iv_pwd);
        netTypeGroup = (RadioGroup) findViewById(R.id.rg_netType);
        RadioButton n0 = (RadioButton) findViewById(R.id.rb_netType0);
        RadioButton n1 = (RadioButton) findViewById(R.id.rb_netType1);
        // Net type 0 hides the choice and checks the first button, 1 shows it and checks the
        // second; any other stored value leaves visibility and checks as the layout declares.
        if (PrefsHelper.getNetType() == 0) {
            netTypeGroup.setVisibility(View.GONE);
            n0.setChecked(true);
        } else if (PrefsHelper.getNetType() == 1) {
            netTypeGroup.setVisibility(View.VISIBLE);
            n1.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        loginButton.setOnClickListener(this);
        pwdToggle.setOnClickListener(this);
        // Masked at start, matching pwdVisible starting false.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the password field drives the button look: blank or spaces-only gives the
                // faded style, anything else the full one; the click handler still checks both
                // fields.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    loginButton.setBackgroundResource(R.drawable.shape_login_tra_bg);
                    loginButton.setTextColor(getResources().getColor(R.color.color_50Tra));
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_login_bg);
                    loginButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        // Attached here, after initListeners has preset the checked button, so that preset does
        // not write back; from then on each change stores 0 or 1.
        netTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_netType0:
                        PrefsHelper.setNetType(0);
                        break;
                    case R.id.rb_netType1:
                        PrefsHelper.setNetType(1);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
        }
    }


    @Override
    public void fillAccount(String account, String pwd) {
        accountEdit.setText(account);
        passwordEdit.setText(pwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootlayout:
                // Tapping empty space hides the soft keyboard; the account field's window token
                // identifies the window.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_pwd:
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdToggle.setImageResource(R.mipmap.img_pwd_open);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdToggle.setImageResource(R.mipmap.img_pwd_close);
                }
                break;
            case R.id.tv_login:
                // Both values are trimmed, so spaces-only input counts as empty and the trimmed
                // password is what gets sent.
                String account = accountEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show(this, "警编不能为空");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(this, "密码不能为空");
                } else {
                    // The dialog stays up until onStatusText, onLoginSuccess or onStatusChange
                    // dismisses it.
                    showLoadingDialog();
                    presenter.login(account, pwd);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusText(String text) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(this, text);
    }

    @Override
    public void onLoginSuccess() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Sends the user id with a fixed id string; only a success body is logged, and a failure
        // does not stop the move to the home screen.
        LawPushApi.addPoints(this, LawPushMobileApp.userId, "5d258897701a4a55a42d7171", new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.log("trace", ">>>>" + response.get());
            }

            @Override
            public void onFailed(int what, Response response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });


        startActivity(new Intent(this, NewHomeActivity.class));
        finish();
    }

    @Override
    public void onStatusChange(boolean status) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // true keeps the user on this screen; false restores the saved session and enters the home
        // screen.
        if (status) {
            try {
                // Asks for phone-state permission first; once granted, on API 23 and later the
                // overlay permission is requested only if the app cannot yet draw over other apps.
                // A denial does nothing.
                readPhoneState(new AbstractTask() {
                    @Override
                    public void execute() {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(LoginActivity.this)) {
                                LogUtils.log("trace", "LoginActivity==readPhoneState获取权限");
                                systemAlertwindowPerms(new AbstractTask() {
                                    @Override
                                    public void execute() {
                                        LogUtils.log("trace", "LoginActivity==systemAlertwindowPerms获取权限");
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                // The agreement dialog is shown right after the permission request is made, not
                // after it is answered, and only while the apply flag in preferences is false.
                if (!PrefsHelper.isApply()) {
                    showAgreementDialog();
                }
            } catch (Exception e) {
                // Any exception from the permission or dialog code is printed and swallowed,
                // leaving the user on this screen.
                e.printStackTrace();
            }
        } else {

            // The app-wide cookie, token and user id are loaded from preferences before addPoints
            // reads userId.
            LawPushMobileApp.cookie = PrefsHelper.getCookie();
            LawPushMobileApp.userToken = PrefsHelper.getSessionId();
            LawPushMobileApp.userId = PrefsHelper.getUserId();

            LawPushApi.addPoints(this, LawPushMobileApp.userId, "5d258897701a4a55a42d7171", new OnResponseListener() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response response) {
                    LogUtils.log("trace", ">>>>" + response.get());
                }

                @Override
                public void onFailed(int what, Response response) {

                }

                @Override
                public void onFinish(int what) {

                }
            });

            startActivity(new Intent(this, NewHomeActivity.class));
            finish();


        }
    }

    @Override
    public void onStatusCode(int code, String token) {
        // With code 0 the token is stored in preferences; any other code only shows a toast and
        // stores nothing.
        if (code == 0) {
            PrefsHelper.setToken(token);
        } else {
            ToastUtils.show(this, "Token获取异常,请重试!");
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            // createAndShow already shows the new dialog, so the following dismiss and show leave
            // it visible; an existing dialog is reused the same way.
            loadingDialog = new LoadingDialog(this).createAndShow();
        }
        loadingDialog.dismiss();
        loadingDialog.show();
    }

    private void showAgreementDialog() {
        // Built fresh on each call; the apply flag saved on acceptance keeps it from being shown
        // again.
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this).create();
        SpannableString text = new SpannableString("　　欢迎使用交警法智APP!在使用时，需要连接网络或者WLAN网络，产生的流量费用请咨询当地运营商。交警法智非常重视个人隐私保护和个人信息保护。在使用交警法智服务之前，请认真阅读《用户协议及隐私政策》全部条款，你同意并接受全部条款后再开始使用我们的服务。");
        // Characters 89 up to 100, end exclusive, become a link that opens ExplanationActivity
        // without underline; the color span must cover the same range, and both offsets must move
        // if the text changes.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ExplanationActivity.start(LoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 89, 100, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#2A61CE")), 89, 100, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView messageView = alertDialogBuilder.getMessageView();
        // A transparent highlight keeps the tapped link from being tinted, and LinkMovementMethod
        // is what lets the ClickableSpan receive taps.
        messageView.setHighlightColor(Color.parseColor("#00FFFFFF"));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setLineSpacing(1.2f, 1.2f);
        // Not cancelable, so the user must pick a button: refusing closes this activity, accepting
        // dismisses the dialog and saves the flag.
        alertDialogBuilder
                .setTitle("用户协议及隐私说明")
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton("不同意", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity.this.finish();
                    }
                })
                .setPositiveButton("同意并继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogBuilder.dismiss();
                        PrefsHelper.setApply(true);
                    }
                })
                .show();//设置显示
    }
}
