// Stand-in for the 1.4-style youth banner's OnBannerListener (com.youth.banner.listener, library
// not served): told the position of the banner image that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
