/*
 * Connects HotArticleActivity's views. The constructor looks up the back text and the sticky list
 * inside the given root view, stores them in the activity's fields and routes back-text clicks to
 * getBack through a debouncing listener. unbind reverses all of this and may run once per binding,
 * and a second call throws IllegalStateException.
 */
package com.dalrinia.news.ui.news.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrinia.news.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HotArticleActivity_ViewBinding implements Unbinder {
  private HotArticleActivity target;

  private View textBackView;

  @UiThread
  public HotArticleActivity_ViewBinding(HotArticleActivity target) {
    // The one-argument form searches the activity's whole window decor view, so both ids must
    // exist in its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotArticleActivity_ViewBinding(final HotArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description text is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.text_back, "field 'mTvBack' and method 'getBack'");
    target.mTvBack = Utils.castView(view, R.id.text_back, "field 'mTvBack'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    textBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    target.mListHeadersListView = Utils.findRequiredViewAsType(source, R.id.plistview, "field 'mListHeadersListView'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.mTvBack = null;
    target.mListHeadersListView = null;

    textBackView.setOnClickListener(null);
    textBackView = null;
  }
}
