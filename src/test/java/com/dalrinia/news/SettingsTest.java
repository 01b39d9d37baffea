/*
 * Checks the personal and system settings screens and the screens they open, with a logged-in user
 * where one is needed. The changed helper builds the server's reply from the form request itself,
 * so a change of sex, birthday or avatar comes back as a new user record with token t2, and the
 * test can check both the screen and the stored user. Other tests check local refusals that must
 * send no request, navigation to the next screen, and logging out.
 */
package com.dalrinia.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.sp.UserSp;
import com.dalrinia.news.ui.user.view.AboutMeActivity;
import com.dalrinia.news.ui.user.view.CommentActivity;
import com.dalrinia.news.ui.user.view.FavoriteActivity;
import com.dalrinia.news.ui.user.view.FeedbackActivity;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.ui.user.view.MessageActivity;
import com.dalrinia.news.ui.user.view.ModifyNicknameActivity;
import com.dalrinia.news.ui.user.view.ModifyPasswordActivity;
import com.dalrinia.news.ui.user.view.PersonalSettingsActivity;
import com.dalrinia.news.ui.user.view.SystemSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal and system settings and the screens they open.
 */
public class SettingsTest extends AppTestBase {

    /**
     * Reads a text view's current text as a plain String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The server's answer to a change: the user as changed by the form's fields, with a new token. */
    private static String changed(RecordedRequest request) {
        // The body is cloned before it is read. Reading consumes the buffer, and later param calls
        // on the same request still need the body.
        String body = request.getBody().clone().readUtf8();
        // A multipart upload containing a head_img part gets a reply carrying only the new avatar
        // URL.
        if (body.contains("name=\"head_img\"")) {
            return "{'status':'1','message':'ok','data':{'token':'t2','head_img':'http://pages.example/avatar.png'}}";
        }
        // For other requests the reply echoes the sent gender, or 0 if none was sent, together
        // with the sent birthday. For example, gender 2 comes back as 'gender':2.
        String gender = param(request, "gender");
        return "{'status':'1','message':'ok','data':{'token':'t2','gender':" + (gender == null ? 0 : gender)
                + ",'birthday':'" + param(request, "birthday") + "'}}";
    }

    @Test
    public void personalSettingsShowTheUserAndChangeSexBirthdayAndAvatar() throws IOException {
        logIn("t1", "Ann");
        answer("ApiModifyUserInfo", SettingsTest::changed);
        PersonalSettingsActivity activity = Robolectric.setupActivity(PersonalSettingsActivity.class);
        // The nickname, sex and birthday shown here all come from the user that logIn set up.
        assertEquals("Ann", text(activity, R.id.tv_nickname));
        assertEquals("男", text(activity, R.id.tv_sex));
        assertEquals("2000-01-02", text(activity, R.id.tv_birthday));

        click(activity.findViewById(R.id.rl_sex));
        // Picking item 1 of the sex dialog sends a change, and the screen shows the sex from the
        // echoed reply.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> "女".equals(text(activity, R.id.tv_sex)));
        // The change request carries the old token, t1, and the stored user then holds the reply's
        // token, t2.
        assertEquals("t1", param(request("ApiModifyUserInfo"), "token"));
        assertEquals("t2", UserSp.getUserSpInfo().getToken());

        click(activity.findViewById(R.id.rl_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 1 is February, and the screen shows 2001-02-03.
        picker.updateDate(2001, 1, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> "2001-02-03".equals(text(activity, R.id.tv_birthday)));

        // A 40 by 40 PNG is written into the public pictures folder so the gallery list has
        // exactly one image to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity.findViewById(R.id.rl_head));
        // Item 0 of the avatar dialog opens the gallery list. Picking its single image uploads the
        // file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog gallery = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, gallery.getListView().getAdapter().getCount());
        shadowOf(gallery).clickOnItem(0);
        await(() -> "http://pages.example/avatar.png".equals(AppApplication.getAppInstance().getUserInfo().getHead_img()));
        // The upload is sent as multipart form data, which is what makes changed return the avatar
        // reply.
        assertTrue(request("ApiModifyUserInfo").getHeader("Content-Type").startsWith("multipart/form-data"));
        assertEquals("http://pages.example/avatar.png", UserSp.getUserSpInfo().getHead_img());

        click(activity.findViewById(R.id.rl_nickname));
        // The nickname row opens the nickname editor.
        assertEquals(ModifyNicknameActivity.class, nextStarted(activity));
    }

    @Test
    public void nicknameTakesTwoToTenCharactersAndAnExpiredLoginLeadsToLogin() {
        logIn("t1", "Ann");
        answer("ApiModifyUserInfo", "{'status':'-1','message':'expired'}");
        ModifyNicknameActivity activity = Robolectric.setupActivity(ModifyNicknameActivity.class);
        assertEquals("Ann", text(activity, R.id.et_nickname));
        // A single character is below the two-character minimum. It is refused with a toast and no
        // request is sent.
        fill(activity, R.id.et_nickname, "A");
        click(activity.findViewById(R.id.sure_tv));
        assertEquals("名字长度为2到10位内", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("ApiModifyUserInfo").isEmpty());

        fill(activity, R.id.et_nickname, "Annie");
        click(activity.findViewById(R.id.sure_tv));
        // A status -1 reply shows the server's message and then opens the login screen.
        awaitToast("expired");
        assertEquals("Annie", param(request("ApiModifyUserInfo"), "nickname"));
        assertEquals(LoginActivity.class, nextStarted(activity));
    }

    @Test
    public void systemSettingsOpenTheirScreensAndLogOut() {
        logIn("t1", "Ann");
        SystemSettingsActivity activity = Robolectric.setupActivity(SystemSettingsActivity.class);
        click(activity.findViewById(R.id.rl_modify_pwd));
        assertEquals(ModifyPasswordActivity.class, nextStarted(activity));
        click(activity.findViewById(R.id.rl_feedback));
        assertEquals(FeedbackActivity.class, nextStarted(activity));
        click(activity.findViewById(R.id.rl_about));
        assertEquals(AboutMeActivity.class, nextStarted(activity));

        // Logout clears both the in-memory user and the stored user, then starts the main screen
        // and finishes this one.
        click(activity.findViewById(R.id.bt_logout));
        assertNull(AppApplication.getAppInstance().getUserInfo());
        assertNull(UserSp.getUserSpInfo());
        assertEquals(MainActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modifyPasswordChecksTheFieldsThenChangesItAndOpensLogin() {
        logIn("t1", "Ann");
        answer("ApiModifyUserInfo", "{'status':'1','message':'changed','data':{'token':'t1'}}");
        ModifyPasswordActivity activity = Robolectric.setupActivity(ModifyPasswordActivity.class);
        fill(activity, R.id.old_pwd, "secret1");
        fill(activity, R.id.new_pwd, "secret1");
        fill(activity, R.id.sure_pwd, "secret1");
        // A new password equal to the old one is refused first.
        click(activity.findViewById(R.id.modify_pwd));
        assertEquals("新密码不能跟旧密码相同", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.new_pwd, "secret2");
        // After that, a confirmation that differs from the new password is refused. Neither case
        // sends a request.
        click(activity.findViewById(R.id.modify_pwd));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("ApiModifyUserInfo").isEmpty());

        fill(activity, R.id.sure_pwd, "secret2");
        click(activity.findViewById(R.id.modify_pwd));
        // On success the toast shows the server's message. The user is then cleared and the login
        // screen opened, so the user must log in again.
        awaitToast("changed");
        assertEquals("secret1", param(request("ApiModifyUserInfo"), "old_pwd"));
        assertEquals("secret2", param(request("ApiModifyUserInfo"), "new_pwd"));
        assertNull(AppApplication.getAppInstance().getUserInfo());
        assertEquals(LoginActivity.class, nextStarted(activity));
    }

    @Test
    public void feedbackRadioGroupsActAsOneAndSubmitIsNotOpenYet() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        RadioGroup first = activity.findViewById(R.id.rg_first);
        RadioGroup second = activity.findViewById(R.id.rg_second);
        // The two radio groups behave as one set. A check in one group clears the other group,
        // which then reports -1.
        click(first.getChildAt(0));
        click(second.getChildAt(1));
        assertEquals(-1, first.getCheckedRadioButtonId());
        assertEquals(second.getChildAt(1).getId(), second.getCheckedRadioButtonId());
        click(first.getChildAt(1));
        assertEquals(-1, second.getCheckedRadioButtonId());

        click(activity.findViewById(R.id.bt_submit));
        // Submit only shows the not-yet-open toast.
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remainingScreensCarryTheirBoundViewsAndCloseWithBack() {
        // Each listed screen must finish when its back text is clicked.
        for (Class<? extends Activity> screen : new Class[]{FavoriteActivity.class, CommentActivity.class,
                MessageActivity.class, AboutMeActivity.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            click(activity.findViewById(R.id.text_back));
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        Activity favourites = Robolectric.setupActivity(FavoriteActivity.class);
        assertNotNull(favourites.findViewById(2131230933));
        assertNotNull(favourites.findViewById(2131230930));
        assertNotNull(Robolectric.setupActivity(MessageActivity.class).findViewById(2131230816));
    }
}
