// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): written from this app's calls only.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The footer shown at the bottom of a SmartRefreshLayout while a load-more is under way. */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setText("Loading…");
    }
}
