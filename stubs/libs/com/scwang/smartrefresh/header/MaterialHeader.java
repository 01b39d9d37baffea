// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): written from this app's calls only.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

/** The header (a spinner) shown at the top of a SmartRefreshLayout while a refresh is under way. */
public class MaterialHeader extends ProgressBar {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
