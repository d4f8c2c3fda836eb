// Stand-in for MagicIndicator's IPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs, library not served): the mark
// drawn behind the titles; it gets each title's bounds and follows the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title view, in the coordinates of the indicator. */
    void onPositionDataProvide(List<Rect> dataList);
}
