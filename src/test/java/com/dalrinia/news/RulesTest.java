/*
 * Checks the phone, password and verification-code validators with their toasts, and drives the
 * news and video list presenters through one fixed series of server replies. serveList picks each
 * reply by the request's page parameter. checkBranches sends four requests in a fixed order and
 * waits after each one until the view has logged one more callback. Each presenter test logs every
 * view callback as a short string in a shared list, so the test asserts both the callbacks and
 * their order.
 */
package com.dalrinia.news;

import com.dalrinia.news.http.bean.ArticleListBean;
import com.dalrinia.news.http.bean.VideoListBean;
import com.dalrinia.news.ui.news.contract.NewsListContract;
import com.dalrinia.news.ui.news.presenter.NewsListPresenter;
import com.dalrinia.news.ui.video.contract.VideoListContract;
import com.dalrinia.news.ui.video.presenter.VideoListPresenter;
import com.dalrinia.news.utils.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks of the forms and the paging branches of the list presenters.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void phoneIsElevenDigitsPasswordsSixCharactersEachAndACodeSixCharacters() {
        // Eleven digits pass. Ten digits, a letter in the last place, or null are each refused.
        assertTrue(StringUtils.checkPhoneNum("13800000000"));
        assertFalse(StringUtils.checkPhoneNum("1380000000"));
        assertFalse(StringUtils.checkPhoneNum("1380000000x"));
        assertFalse(StringUtils.checkPhoneNum(null));
        // Only the latest toast is read, so this checks the text shown for the null number, the
        // last refused call.
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());

        // Both arguments have six characters. In the next call the second argument has only five,
        // which is enough for a refusal.
        assertTrue(StringUtils.checkPwd("secret", "123456"));
        assertFalse(StringUtils.checkPwd("secret", "12345"));
        // The cast gives the null the static type String, so it goes in as a single String value.
        assertFalse(StringUtils.checkPwd((String) null));
        assertEquals("密码至少6位！", ShadowToast.getTextOfLatestToast());

        // Letters are accepted as long as there are six characters. Five digits are too short.
        assertTrue(StringUtils.checkVerityCode("a1b2c3"));
        assertFalse(StringUtils.checkVerityCode("12345"));
        assertFalse(StringUtils.checkVerityCode(null));
        assertEquals("验证码格式错误!", ShadowToast.getTextOfLatestToast());
    }

    /** Page 1 has one row, page 2 is past the end, page 9 fails. */
    private static void serveList(String api, String row) {
        // Page 1 returns status 1 with one row. Page 2 returns status 1 with no data. Any other
        // page, such as 9, returns status 0 with the message "failed".
        answer(api, r -> {
            switch (param(r, "page")) {
                case "1": return "{'status':1,'message':'ok','data':{'data':" + rows(row) + "}}";
                case "2": return "{'status':1,'message':'end'}";
                default: return "{'status':0,'message':'failed'}";
            }
        });
    }

    /** Sends a refresh or a load-more of the page. */
    private interface ListRequest {
        void send(boolean refresh, String page);
    }

    /** Load-more of a page, past the end and failing; then a failing refresh. */
    private static void checkBranches(List<String> calls, ListRequest request, String lastId) {
        // The loop sends load-more for pages 1, 2 and 9. Because of the i == 3 test, only the
        // fourth request, page 9 again, is a refresh.
        String[] pages = {"1", "2", "9", "9"};
        for (int i = 0; i < pages.length; i++) {
            request.send(i == 3, pages[i]);
            // The count is copied into a new local each turn so the lambda can capture it. Each
            // request must add exactly one callback before the next request is sent.
            int count = i + 1;
            await(() -> calls.size() == count);
        }
        // Page 1 yields the row with hasMore true. Page 2 has no data, yet the same row comes back
        // with hasMore false. A failed load-more reports noData false, and a failed refresh
        // reports noData true.
        assertEquals("[more " + lastId + " true, more " + lastId + " false, noData false, noData true]", calls.toString());
        // The toast shows the server's message from the status 0 reply.
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsListPresenterResendsTheLastPageAtTheEndAndTellsFailuresApart() {
        // Row id 3 is the lastId that checkBranches expects in both load-more entries.
        serveList("ApiGetArticleList", article(3, 1));
        List<String> calls = new ArrayList<>();
        NewsListPresenter presenter = new NewsListPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new NewsListContract.View() {
            @Override
            public void onRefresh(List<ArticleListBean.DataBean> list) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(List<ArticleListBean.DataBean> list, boolean hasMore) {
                // Only the first row's id is logged. That is enough to show whether the page-1 row
                // was handed back again.
                calls.add("more " + list.get(0).getId() + " " + hasMore);
            }

            @Override
            public void noData(boolean isNoData) {
                calls.add("noData " + isNoData);
            }
        });
        checkBranches(calls, (refresh, page) -> {
            if (refresh) {
                presenter.refresh("11", page, "10");
            } else {
                presenter.loadMore("11", page, "10");
            }
        }, "3");
    }

    @Test
    public void videoListPresenterResendsTheLastPageAtTheEndAndTellsFailuresApart() {
        // Row id 4 is the lastId this run expects.
        serveList("ApiGetVideoList", video(4));
        List<String> calls = new ArrayList<>();
        VideoListPresenter presenter = new VideoListPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new VideoListContract.View() {
            @Override
            public void onRefresh(List<VideoListBean.DataBean> list) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(List<VideoListBean.DataBean> list, boolean canLoad) {
                calls.add("more " + list.get(0).getId() + " " + canLoad);
            }

            @Override
            public void noData(boolean refresh) {
                calls.add("noData " + refresh);
            }

            // The video view has one more callback, which this sequence does not need and does not
            // log.
            @Override
            public void onShare(String msg) {
            }
        });
        checkBranches(calls, (refresh, page) -> {
            if (refresh) {
                presenter.refresh("21", page, "10");
            } else {
                presenter.loadMore("21", page, "10");
            }
        }, "4");
    }
}
