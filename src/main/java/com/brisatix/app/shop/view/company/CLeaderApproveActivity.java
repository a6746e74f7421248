/*
 * Screen where a superior types an approval opinion for an order. onCreate reads the order number,
 * current approval level and current approver id from the intent. The approve button shows a
 * progress dialog and reads the opinion text.
 */
package com.brisatix.app.shop.view.company;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_approval_leader_opinion)
//审批单 上级审批页面  输入意见框
public class CLeaderApproveActivity extends TbiComActivity {

    @ViewInject(R.id.c_approval_leader_opinion_et)
    private EditText leaderOpinion;
    private String orderNo;
    private int currentApvLevel;
    private String currentApvUid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // 拿到订单ID  拿到当前审批级别
           orderNo = getIntent().getStringExtra("cHotelOrderId");
           // Falls back to level 0 when the caller omits the extra.
           currentApvLevel = getIntent().getIntExtra("cHotelCurrentApvLevel", 0);
           currentApvUid = getIntent().getStringExtra("cHotelCurrentApvUid");
    }

    @Event(R.id.c_approval_leader_order_approve_th)
    private void submitLeaderOpinionClk(View view){
        DialogUtil.showProgressByApi(this,true);
        leaderOpinion.getText().toString();

    }
}
