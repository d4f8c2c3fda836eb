// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs, library
// not served): the view a MagicIndicator shows, fed with the pager's page events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
