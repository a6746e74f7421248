/*
 * Connects the views of UpdateOtherFeeActivity to its fields and routes taps on the tv_queren view
 * to onViewClicked; unbind undoes both. The one-argument constructor looks everything up under the
 * activity window's decor view. unbind may run only once, because a second call throws.
 */
package com.brisatix.app.shop.view.company.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.util.view.CommonTitleView;

public class UpdateOtherFeeActivity_ViewBinding implements Unbinder {
  private UpdateOtherFeeActivity target;

  /**
   * Kept so that unbind can remove the click listener from the tv_queren view.
   */
  private View tvQuerenView;

  @UiThread
  public UpdateOtherFeeActivity_ViewBinding(UpdateOtherFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateOtherFeeActivity_ViewBinding(final UpdateOtherFeeActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CommonTitleView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    View view;
    // Required lookups throw an exception naming the field or method when source has no view with
    // that id.
    view = Utils.findRequiredView(source, R.id.tv_queren, "method 'onViewClicked'");
    tvQuerenView = view;
    // The debouncing listener ignores a tap that comes too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateOtherFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views makes any later unbind call fail the check above.
    this.target = null;

    target.rv = null;
    target.tvPrice = null;
    target.title = null;
    target.linContent = null;

    tvQuerenView.setOnClickListener(null);
    tvQuerenView = null;
  }
}
