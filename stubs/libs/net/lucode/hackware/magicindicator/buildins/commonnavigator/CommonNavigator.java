// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written from this app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrolling strip with one title per adapter entry. The selected page's title is
 * told it is selected (and scrolled into view); the others are told they are not. Page 0 starts
 * selected. No indicator is drawn (the app's adapters give none).
 */
public class CommonNavigator extends HorizontalScrollView {

    private final LinearLayout titleStrip;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleStrip = new LinearLayout(context);
        titleStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleStrip, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds the titles and selects page 0. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleStrip.removeAllViews();
        selected = 0;
        Context context = getContext();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                titleStrip.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (count > 0) {
            onPageSelected(0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Titles change colour on selection only; nothing to do while the pager moves.
    }

    public void onPageSelected(int position) {
        int count = titleStrip.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        selected = position;
        for (int i = 0; i < count; i++) {
            View child = titleStrip.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == position) {
                    ((IPagerTitleView) child).onSelected();
                } else {
                    ((IPagerTitleView) child).onDeselected();
                }
            }
        }
        scrollToSelected();
    }

    public void onPageScrollStateChanged(int state) {
        // Nothing depends on the pager's drag state here.
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollToSelected();
        }
    }

    /** Centres the selected title in the strip as far as the strip can scroll. */
    private void scrollToSelected() {
        if (selected >= titleStrip.getChildCount() || getWidth() == 0) {
            return;
        }
        View title = titleStrip.getChildAt(selected);
        int x = title.getLeft() - (getWidth() - title.getWidth()) / 2;
        smoothScrollTo(Math.max(0, x), 0);
    }
}
