/*
 * Plays one video and shows its web article, looked up by the id passed in the launching intent.
 * initView asks DetailPresenter for the video's URLs; onGetUrl then loads the page, cover, player
 * and favourite state. Favouriting and sharing check for a logged-in user at tap time and send its
 * token, otherwise they open the login screen. Links tapped inside the page replace this screen
 * with a new one for the linked video, and the player is released whenever the screen pauses.
 */
package com.dalrinia.news.ui.video.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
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

import java.util.regex.Pattern;

public class VideoDetailActivity extends BaseActivity<DetailPresenter> implements DetailContract.View {


    /**
     * These views are set by ButterKnife when the layout is bound, not by this class.
     */
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard mPlayer;
    @BindView(R.id.wv_video_detail)
    WebView mWebView;
    @BindView(R.id.loadProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.action_favor)
    ImageView mIvFavor;

    private String token;
    private String link;
    private CommentDialog mDialog;
    private ShareDialog mShareDialog;
    /**
     * Replaced in initView by the intent extra, which is null if the extra is missing.
     */
    private String videoId = "-1";
    private String mCoverUrl;

    /**
     * ButterKnife routes taps on these five views to the shared onClick switch.
     */
    @OnClick({R.id.write_comment_layout, R.id.back_btn, R.id.share_btn, R.id.action_repost, R.id.action_favor})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected DetailPresenter initPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected void initView() {

        videoId = getIntent().getStringExtra("id");
        UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();

        // A guest sends a null token with the URL request.
        if (userInfo == null) {
            token = null;
        } else {
            token = userInfo.getToken();
        }
        // The answer arrives through onGetUrl, which is where the page and player get set up.
        mPresenter.getVideoUrl(videoId, token);
    }

    @Override
    protected void initEvent() {
        // Both dialogs are built once and reused for every comment or share tap.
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
            public void share(String type) {
                // Login and its token are read when sharing, not taken from initView.
                if (AppApplication.getAppInstance().getUserInfo() == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
               } else {
                    // Passes an empty article id and the share type chosen in the sheet.
                    mPresenter.share(videoId,"","2",type,AppApplication.getAppInstance().getUserInfo().getToken());
                }
            }
        });
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Nothing loads until onGetUrl has set link.
        if (!TextUtils.isEmpty(link)) {
            mWebView.loadUrl(link);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens a new screen keyed by the digits of its URL, e.g. "v12_34"
                // gives id "1234".
                String id = getNum(url);
                Intent intent = new Intent(VideoDetailActivity.this, VideoDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Finishing this screen stops linked videos from piling up on the back stack.
                VideoDetailActivity.this.finish();
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
        });
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_favor://收藏
                // Favouriting needs a logged-in user; guests are sent to login instead.
                if (AppApplication.getAppInstance().getUserInfo() == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    mPresenter.collect(videoId, "", "2", AppApplication.getAppInstance().getUserInfo().getToken());
                }
                break;
            case R.id.write_comment_layout:
                mDialog.show();
                break;
            case R.id.action_repost:
            // Repost and share both open the same share sheet.
            case R.id.share_btn://分享
                mShareDialog.show();
                break;

            case R.id.back_btn:
                finish();
                break;
        }

    }

    @Override
    public void onGetUrl(DetailUrlBean urlBean) {
        link = urlBean.getContent();
        // Uses the first image as the player's cover, so the image list must not be empty.
        mCoverUrl = urlBean.getImg_url().get(0);
        // The favourite icon starts selected when is_follow is 1.
        mIvFavor.setSelected(urlBean.getIs_follow() == 1);
        // link must be set before initWebView, which loads it.
        initWebView();
        initPlayer(urlBean.getVideo_url());
    }

    @Override
    public void onShare(String msg) {
        ToastUtil.showToast(msg);
    }

    private void initPlayer(String videoUrl) {
        mPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
        Glide.with(this)
                .load(mCoverUrl)
                .into(mPlayer.thumbImageView);
    }

    @Override
    public void onCollect(String msg, String type) {
        ToastUtil.showShort(msg);
        // The favourite icon is selected only when the returned type is "1".
        mIvFavor.setSelected(type.equals("1"));
    }


    @Override
    public void onBackPressed() {
        // The player library returns true when it handled the back press itself, and then the
        // screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees playback whenever the screen is paused.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 匹配出链接中的数字
     */
    public String getNum(String input) {
        // Removes every non-digit, so "a1b2" becomes "12".
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(input).replaceAll("").trim();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden; below that it is advanced, and only an INVISIBLE bar is
            // made visible again.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (View.INVISIBLE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                mProgressBar.setProgress(progress);//设置进度值
            }
            super.onProgressChanged(view, progress);

        }
    }

}
