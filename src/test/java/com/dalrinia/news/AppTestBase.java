package com.dalrinia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.sp.UserSp;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against an in-test API: each test says what an endpoint (ApiLogin, ...) answers,
 * a body or an HTTP error status such as "500"; an endpoint with no answer drops the connection, as
 * a network failure would. news.base_url points RetrofitManager at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final Map<String, Function<RecordedRequest, String>> ANSWERS = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static final MockWebServer SERVER = new MockWebServer();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Function<RecordedRequest, String> answer = ANSWERS.get(api(request));
                REQUESTS.add(request);
                String body = answer == null ? null : answer.apply(request);
                return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : body.matches("\\d{3}") ? new MockResponse().setResponseCode(Integer.parseInt(body))
                        : new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("news.base_url", SERVER.url("/").toString());
    }

    @Before
    public void clearApi() {
        ANSWERS.clear();
        REQUESTS.clear();
    }

    private static String api(RecordedRequest request) {
        List<String> segments = request.getRequestUrl().pathSegments();
        return segments.get(segments.size() - 1).replace(".php", "");
    }

    /** What the endpoint answers; single quotes stand for double quotes. */
    protected static void answer(String api, String json) {
        ANSWERS.put(api, request -> json);
    }

    protected static void answer(String api, Function<RecordedRequest, String> json) {
        ANSWERS.put(api, json);
    }

    /** The latest request to the endpoint, once it has come. */
    protected static RecordedRequest request(String api) {
        await(() -> requests(api).size() > 0);
        List<RecordedRequest> requests = requests(api);
        return requests.get(requests.size() - 1);
    }

    protected static List<RecordedRequest> requests(String api) {
        List<RecordedRequest> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest request : REQUESTS) {
            if (api(request).equals(api)) {
                found.add(request);
            }
        }
        return found;
    }

    /** A query parameter or a form field of the request. */
    protected static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        return value != null ? value
                : HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8()).queryParameter(name);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A tap; the main looper then runs, as ButterKnife's click listeners ignore every click until
     * a message it posts has run.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /** A logged-in user, stored as a login stores it. */
    protected static UserInfo logIn(String token, String nickname) {
        UserInfo user = new Gson().fromJson(("{'token':'" + token + "','nickname':'" + nickname
                + "','gender':1,'birthday':'2000-01-02'}").replace('\'', '"'), UserInfo.class);
        UserSp.setUserSp(user);
        AppApplication.getAppInstance().setUserInfo(user);
        return user;
    }

    /** An article row of a list answer, with 1 or 3 images. */
    protected static String article(int id, int images) {
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < images; i++) {
            urls.append(i == 0 ? "" : ",").append("'").append(SERVER.url("/img/" + id + "_" + i + ".png")).append("'");
        }
        return "{'id':'" + id + "','type':1,'title':'Article " + id + "','author':'A','click':'" + id
                + "','add_date':'2024-06-30','img_url':[" + urls + "],'pic_url':[" + urls + "]}";
    }

    protected static String video(int id) {
        return "{'id':'" + id + "','type':2,'title':'Video " + id + "','author':'V','click':'" + id
                + "','time_length':'01:0" + id % 10 + "','pic_url':['" + SERVER.url("/img/v" + id + ".png") + "']}";
    }

    /** The rows joined as a JSON array. */
    protected static String rows(String... rows) {
        return "[" + String.join(",", rows) + "]";
    }

    /** A drag over the refresh layout: down to refresh, up to load more. */
    protected static void pull(View layout, boolean down) {
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() * (down ? 0.2f : 0.8f);
        float to = layout.getHeight() * (down ? 0.8f : 0.2f);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
