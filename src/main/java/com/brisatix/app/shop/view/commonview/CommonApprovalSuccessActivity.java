/*
 * Shows the result of sending an order for approval and offers a way to the matching order list.
 * onCreate reads order_type, msg and approve_status from the intent. Type "5" only relabels the
 * order button. For other types, status 1 shows a success icon and text, and any other status
 * shows a failure icon with msg as the tip. The order button opens the business order list for
 * type "5" and the general order list otherwise, then finishes; the return button just finishes.
 */
package com.brisatix.app.shop.view.commonview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.view.company.bussinessorder.BussinessOrderActivity;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_approval_employee_success)
public class CommonApprovalSuccessActivity extends TbiAppActivity {
    @ViewInject(R.id.c_approval_employee_success_tv_title)
    private TextView c_approval_employee_success_tv_title;
    @ViewInject(R.id.c_approval_employee_success_tv_tip)
    private TextView c_approval_employee_success_tv_tip;
    @ViewInject(R.id.c_approval_employee_success_tv_con)
    private TextView c_approval_employee_success_tv_con;
    @ViewInject(R.id.c_approval_employee_success_order_btn)
    TextView c_approval_employee_success_order_btn;
    @ViewInject(R.id.iv_approval_employee)
    ImageView iv_approval_employee;
    private String msg;
    private String orderType;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getIntent().getStringExtra("order_type");
        msg = getIntent().getStringExtra("msg");
        // approve_status defaults to 1, so a missing extra shows the success state.
        status = getIntent().getIntExtra("approve_status", 1);
        // For type "5" the image and texts stay as the layout defines them.
        if ("5".equals(orderType)) {
            c_approval_employee_success_order_btn.setText(R.string.my_bussiness_order);
        } else {
            if (status == 1) {
                iv_approval_employee.setImageResource(R.mipmap.img_orange_success);
                c_approval_employee_success_tv_tip.setText("送审成功");
            } else {
                iv_approval_employee.setImageResource(R.mipmap.img_orange_failed);
                c_approval_employee_success_tv_con.setText("您的订单送审失败\n请您重新送审");
                c_approval_employee_success_tv_tip.setText(msg);
            }
        }
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    /**
     * 返回主界面
     */
    @Event(value = R.id.c_approval_employee_success_return_home_btn)
    private void returnMainViewClk(View v) {
        finish();
    }

    /**
     * 查看订单
     */
    @Event(value = R.id.c_approval_employee_success_order_btn)
    private void returnMyOrderClk(View v) {
        if ("5".equals(orderType)) {
            startActivity(new Intent(ctx, BussinessOrderActivity.class));
        } else {
            startActivity(new Intent(ctx, COrderNewActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroyByApp() {
        // Calls onDestroy on the service when one exists, then cancels RxApiManager entries keyed
        // by this activity's hash code.
        if (getTbiService() != null) {
            getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(this.hashCode());

    }

}
