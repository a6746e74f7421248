// Stand-in for the youth Banner library 1.4 (not served by any registry): small working replacement that pages through the given images and reports clicks.
package com.youth.banner.listener;

/**
 * Told which banner item was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
