// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written from this app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title in the strip; implementations are Views. The navigator tells it when its page is selected. */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
