// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written from this app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies the strip's titles, one per page, and an optional indicator (may be null). */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
