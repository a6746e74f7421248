/*
 * Bottom panel that asks whether a booking is for the user or for someone else. On resume it fades
 * in the root container and slides the inner panel up from below. "For me" closes the panel and,
 * for the flight type, opens the flight query screen. "For other" forwards the cMainFragmentType
 * extra to employee selection. Cancel just closes. Closing and opening transitions are suppressed
 * with the no-animation resource.
 */
package com.brisatix.app.shop.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_secretary_user_select)
public class CSecretaryUserSelectActivity extends TbiAppActivity {
    @ViewInject(R.id.c_secretary_user_reserve_linearlayout_root_container)
    LinearLayout c_secretary_user_reserve_linearlayout_root_container;
    @ViewInject(R.id.c_secretary_user_reserve_linearlayout_out_container)
    LinearLayout c_secretary_user_reserve_linearlayout_out_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle(R.color.c_translate_blue);
    }


    @Event(R.id.c_secretary_user_reserve_linearlayout_for_me)
    private void reserveForMeClk(View view){
        // The booking type comes from the intent that opened this panel and decides which screen
        // follows.
        String type= getIntent().getStringExtra("cMainFragmentType");
        if(Permission.Hotel.getValue().equals(type)){
        }

        // finish only marks the activity for closing, so the flight query screen below still
        // starts.
        finish();
        if(Permission.Flight.getValue().equals(type)){
            toActivityNoClear(CAirplaneQueryActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fades from 0 to 1 over 300 ms. fillAfter keeps the final opacity after the animation
        // ends.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);
        // setAnimation only attaches the fade, so it runs when the container is next drawn. The
        // panel below uses startAnimation to begin at once.
        c_secretary_user_reserve_linearlayout_root_container.setAnimation(alphaAnimation);

        // Starts one full panel height below its place (y delta 1 relative to self) and slides to
        // 0 over 300 ms.
        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        c_secretary_user_reserve_linearlayout_out_container.startAnimation(translateAnimation);
    }

    @Event(R.id.c_secretary_user_reserve_linearlayout_for_other)
    private void reserveForOtherClk(View view){
        Intent intent=new Intent(CSecretaryUserSelectActivity.this,CChoiceNewEmployeeActivity.class);
        // Passes the same booking type on, so the employee screen can branch as this one does.
        intent.putExtra("cMainFragmentType",getIntent().getStringExtra("cMainFragmentType"));
        startActivity(intent);
        // Called after both startActivity and finish to suppress the transition animation for
        // each.
        overridePendingTransition(R.anim.common_activity_no_animation,R.anim.common_activity_no_animation);
        finish();
        overridePendingTransition(R.anim.common_activity_no_animation,R.anim.common_activity_no_animation);


    }


    @Event(R.id.c_secretary_user_reserve_linearlayout_cancel)
    private void reserveCancel(View view){
        finish();
        overridePendingTransition(R.anim.common_activity_no_animation,R.anim.common_activity_no_animation);
    }

}
