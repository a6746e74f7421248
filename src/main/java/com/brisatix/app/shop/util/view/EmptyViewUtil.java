package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.R;

/**
 * 列表为空时显示的视图：一张图片和一行提示
 */
public class EmptyViewUtil {

    /**
     * Builds the empty view with the image and hint and makes it the empty view of the refresh
     * view (when one is given).
     */
    public static View getNoView(Context context, XRefreshView xRefreshView, int imgRes, int textRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, xRefreshView, false);
        updateView(context, view, imgRes, textRes);
        if (xRefreshView != null) {
            xRefreshView.setEmptyView(view);
        }
        return view;
    }

    public static View getNoTripView(Context context, XRefreshView xRefreshView) {
        return getNoView(context, xRefreshView, R.mipmap.img_null, R.string.hint_no_plan);
    }

    public static View getNoApproveView(Context context, XRefreshView xRefreshView) {
        return getNoView(context, xRefreshView, R.mipmap.img_null, R.string.hint_no_approve);
    }

    public static View getHotelNoContentView(Context context, XRefreshView xRefreshView) {
        return getNoView(context, xRefreshView, R.mipmap.ic_no_content, R.string.hint_no_hotel);
    }

    /**
     * Changes the image and hint of an empty view built here; the pair is kept as the view's own
     * hint for setNoWifi. A null view is ignored.
     */
    public static void updateView(Context context, View emptyView, int imgRes, int textRes) {
        if (emptyView == null) {
            return;
        }
        emptyView.setTag(new int[]{imgRes, textRes});
        show(emptyView, imgRes, textRes);
    }

    /**
     * Shows the no-network hint, or with false the view's own hint again. A null view is ignored.
     */
    public static void setNoWifi(View emptyView, boolean noWifi) {
        if (emptyView == null) {
            return;
        }
        if (noWifi) {
            show(emptyView, R.mipmap.img_no_network, R.string.hint_no_network);
        } else if (emptyView.getTag() instanceof int[]) {
            int[] hint = (int[]) emptyView.getTag();
            show(emptyView, hint[0], hint[1]);
        }
    }

    private static void show(View emptyView, int imgRes, int textRes) {
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(imgRes);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(textRes);
    }
}
