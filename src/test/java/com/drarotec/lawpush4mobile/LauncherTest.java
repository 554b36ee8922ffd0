/*
 * Checks the app's launch path: the package's launch intent must name LoginActivity and the
 * application object must be a LawPushMobileApp. Building that activity from the launch intent
 * must then show the agreement dialog while the number and password fields of the login form are
 * already in the layout behind it.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.ui.Demo.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LauncherTest extends AppTestBase {

    @Test
    public void launcherShowsTheAgreementOverTheLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drarotec.lawpush4mobile");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof LawPushMobileApp);

        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The test waits for the dialog instead of reading getLatestDialog at once, because
        // setup() returning does not make the dialog visible yet.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户协议"));
        assertNotNull((EditText) login.findViewById(R.id.et_input_number));
        assertNotNull((EditText) login.findViewById(R.id.et_input_pws));
    }
}
