/*
 * Checks the hot-article screen and the search screen against canned server replies. The hot list
 * must put today's row and yesterday's row under separate sticky headers and open the article that
 * was clicked. The search tests cover history kept across separate activity starts, refusing blank
 * input, and a result list that mixes view types and pages forward. Searches are fired through the
 * editor's search action or the search button, and the test waits on recorded requests because
 * loads run asynchronously.
 */
package com.dalrinia.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrinia.news.ui.news.adapter.HotArticleAdapter;
import com.dalrinia.news.ui.news.adapter.SearchListRvAdapter;
import com.dalrinia.news.ui.news.view.HotArticleActivity;
import com.dalrinia.news.ui.news.view.NewsDetailActivity;
import com.dalrinia.news.ui.news.view.SearchActivity;
import com.dalrinia.news.ui.video.view.VideoDetailActivity;
import com.dalrinia.news.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot articles of today and yesterday, and the search with its history.
 */
public class SearchAndHotTest extends AppTestBase {

    @Test
    public void hotArticlesListTodayThenYesterdayUnderHeadersAndOpenTheArticle() {
        // The first start gets the "500" reply and must show the network-error toast. A second
        // start then gets a valid reply.
        answer("ApiGetArticleHot", "500");
        Robolectric.setupActivity(HotArticleActivity.class);
        awaitToast("网络错误");
        answer("ApiGetArticleHot", "{'status':1,'message':'ok','data':{"
                + "'now_data':[{'aid':'3','title':'T3','read_time':'09:00','is_today':1}],"
                + "'yet_data':[{'aid':'4','title':'T4','read_time':'21:30','is_today':0}]}}");
        HotArticleActivity activity = Robolectric.setupActivity(HotArticleActivity.class);
        StickyListHeadersListView list = activity.findViewById(R.id.plistview);
        // The rows arrive asynchronously, so the test waits for both entries before reading the
        // adapter.
        await(() -> list.getAdapter().getCount() == 2);
        HotArticleAdapter adapter = (HotArticleAdapter) list.getAdapter();
        // Position 0 holds the now_data row and position 1 the yet_data row. Each gets its own
        // header text.
        assertEquals("今天", header(adapter, 0, list));
        assertEquals("昨天", header(adapter, 1, list));
        assertEquals("T4", ((TextView) adapter.getView(1, null, list).findViewById(R.id.title)).getText().toString());

        // A click on the yesterday row must start the detail screen with that row's aid, "4", as
        // the id extra.
        click(adapter.getView(1, null, list));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class, shadowOf(detail).getIntentClass());
        assertEquals("4", detail.getStringExtra("id"));
        click(activity.findViewById(R.id.text_back));
        assertTrue(activity.isFinishing());
    }

    private static String header(HotArticleAdapter adapter, int position, ViewGroup parent) {
        // The header view is read as a group whose first child is the text view holding the header
        // label.
        return ((TextView) ((ViewGroup) adapter.getHeaderView(position, null, parent)).getChildAt(0)).getText().toString();
    }

    private static void type(SearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.editText_search);
        box.setText(text);
        // Firing IME_ACTION_SEARCH runs the same path as the keyboard's search key, without
        // touching the search button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View historyRow(SearchActivity activity, int position) {
        ListView history = activity.findViewById(R.id.history_listView);
        return history.getAdapter().getView(position, null, history);
    }

    @Test
    public void searchHistoryIsKeptAcrossStartsWithoutRepeatsAndCanBeDeletedAndCleared() {
        answer("ApiGetSearchList", "{'status':1,'message':'ok','data':[]}");
        SearchActivity first = Robolectric.setupActivity(SearchActivity.class);
        // On a first start with no stored history, the content area is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_content).getVisibility());
        type(first, "cats");
        await(() -> requests("ApiGetSearchList").size() == 1);
        type(first, " dogs ");
        await(() -> requests("ApiGetSearchList").size() == 2);
        type(first, "cats");
        await(() -> requests("ApiGetSearchList").size() == 3);
        // The second request sends "dogs", so the surrounding spaces were trimmed before sending.
        assertEquals("dogs", param(requests("ApiGetSearchList").get(1), "search"));

        // A fresh activity reads the stored history, so the check covers persistence and not only
        // in-memory state.
        SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
        ListView history = again.findViewById(R.id.history_listView);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_historyListView).getVisibility());
        // Three searches with "cats" repeated leave two history entries.
        assertEquals(2, history.getAdapter().getCount());

        click(historyRow(again, 0).findViewById(R.id.iv_history_del));
        assertEquals(1, history.getAdapter().getCount());
        String left = (String) history.getAdapter().getItem(0);
        // After a delete, the stored HISTORY value is a JSON array holding only the remaining
        // entry. Its order is not assumed, so the test reads it from the adapter.
        assertEquals("[\"" + left + "\"]", SpUtil.getString("HISTORY"));
        click(historyRow(again, 0));
        // A click on a history row searches that text again and puts it back into the box.
        await(() -> left.equals(param(request("ApiGetSearchList"), "search")));
        assertEquals(left, ((EditText) again.findViewById(R.id.editText_search)).getText().toString());
        click(historyRow(again, 0).findViewById(R.id.iv_history_del));
        assertEquals(0, history.getAdapter().getCount());

        type(again, "owls");
        click(again.findViewById(R.id.tv_clear));
        // Clearing the history needs confirmation in the dialog. After it, the stored value is the
        // empty string.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_del));
        assertEquals("", SpUtil.getString("HISTORY"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_content).getVisibility());
        click(again.findViewById(R.id.iv_del));
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void anEmptySearchIsRefused() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) activity.findViewById(R.id.editText_search)).setText("   ");
        click(activity.findViewById(R.id.tv_search));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // A refused search adds nothing to the history and sends no request.
        assertEquals("", SpUtil.getString("HISTORY"));
        assertTrue(requests("ApiGetSearchList").isEmpty());
    }

    @Test
    public void searchResultsMixNewsAndVideoRowsRepeatAndPage() {
        // Page 0 returns three rows, page 1 one more, and later pages a status 1 reply with no
        // data and the message "no more".
        answer("ApiGetSearchList", r -> {
            switch (param(r, "page")) {
                case "0": return "{'status':1,'message':'ok','data':" + rows(article(6, 1), article(2, 3), video(3)) + "}";
                case "1": return "{'status':1,'message':'ok','data':" + rows(article(8, 0)) + "}";
                default: return "{'status':1,'message':'no more'}";
            }
        });
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        type(activity, "x");
        RecyclerView list = activity.findViewById(R.id.rv_news_list);
        // The test waits until the adapter holds three items and the third has a laid-out holder,
        // so clicks on positions 0 and 2 have views to hit.
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        // The two article rows and the video row map, in order, to the single-image, multi-image
        // and video view types.
        assertEquals(SearchListRvAdapter.NEWS_SINGLE_IMAGE, list.getAdapter().getItemViewType(0));
        assertEquals(SearchListRvAdapter.NEWS_MULTI_IMAGE, list.getAdapter().getItemViewType(1));
        assertEquals(SearchListRvAdapter.VIDEO, list.getAdapter().getItemViewType(2));
        // The test waits until a request for 6_0.png has been recorded, which shows that the first
        // row's image load was issued.
        await(() -> !requests("6_0.png").isEmpty());

        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(NewsDetailActivity.class, nextStarted(activity));
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class, shadowOf(video).getIntentClass());
        assertEquals("3", video.getStringExtra("id"));

        View results = activity.findViewById(R.id.srl_news_list);
        // A pull-to-refresh sends page 0 again, giving the second recorded search request.
        pull(results, true);
        await(() -> requests("ApiGetSearchList").size() == 2);
        assertEquals("0", param(request("ApiGetSearchList"), "page"));
        list.scrollToPosition(2);
        // Load-more is pulled only once the list can no longer scroll down, that is, when it sits
        // at its end.
        await(() -> !list.canScrollVertically(1));
        pull(results, false);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("1", param(request("ApiGetSearchList"), "page"));
        list.scrollToPosition(3);
        await(() -> !list.canScrollVertically(1));
        pull(results, false);
        awaitToast("没有更多了");
        // A page with no data leaves the four loaded rows in place.
        assertEquals(4, list.getAdapter().getItemCount());
        // the page that brought nothing is asked for again, and a new search starts over
        ShadowToast.reset();
        await(() -> !list.canScrollVertically(1));
        pull(results, false);
        awaitToast("没有更多了");
        assertEquals("2", param(request("ApiGetSearchList"), "page"));
        // A new query resets paging. It shows page 0's three rows, and the next load-more asks for
        // page 1.
        type(activity, "y");
        await(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        await(() -> !list.canScrollVertically(1));
        pull(results, false);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("1", param(request("ApiGetSearchList"), "page"));

        answer("ApiGetSearchList", "500");
        type(activity, "z");
        awaitToast("网络错误");
    }
}
