package com.dalrinia.news.ui.news.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrinia.news.R;

/**
 * Binds the two header icons and routes their clicks to hotArticle and search; unbind undoes all
 * of it.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View view2131230896;

  private View view2131230900;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if iv_24_hour is missing from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.iv_24_hour, "field 'mIvHour' and method 'hotArticle'");
    target.mIvHour = Utils.castView(view, R.id.iv_24_hour, "field 'mIvHour'", ImageView.class);
    view2131230896 = view;
    // Quick repeated taps are ignored, so one tap opens one HotArticleActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_search, "field 'mIvSearch' and method 'search'");
    target.mIvSearch = Utils.castView(view, R.id.iv_main_search, "field 'mIvSearch'", ImageView.class);
    view2131230900 = view;
    // Same debounce for search, so quick repeated taps do not open SearchActivity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHour = null;
    target.mIvSearch = null;

    // The click listeners are removed so the icons no longer hold the fragment.
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
