/*
 * Binds SearchActivity's view fields to the views with matching ids, and connects four of those
 * views to the click methods delEtext, back, search and clearAll. The two-argument constructor
 * looks the views up inside a given root view. The one-argument form uses the activity window's
 * decor view, so the content view must already be set. The four clickable views are kept so unbind
 * can detach their listeners; unbind also nulls every bound field and may run only once.
 */
package com.dalrinia.news.ui.news.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrinia.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivDelView;
  private View imageViewBackView;
  private View tvSearchView;
  private View tvClearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is absent or the view has
    // another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDel' and method 'delEtext'");
    target.mIvDel = Utils.castView(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    // Kept only so unbind can remove this listener.
    ivDelView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a quick double
    // tap calls delEtext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delEtext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.imageView_back, "field 'mIvBack'", ImageView.class);
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTVSearch' and method 'search'");
    target.mTVSearch = Utils.castView(view, R.id.tv_search, "field 'mTVSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mLlHistoryList = Utils.findRequiredViewAsType(source, R.id.ll_historyListView, "field 'mLlHistoryList'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.history_listView, "field 'mLvHistory'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'clearAll'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAll();
      }
    });
    target.mSrlNewList = Utils.findRequiredViewAsType(source, R.id.srl_news_list, "field 'mSrlNewList'", SmartRefreshLayout.class);
    target.mRvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRvNewsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      // Nulling the fields stops the activity from holding on to the views after unbinding.
      target.mEtSearch = null;
      target.mIvDel = null;
      target.mIvBack = null;
      target.mTVSearch = null;
      target.mLlHistoryList = null;
      target.mLlContent = null;
      target.mLvHistory = null;
      target.mTvClear = null;
      target.mSrlNewList = null;
      target.mRvNewsList = null;

      // Removing the listeners stops clicks from reaching the activity, and dropping the view
      // references lets the views be released.
      ivDelView.setOnClickListener(null);
      ivDelView = null;
      imageViewBackView.setOnClickListener(null);
      imageViewBackView = null;
      tvSearchView.setOnClickListener(null);
      tvSearchView = null;
      tvClearView.setOnClickListener(null);
      tvClearView = null;
    }
  }
}
