/*
 * Checks login, registration and password reset against canned replies that depend on the
 * request's fields. Each form must refuse bad input locally before any request is sent. A good
 * reply must then store the user both in the application and in preferences, or clear it for a
 * reset, and move to the next screen. A separate test checks that a failed login hides the
 * progress dialog and shows the network-error toast.
 */
package com.dalrinia.news;

import android.app.Dialog;
import android.widget.EditText;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.sp.UserSp;
import com.dalrinia.news.ui.user.view.ForgetPasswordActivity;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.ui.user.view.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Login, register and forgot password.
 */
public class UserTest extends AppTestBase {

    /**
     * A successful user reply with token tok and nickname Ann, shared by the login and register
     * tests.
     */
    private static final String USER = "{'status':'1','message':'ok','data':{'token':'tok','nickname':'Ann'}}";

    private static void fill(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginChecksPhoneThenPasswordBeforeAnyRequest() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The phone check runs first. A letter in the number is refused before the password is
        // even looked at.
        fill(activity, R.id.username, "1380000000a");
        fill(activity, R.id.password, "secret1");
        click(activity.findViewById(R.id.login_button));
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.username, "13800000000");
        fill(activity, R.id.password, "12345");
        click(activity.findViewById(R.id.login_button));
        assertEquals("密码至少6位！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertTrue(requests("ApiLogin").isEmpty());
    }

    @Test
    public void loginFailsOnAWrongPasswordThenStoresTheUserAndReturnsToTheMainScreen() {
        // Only password secret1 gets the user reply. Any other password gets status '2'.
        answer("ApiLogin", r -> "secret1".equals(param(r, "pwd")) ? USER : "{'status':'2','message':'wrong'}");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        fill(activity, R.id.username, "13800000000");
        fill(activity, R.id.password, "secret9");
        click(activity.findViewById(R.id.login_button));
        // The toast is the app's own wrong-password text, not the server's message "wrong". No
        // user is set.
        awaitToast("账号密码错误");
        assertNull(AppApplication.getAppInstance().getUserInfo());

        fill(activity, R.id.password, "secret1");
        click(activity.findViewById(R.id.login_button));
        await(() -> AppApplication.getAppInstance().getUserInfo() != null);
        // The phone number is sent as the account field.
        assertEquals("13800000000", param(request("ApiLogin"), "account"));
        assertEquals("tok", UserSp.getUserSpInfo().getToken());
        assertEquals(MainActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginLinksClearTheNameAndOpenForgotPasswordAndRegister() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        fill(activity, R.id.username, "13800000000");
        // The delete icon empties the name field.
        click(activity.findViewById(R.id.user_del));
        assertEquals("", ((EditText) activity.findViewById(R.id.username)).getText().toString());
        click(activity.findViewById(R.id.forgot_password));
        assertEquals(ForgetPasswordActivity.class, nextStarted(activity));
        click(activity.findViewById(R.id.login_regist));
        assertEquals(RegisterActivity.class, nextStarted(activity));
    }

    @Test
    public void aFailedRequestOrAnHttpErrorHidesTheProgressDialogAndSaysSo() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        fill(activity, R.id.username, "13800000000");
        fill(activity, R.id.password, "secret1");
        answer("ApiLogin", "500");
        // The first pass gets the "500" reply. After clearApi, the second pass must end the same
        // way, with the same toast and the dialog hidden.
        for (int i = 0; i < 2; i++) {
            // Resetting the toasts first makes each pass wait for its own network-error toast.
            ShadowToast.reset();
            click(activity.findViewById(R.id.login_button));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertNotNull(progress);
            awaitToast("网络错误");
            // After the failure the progress dialog is no longer showing, and the screen stays
            // open.
            assertFalse(progress.isShowing());
            clearApi();
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerSendsARegistrationCodeThenStoresTheNewUser() {
        answer("ApiGetVerifyCode", "{'status':'1','message':'sent','data':123456}");
        // Only verify code 123456 gets the user reply. Any other code gets status '3'.
        answer("ApiRegister", r -> "123456".equals(param(r, "verify")) ? USER : "{'status':'3','message':'bad code'}");
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        fill(activity, R.id.username, "13800000000");
        click(activity.findViewById(R.id.bound_tv_count));
        awaitToast("短信验证码发送成功！");
        // Registration asks for its code with type 1.
        assertEquals("1", param(request("ApiGetVerifyCode"), "type"));

        fill(activity, R.id.password, "secret1");
        fill(activity, R.id.et_surepassword, "secret2");
        fill(activity, R.id.text_reward, "123456");
        click(activity.findViewById(R.id.register_button));
        // Mismatched passwords are refused locally, before the register request.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.et_surepassword, "secret1");
        click(activity.findViewById(R.id.register_button));
        await(() -> AppApplication.getAppInstance().getUserInfo() != null);
        assertEquals("tok", UserSp.getUserSpInfo().getToken());
        assertEquals(MainActivity.class, nextStarted(activity));
    }

    @Test
    public void forgotPasswordSendsARetrieveCodeThenResetsAndClearsTheStoredUser() {
        logIn("old", "Ann");
        answer("ApiGetVerifyCode", "{'status':'1','message':'sent','data':654321}");
        answer("ApiRetrievePwd", "{'status':'1','message':'reset'}");
        ForgetPasswordActivity activity = Robolectric.setupActivity(ForgetPasswordActivity.class);
        fill(activity, R.id.username, "13800000000");
        click(activity.findViewById(R.id.bound_tv_count));
        awaitToast("短信验证码发送成功！");
        // Password reset asks for its code with type 2.
        assertEquals("2", param(request("ApiGetVerifyCode"), "type"));

        fill(activity, R.id.et_newpassword, "secret2");
        fill(activity, R.id.et_surepassword, "secret2");
        fill(activity, R.id.text_reward, "654321");
        click(activity.findViewById(R.id.next));
        awaitToast("reset");
        // The new password is sent as pwd. After the reset, both the stored user and the in-memory
        // user are cleared and the screen finishes.
        assertEquals("secret2", param(request("ApiRetrievePwd"), "pwd"));
        assertNull(UserSp.getUserSpInfo());
        assertNull(AppApplication.getAppInstance().getUserInfo());
        assertTrue(activity.isFinishing());
    }
}
