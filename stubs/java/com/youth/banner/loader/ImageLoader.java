// Stand-in for the youth Banner library 1.4 (not served by any registry): small working replacement that pages through the given images and reports clicks.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item (whatever object the banner was given) into its ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
