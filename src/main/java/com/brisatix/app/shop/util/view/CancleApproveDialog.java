/*
 * Asks the user to confirm withdrawing a submission for approval; the constructor sets the layout,
 * picks the message from orderStatus, and wires both buttons to the Listener, each calling its
 * callback and then closing the dialog.
 */
package com.brisatix.app.shop.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisatix.app.shop.R;

public class CancleApproveDialog extends Dialog {

    private Listener mListener;

    private TextView approve;
    private TextView cancle;
    private TextView content;

    /**
     * orderStatus "10" selects the first message; any other value, null included, selects the
     * second. Both buttons call listener without a null check, so it must not be null.
     */
    public CancleApproveDialog(Context context, String orderStatus, Listener listener) {
        super(context, R.style.Dialog);
        Window window = getWindow();
        setContentView(R.layout.cancle_approve_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        content = (TextView) this.findViewById(R.id.content);

        if ("10".equals(orderStatus)) {
            content.setText("本次操作仅撤回改签送审，订单状态将变为待送审状态。");
        } else {
            content.setText("本次操作仅撤回退票送审，订单状态将变为待送审状态。");
        }

        mListener = listener;
        approve = (TextView) this.findViewById(R.id.approve_action);
        cancle = (TextView) this.findViewById(R.id.cancel_action);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                mListener.close();
                dismiss();
            }
        });

        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.approve();
                dismiss();
            }
        });

    }

    public interface Listener {
        void approve();

        void close();
    }

}
