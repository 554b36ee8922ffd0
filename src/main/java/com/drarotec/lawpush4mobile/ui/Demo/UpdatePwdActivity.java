/*
 * Screen for changing the password: the submit button hands the trimmed old and new passwords to
 * PasswordRequest, and the request's callback decides whether the screen closes.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.PasswordRequest;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.view.SimpleActionCallback;

/**
 * @Description: 修改密码. PasswordRequest shows the server's answer; a successful change closes
 * the screen.
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private PasswordRequest passwordRequest;

    /**
     * Opens the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdatePwdActivity.class));
    }

    @Override
    protected void initViews() {
        // The layout must be set before the lookups below, or findViewById finds nothing and
        // returns null.
        setContentView(R.layout.activity_update_pwd);
        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        // Created once here, so every submit reuses the same request object and callback.
        passwordRequest = new PasswordRequest(this, new SimpleActionCallback() {
            // Success: the password was changed.
            @Override
            public void onStart() {
                finish();
            }

            // Refused: the server's message has been shown, the screen stays for another try.
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Both inputs are trimmed, so leading and trailing spaces never reach the request;
                // e.g. " abc1 " is sent as "abc1".
                passwordRequest.changePassword(oldPwdEdit.getText().toString().trim(),
                        newPwdEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
