/*
 * Adds to the parent bindings a debounced click on tv_order_details that calls toOrderDetails.
 * unbind removes that listener and drops the target before the parent unbinds.
 */
package com.brisatix.app.shop.view.company.trip;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.app.shop.R;

public class AirTripDetailsActivity_ViewBinding extends CommonTripDetailsActivity_ViewBinding {
    private AirTripDetailsActivity target;

    private View tvOrderDetailsView;

    @UiThread
    public AirTripDetailsActivity_ViewBinding(AirTripDetailsActivity target) {
        // Binds against the window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AirTripDetailsActivity_ViewBinding(final AirTripDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks tv_order_details.
        view = Utils.findRequiredView(source, R.id.tv_order_details, "method 'toOrderDetails'");
        tvOrderDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.toOrderDetails();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        tvOrderDetailsView.setOnClickListener(null);
        tvOrderDetailsView = null;

        super.unbind();
    }
}
