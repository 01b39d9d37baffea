/*
 * Shows one article in a WebView. initView takes the article id from the "id" extra and asks the
 * presenter for the article, passing the logged-in user's token or null. onGetUrl then stores the
 * link, sets the favourite icon and loads the page through initWebView. Favourite and share need a
 * logged-in user and otherwise open LoginActivity, and their results come back through onCollect
 * and onShare. Links tapped inside the page reopen this activity for the digits found in the
 * link's URL.
 */
package com.dalrinia.news.ui.news.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.DetailUrlBean;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.ui.news.contract.DetailContract;
import com.dalrinia.news.ui.news.presenter.DetailPresenter;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.utils.ToastUtil;
import com.dalrinia.news.widget.CommentDialog;
import com.dalrinia.news.widget.ShareDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity<DetailPresenter> implements DetailContract.View {

    @BindView(R.id.loadProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_news_detail)
    WebView mWebView;
    @BindView(R.id.write_comment_layout)
    TextView mTvWrite;
    @BindView(R.id.action_favor)
    ImageView mIvFavor;
    /**
     * Id of the shown article, read from the intent and reused for the collect and share requests.
     */
    private String articleId;
    /**
     * Page address taken from the presenter's response, which stays null until onGetUrl runs.
     */
    private String link;
    /**
     * Null for a guest, and passed to getNewsUrl as it is.
     */
    private String token;
    private ShareDialog mShareDialog;
    private CommentDialog mDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected DetailPresenter initPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected void initView() {
        // May be null when the intent carries no "id" extra, and it is still passed on to the
        // presenter.
        articleId = getIntent().getStringExtra("id");
        UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
        if (userInfo == null) {
            token = null;
        } else {
            token = userInfo.getToken();
        }
        mPresenter.getNewsUrl(articleId, token);
    }

    /**
     * Called only from onGetUrl, so the WebView is configured each time a response arrives.
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // A null or empty link leaves the WebView blank, but the clients are still installed.
        if (!TextUtils.isEmpty(link)) {
            mWebView.loadUrl(link);
        }

        // 页面内链接按其中的数字作为文章 id 打开新的详情页
        mWebView.setWebViewClient(new WebViewClient() {
            // Every navigation inside the page is intercepted here. Returning true keeps the
            // WebView from loading the URL itself, and finish() replaces this screen with a new
            // one instead of stacking them.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String id = getNum(url);
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
                return true;
            }
        });
    }

    @Override
    protected void initEvent() {
        // The null checks keep a single dialog of each kind even if initEvent runs again.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
        }
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }

        mDialog.setOnsendCommentListener(new CommentDialog.SendCommentListener() {
            @Override
            public void sendComment(String content) {
                ToastUtil.showShort("评论请求");
            }
        });

        mShareDialog.setOnShareListener(new ShareDialog.ShareListener() {
            @Override
            public void share(String style) {
                // User info is read again at tap time, so a login completed after the page opened
                // is honoured.
                if (AppApplication.getAppInstance().getUserInfo() == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The token comes fresh from the current user, not from the field set in
                    // initView.
                    mPresenter.share("", articleId, "1", style, AppApplication.getAppInstance().getUserInfo().getToken());
                }
            }
        });
    }

    /**
     * Sends the five bound ids into the overridden onClick so that all click handling sits in one
     * switch.
     */
    @OnClick({R.id.back_btn, R.id.write_comment_layout, R.id.action_favor,
        R.id.action_repost, R.id.share_btn})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.write_comment_layout:
                mDialog.show();
                break;
            case R.id.action_favor:
                if (AppApplication.getAppInstance().getUserInfo() == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    mPresenter.collect("", articleId, "1", AppApplication.getAppInstance().getUserInfo().getToken());
                }
                break;
            case R.id.action_repost:
                // Both the repost action and the share button open the same share dialog.
                mShareDialog.show();
                break;
            case R.id.share_btn:
                mShareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetUrl(DetailUrlBean urlBean) {
        // getContent is used as the page URL that initWebView loads.
        link = urlBean.getContent();
        // An is_follow value of 1 marks the article as already favourited, and any other value
        // shows the icon unselected.
        mIvFavor.setSelected(urlBean.getIs_follow() == 1);
        initWebView();
    }

    @Override
    public void onCollect(String msg, String is_favorite) {
        ToastUtil.showShort(msg);
        // Any value other than "1" clears the selected state.
        mIvFavor.setSelected(is_favorite.equals("1"));
    }

    @Override
    public void onShare(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 按下返回键时,若 WebView 可后退则先返回上一页面.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and only when there is none does the activity
        // handle the key normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped before the WebView is destroyed.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView.clearHistory();

        }
        super.onDestroy();
    }

    /**
     * Removes every non-digit character. For example, "news/2019/45.html" gives "201945", and a
     * URL without digits gives an empty string.
     */
    public String getNum(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Once the bar is set to GONE, the check below never makes it visible again, because
            // that check only reacts to INVISIBLE.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (View.INVISIBLE == mProgressBar.getVisibility()) {//开始加载网页时显示进度条
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
