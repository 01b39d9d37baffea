// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written from this app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * An optional mark drawn over the strip (implementations are Views, laid over the titles); the
 * navigator tells it which page is selected. The app's adapters return none (null).
 */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
