// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written from this app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A mark under the selected title; the app's adapters give none (null), so nothing implements it. */
public interface IPagerIndicator {
}
