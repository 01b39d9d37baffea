/*
 * Connects NewsFragment's two icon views. The constructor finds each icon inside the given root
 * view, stores it in the fragment's field and routes its clicks through a debouncing listener to
 * hotArticle or search. unbind clears the fields and the listeners and may run once per binding,
 * and a second call throws IllegalStateException. There is only a constructor that takes an
 * explicit root view, because a fragment has no window of its own to search.
 */
package com.dalrinia.news.ui.news.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrinia.news.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View iv24HourView;

  private View ivMainSearchView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the fragment's layout, and the text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_24_hour, "field 'mIvHour' and method 'hotArticle'");
    target.mIvHour = Utils.castView(view, R.id.iv_24_hour, "field 'mIvHour'", ImageView.class);
    // Kept so unbind can remove the listener from the same view.
    iv24HourView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap does not open
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_search, "field 'mIvSearch' and method 'search'");
    target.mIvSearch = Utils.castView(view, R.id.iv_main_search, "field 'mIvSearch'", ImageView.class);
    ivMainSearchView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated call fail at the check above.
    this.target = null;

    target.mIvHour = null;
    target.mIvSearch = null;

    // The listeners are cleared so these views no longer call into the fragment after unbinding.
    iv24HourView.setOnClickListener(null);
    iv24HourView = null;
    ivMainSearchView.setOnClickListener(null);
    ivMainSearchView = null;
  }
}
