/*
 * Opens NewsDetailActivity and VideoDetailActivity with an "id" extra against the in-test API of
 * AppTestBase, then checks the page they load, the favourite state they show and the requests
 * their buttons send. open() answers both detail endpoints by echoing the requested id into a URL
 * under PAGES, so a test can read back which id the screen asked for. Favourite, share and comment
 * are tapped through the screen and its share or comment dialog, and the sent fields are read back
 * with request() and param().
 */
package com.dalrinia.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.ui.news.view.NewsDetailActivity;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.ui.video.view.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article and video screens: page, follow state, favourite, share, comment, player.
 */
public class DetailTest extends AppTestBase {

    /**
     * Pages are only URL strings: the tests read the WebView's last loaded URL and never fetch
     * them.
     */
    private static final String PAGES = "http://pages.example/page/";

    /**
     * Replaces any earlier answer to ApiGetArticle or ApiGetVideo, so a test that needs another
     * answer builds the activity itself; setup() runs create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, String id) {
        // The article answer says not followed (is_follow 0) and the video answer followed (1);
        // the favourite button starts in that state.
        answer("ApiGetArticle", r -> "{'status':1,'message':'ok','data':{'content':'" + PAGES + "article?id="
                + param(r, "id") + "','is_follow':0,'img_url':[]}}");
        // Only the video answer carries video_url, which the player's data source is checked
        // against.
        answer("ApiGetVideo", r -> "{'status':1,'message':'ok','data':{'content':'" + PAGES + "video?id=" + param(r, "id")
                + "','is_follow':1,'img_url':['http://pages.example/cover.png'],'video_url':'http://pages.example/v.mp4'}}");
        return Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup();
    }

    /**
     * The URL is loaded only after the detail answer arrives on another thread, so this waits for
     * any URL before returning the WebView.
     */
    private static WebView loaded(Activity activity, int id) {
        WebView page = activity.findViewById(id);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    private static void tap(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    @Test
    public void articleShowsTheServersPageAndALinkOpensTheArticleOfItsDigits() {
        NewsDetailActivity activity = open(NewsDetailActivity.class, "7").get();
        WebView page = loaded(activity, R.id.wv_news_detail);
        assertEquals(PAGES + "article?id=7", shadowOf(page).getLastLoadedUrl());
        assertFalse(activity.findViewById(R.id.action_favor).isSelected());

        // The client claims the link (true) and, instead of loading it, starts a new
        // NewsDetailActivity with the link's digits, 42 here, and finishes this one.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, PAGES + "article?id=42"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class, shadowOf(next).getIntentClass());
        assertEquals("42", next.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void articleSaysSoWhenTheServerAnswersAnHttpError() {
        answer("ApiGetArticle", "500");
        // Built directly, since open() would overwrite the "500" answer.
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("id", "7")).setup();
        // An HTTP 500 on the article is reported with the generic network-error toast.
        awaitToast("网络错误");
    }

    @Test
    public void favouriteAndShareLeadToLoginWhenLoggedOutThenSendTheTokenOfThatLogin() {
        for (Class<? extends Activity> type : Arrays.asList(NewsDetailActivity.class, VideoDetailActivity.class)) {
            // @Before runs once per test, so each pass of the loop clears answers and recorded
            // requests itself.
            clearApi();
            answer("ApiSetFollow", "{'status':1,'message':'ok','data':{'msg':'Followed','type':'1'}}");
            answer("ApiSetShare", "{'status':1,'message':'ok','data':{'msg':'Shared'}}");
            // Clearing the in-memory user is enough for the screen to count as logged out.
            AppApplication.getAppInstance().setUserInfo(null);
            Activity activity = open(type, "7").get();
            click(activity.findViewById(R.id.action_favor));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class, nextStarted(activity));

            click(activity.findViewById(R.id.share_btn));
            // The share dialog's QQ choice also leads to LoginActivity; the two empty checks show
            // nothing reached the server.
            tap(ShadowDialog.getLatestDialog(), R.id.tv_share_QQ);
            assertEquals(LoginActivity.class, nextStarted(activity));
            assertTrue(requests("ApiSetFollow").isEmpty());
            assertTrue(requests("ApiSetShare").isEmpty());

            // back on the same screen after logging in
            logIn("t7", "Ann");
            // The same activity now sends token t7, so the login state is read at tap time, not
            // when the screen opened.
            click(activity.findViewById(R.id.action_favor));
            awaitToast("Followed");
            click(activity.findViewById(R.id.share_btn));
            tap(ShadowDialog.getLatestDialog(), R.id.tv_share_QQ);
            awaitToast("Shared");
            assertEquals("t7", param(request("ApiSetFollow"), "token"));
            assertEquals("t7", param(request("ApiSetShare"), "token"));
        }
    }

    @Test
    public void favouriteTogglesAndShareIsRecordedWhenLoggedIn() {
        logIn("t6", "Eve");
        answer("ApiSetFollow", "{'status':1,'message':'ok','data':{'msg':'Followed','type':'1'}}");
        // Echoes share_type, so the toast shows which channel was sent: WeChat sends 2.
        answer("ApiSetShare", r -> "{'status':1,'message':'ok','data':{'msg':'Shared " + param(r, "share_type") + "'}}");
        NewsDetailActivity activity = open(NewsDetailActivity.class, "7").get();
        loaded(activity, R.id.wv_news_detail);

        click(activity.findViewById(R.id.action_favor));
        // The button turns selected only once the answer arrives; its type '1' means followed.
        await(() -> activity.findViewById(R.id.action_favor).isSelected());
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        assertEquals("7", param(request("ApiSetFollow"), "article_id"));
        assertEquals("1", param(request("ApiSetFollow"), "type"));
        assertEquals("t6", param(request("ApiSetFollow"), "token"));

        // The repost action opens the share dialog that the share button later reopens, which is
        // why the one Dialog reference is reused below.
        click(activity.findViewById(R.id.action_repost));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share, R.id.tv_share_wechat);
        awaitToast("Shared 2");
        assertFalse(share.isShowing());

        click(activity.findViewById(R.id.share_btn));
        // Report only toasts and cancel only closes; neither sends a share, so the count stays at
        // the one WeChat share.
        tap(share, R.id.tv_report);
        assertEquals("举报", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.share_btn));
        tap(share, R.id.tv_cancel);
        assertFalse(share.isShowing());
        assertEquals(1, requests("ApiSetShare").size());
    }

    @Test
    public void commentBoxRefusesAnEmptyComment() {
        NewsDetailActivity activity = open(NewsDetailActivity.class, "7").get();
        click(activity.findViewById(R.id.write_comment_layout));
        Dialog comment = ShadowDialog.getLatestDialog();
        // With the field left empty, send toasts and keeps the dialog open.
        tap(comment, R.id.and_btn_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isShowing());
    }

    @Test
    public void videoSetsUpThePlayerFromTheServerAndStopsItOnPause() {
        logIn("t10", "Vic");
        answer("ApiSetFollow", "{'status':1,'message':'ok','data':{'msg':'Unfollowed','type':'0'}}");
        ActivityController<VideoDetailActivity> controller = open(VideoDetailActivity.class, "5");
        VideoDetailActivity activity = controller.get();
        assertEquals(PAGES + "video?id=5", shadowOf(loaded(activity, R.id.wv_video_detail)).getLastLoadedUrl());
        JZVideoPlayerStandard player = activity.findViewById(R.id.videoplayer);
        assertEquals("http://pages.example/v.mp4", JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex));
        assertTrue(activity.findViewById(R.id.action_favor).isSelected());

        click(activity.findViewById(R.id.write_comment_layout));
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.and_edt_comment)).setText("Lovely otters");
        tap(comment, R.id.and_btn_send);
        // A non-empty comment shows this toast and closes the dialog; no comment endpoint is
        // answered here.
        assertEquals("评论请求", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());

        click(activity.findViewById(R.id.action_favor));
        // Answer type '0' unselects the button; a video's request carries video_id and type 2
        // where an article's carries article_id and 1.
        await(() -> !activity.findViewById(R.id.action_favor).isSelected());
        assertEquals("5", param(request("ApiSetFollow"), "video_id"));
        assertEquals("2", param(request("ApiSetFollow"), "type"));

        // Static flag of the player library, set so the start tap plays at once rather than
        // stopping at its network tip; being static, it stays set for later tests in the same JVM.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        click(player.startButton);
        assertEquals(player, JZVideoPlayerManager.getCurrentJzvd());
        controller.pause();
        // Pausing the activity returns the player to its normal, not-playing state.
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }
}
