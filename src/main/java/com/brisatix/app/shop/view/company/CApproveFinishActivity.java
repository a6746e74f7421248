/*
 * Confirmation screen after an approval action, offering a return to the main screen or a jump to
 * the superior's approval list.
 */
package com.brisatix.app.shop.view.company;

import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_capprove_finish)
public class CApproveFinishActivity  extends TbiComActivity {


    /**
     * 返回首页
     */
    @Event(R.id.c_approve_return_home)
    private void returnHome(View v){
        getTbiApplication().clearActivityByMain();
    }

    /**
     * 快速审批
     */
    @Event(R.id.c_approve_proof)
    private void fastApprove(View v){
        // The approval list is opened and this screen is then closed, so back navigation skips it.
        toActivityNoClear(CApprovalLeaderList.class);
        finish();
    }


}
