/*
 * Starts MainActivity against the in-test API and checks the bottom bar's three tabs, the News and
 * Video tabs' category pagers and lists, and the Me page. serveCatalogue() sets the usual answers:
 * two news categories, one video category, a two-row article list for every request, and one video
 * on page 0 with nothing after. The helpers find a tab's fragment among the activity's fragments
 * and a page among the tab's child fragments, waiting where these appear only after the API
 * answers. Lists are driven by pulls on their refresh layouts and read through their adapters.
 */
package com.dalrinia.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.ui.news.adapter.NewsListRvAdapter;
import com.dalrinia.news.ui.news.view.NewsDetailActivity;
import com.dalrinia.news.ui.news.view.NewsFragment;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.ui.user.view.PersonalFragment;
import com.dalrinia.news.ui.video.view.VideoFragment;
import com.dalrinia.news.ui.video.view.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: start, the bottom bar's tabs, the News and Video tabs and the Me page.
 */
public class MainActivityTest extends AppTestBase {

    /**
     * The category endpoint is told apart by category_type: "1" gets the news categories World
     * (11) and Tech (12), any other value the video category Nature (21).
     */
    static void serveCatalogue() {
        answer("ApiGetCategory", r -> "1".equals(param(r, "category_type"))
                ? "{'status':1,'message':'ok','data':{'data':[{'category_id':'11','category_name':'World'},"
                + "{'category_id':'12','category_name':'Tech'}]}}"
                : "{'status':1,'message':'ok','data':{'data':[{'category_id':'21','category_name':'Nature'}]}}");
        // Every article-list request gets the same two rows, whatever its page or category:
        // article 1 with one image, article 2 with three.
        answer("ApiGetArticleList", "{'status':1,'message':'ok','data':{'data':" + rows(article(1, 1), article(2, 3)) + "}}");
        // Video page "0" has one row; any later page answers status 1 with no data, which the list
        // reports as nothing more.
        answer("ApiGetVideoList", r -> "0".equals(param(r, "page"))
                ? "{'status':1,'message':'ok','data':{'data':" + rows(video(5)) + "}}"
                : "{'status':1,'message':'no more'}");
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment of the main pager's tab of that class. */
    static Fragment tab(MainActivity activity, Class<? extends Fragment> type) {
        // Returns null while the tab's fragment is not attached yet, so a caller that may run
        // early waits for non-null first; tabView() would throw on null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    static View tabView(MainActivity activity, Class<? extends Fragment> type) {
        return tab(activity, type).getView();
    }

    /** The view of the first page of a tab's own pager. */
    static View firstPage(MainActivity activity, Class<? extends Fragment> type) {
        Fragment tab = tab(activity, type);
        // Pages are child fragments made after the categories arrive; the first one listed is
        // taken as the first page.
        await(() -> tab.getChildFragmentManager().getFragments().size() > 0);
        return tab.getChildFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order, so an
     * indicator yields its titles left to right; Buttons count too, being TextViews.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void startsOnTheNewsTabWithTheStoredUserAndLeavesOnASecondBack() {
        serveCatalogue();
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        logIn("t1", "Ann");
        // Drops the in-memory user but keeps the stored one, so onCreate() has to restore t1 from
        // storage.
        app.setUserInfo(null);
        app.onCreate();
        assertEquals("t1", app.getUserInfo().getToken());

        MainActivity activity = start();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_main_bottombar_news)).isChecked());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());

        // The first back only toasts and keeps the activity; the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        awaitToast("再按一次退出");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meTabOpensLoginWhenLoggedOutAndTheMePageWhenLoggedIn() {
        serveCatalogue();
        MainActivity activity = start();
        click(activity.findViewById(R.id.rb_main_bottombar_user));
        assertEquals(LoginActivity.class, nextStarted(activity));
        // Logged out, the Me tab opens LoginActivity and the bar stays on News.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_main_bottombar_news)).isChecked());

        logIn("t2", "Bob");
        answer("ApiGetUserInfo", r -> "{'status':'1','message':'ok','data':{'nickname':'Bob " + param(r, "token") + "'}}");
        click(activity.findViewById(R.id.rb_main_bottombar_user));
        // Logged in, the pager moves to page 2; the fragment may attach later, hence the wait.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        await(() -> tab(activity, PersonalFragment.class) != null);
        TextView name = tabView(activity, PersonalFragment.class).findViewById(R.id.tv_name);
        // Before any refresh the name comes from the stored user.
        assertEquals("Bob", name.getText().toString());

        View refresh = tabView(activity, PersonalFragment.class).findViewById(R.id.smartRefreshLayout);
        // Pulling down refetches the user; the answer echoes the token, so "Bob t2" shows the
        // stored token was sent.
        pull(refresh, true);
        await(() -> "Bob t2".equals(name.getText().toString()));

        // Status '-1' logs out: the app's user becomes null and the name shows the logged-out
        // text.
        answer("ApiGetUserInfo", "{'status':'-1','message':'expired'}");
        pull(refresh, true);
        await(() -> AppApplication.getAppInstance().getUserInfo() == null);
        assertEquals("请登录", name.getText().toString());
    }

    @Test
    public void newsTabMakesATitleAndAPageOfEachNewsCategory() {
        serveCatalogue();
        MainActivity activity = start();
        ViewPager pages = tabView(activity, NewsFragment.class).findViewById(R.id.vp_news);
        await(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(Arrays.asList("World", "Tech"), texts(tabView(activity, NewsFragment.class).findViewById(R.id.magic_indicator)));

        // each page loads its channel when it is first shown
        assertEquals("11", param(request("ApiGetArticleList"), "category_id"));
        // Only the first category's page has asked for its list so far.
        assertEquals(1, requests("ApiGetArticleList").size());
        pages.setCurrentItem(1);
        await(() -> "12".equals(param(request("ApiGetArticleList"), "category_id")));
        pages.setCurrentItem(0);
        // Going back to page 0 asks for nothing new: two requests, one per category.
        assertEquals(2, requests("ApiGetArticleList").size());
    }

    @Test
    public void newsTabShowsTheRetryPanelWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept for restoring; with none, the News tab shows its retry
        // panel and asks for no categories.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        View retry = tabView(activity, NewsFragment.class).findViewById(R.id.ll_no_data);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(requests("ApiGetCategory").isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        serveCatalogue();
        click(tabView(activity, NewsFragment.class).findViewById(R.id.btn_refresh));
        ViewPager pages = tabView(activity, NewsFragment.class).findViewById(R.id.vp_news);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void newsListLoadsItsChannelAndPagesUntilTheServerHasNoMore() {
        serveCatalogue();
        answer("ApiGetArticleList", r -> {
            switch (param(r, "page")) {
                case "0": return "{'status':1,'message':'ok','data':{'data':" + rows(article(1, 1), article(2, 3)) + "}}";
                case "1": return "{'status':1,'message':'ok','data':{'data':" + rows(article(3, 0)) + "}}";
                default: return "{'status':1,'message':'no more'}";
            }
        });
        MainActivity activity = start();
        View page = firstPage(activity, NewsFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_news_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("11", param(request("ApiGetArticleList"), "category_id"));
        // Article 1 has one image and article 2 three, so the rows take the single- and
        // multi-image view types.
        assertEquals(NewsListRvAdapter.SINGLE_IMAGE, list.getAdapter().getItemViewType(0));
        assertEquals(NewsListRvAdapter.MULTI_IMAGE, list.getAdapter().getItemViewType(1));

        // Pulling up loads page 1, which adds article 3 for three rows.
        pull(page.findViewById(R.id.srl_news_list), false);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", param(request("ApiGetArticleList"), "page"));
        // Each pull-up first waits until the list can't scroll further down, as loading more needs
        // the list at its end.
        list.scrollToPosition(2);
        await(() -> !list.canScrollVertically(1));
        pull(page.findViewById(R.id.srl_news_list), false);
        awaitToast("没有更多了");
        // Page 2 says no more: the toast shows and the rows stay at three.
        assertEquals("2", param(request("ApiGetArticleList"), "page"));
        assertEquals(3, list.getAdapter().getItemCount());

        // a load-more that brought nothing or failed asks for the same page again
        answer("ApiGetArticleList", "500");
        await(() -> !list.canScrollVertically(1));
        pull(page.findViewById(R.id.srl_news_list), false);
        awaitToast("网络错误");
        assertEquals("2", param(request("ApiGetArticleList"), "page"));
        // Reset so the next awaitToast waits for a new toast instead of matching the one already
        // shown.
        ShadowToast.reset();
        await(() -> !list.canScrollVertically(1));
        pull(page.findViewById(R.id.srl_news_list), false);
        awaitToast("网络错误");
        // Five requests in all: pages 0 and 1, then page 2 three times.
        assertEquals(5, requests("ApiGetArticleList").size());
        assertEquals("2", param(request("ApiGetArticleList"), "page"));

        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A tapped row opens NewsDetailActivity with that article's id.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class, shadowOf(detail).getIntentClass());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void newsListShowsTheRetryPanelWhenARefreshFails() {
        serveCatalogue();
        // Status 0 counts as failure: the page shows its retry panel and toasts the server's
        // message.
        answer("ApiGetArticleList", "{'status':0,'message':'busy'}");
        MainActivity activity = start();
        View page = firstPage(activity, NewsFragment.class);
        View retry = page.findViewById(R.id.ll_no_data);
        await(() -> retry.getVisibility() == View.VISIBLE);
        awaitToast("busy");
        answer("ApiGetArticleList", "500");
        click(page.findViewById(R.id.btn_refresh));
        awaitToast("网络错误");
        // Status 1 without data also fails: its message is toasted and the panel stays.
        answer("ApiGetArticleList", "{'status':1,'message':'empty'}");
        click(page.findViewById(R.id.btn_refresh));
        awaitToast("empty");
        assertEquals(View.VISIBLE, retry.getVisibility());

        serveCatalogue();
        click(page.findViewById(R.id.btn_refresh));
        RecyclerView list = page.findViewById(R.id.rv_news_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void newsTabSaysSoWhenTheCategoriesAnswerAnHttpError() {
        answer("ApiGetCategory", "500");
        start();
        // Unlike the lists, a failing categories request toasts the HTTP status text rather than
        // the network-error text.
        awaitToast("HTTP 500");
    }

    @Test
    public void videoListShowsTheRetryPanelWhenARefreshFailsAndHidesItOnceItLoads() {
        serveCatalogue();
        answer("ApiGetVideoList", "500");
        MainActivity activity = start();
        click(activity.findViewById(R.id.rb_main_bottombar_video));
        View page = firstPage(activity, VideoFragment.class);
        View retry = page.findViewById(R.id.ll_no_data);
        // An HTTP 500 on the video list shows the retry panel and the network-error toast.
        await(() -> retry.getVisibility() == View.VISIBLE);
        awaitToast("网络错误");
        answer("ApiGetVideoList", "{'status':1,'message':'empty'}");
        click(page.findViewById(R.id.btn_refresh));
        awaitToast("empty");

        // Restores the one-video answer; a retry then fills the list and hides the panel.
        serveCatalogue();
        click(page.findViewById(R.id.btn_refresh));
        RecyclerView list = page.findViewById(R.id.rv_news_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void videoTabListsTheVideosOfEachVideoCategory() {
        serveCatalogue();
        logIn("t9", "Ann");
        // Echoes video_id so the toast names the shared video.
        answer("ApiSetShare", r -> "{'status':1,'message':'ok','data':{'msg':'Shared " + param(r, "video_id") + "'}}");
        MainActivity activity = start();
        click(activity.findViewById(R.id.rb_main_bottombar_video));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(Arrays.asList("Nature"), texts(tabView(activity, VideoFragment.class).findViewById(R.id.magic_indicator_video)));

        View page = firstPage(activity, VideoFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_news_list);
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("21", param(request("ApiGetVideoList"), "category_id"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video 5", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        click(row);
        // A row tap opens VideoDetailActivity; the row's more button opens the share dialog, whose
        // QQ choice sends share_type 1 with type 2.
        assertEquals(VideoDetailActivity.class, nextStarted(activity));
        click(row.findViewById(R.id.rl_video_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_QQ));
        awaitToast("Shared 5");
        assertEquals("2", param(request("ApiSetShare"), "type"));
        assertEquals("1", param(request("ApiSetShare"), "share_type"));
        assertEquals("t9", param(request("ApiSetShare"), "token"));

        pull(page.findViewById(R.id.srl_news_list), true);
        // Pulling down refreshes from page 0, the second video-list request.
        await(() -> requests("ApiGetVideoList").size() == 2);
        assertEquals("0", param(request("ApiGetVideoList"), "page"));
        // the header (its first child) hides once the refresh is over; a pull-up before is ignored
        await(() -> ((ViewGroup) page.findViewById(R.id.srl_news_list)).getChildAt(0).getVisibility() == View.GONE);
        pull(page.findViewById(R.id.srl_news_list), false);
        awaitToast("没有更多了");
        // After the refresh, load more asks for page 1, which has no more; the list keeps its one
        // row.
        assertEquals("1", param(request("ApiGetVideoList"), "page"));
        assertEquals(1, list.getAdapter().getItemCount());
        ShadowToast.reset();
        pull(page.findViewById(R.id.srl_news_list), false);
        awaitToast("没有更多了");
        // A later pull-up asks for page 1 again, as the page does not move on after no more.
        assertEquals("1", param(request("ApiGetVideoList"), "page"));
    }
}
