/*
 * Lets a company user pick one of four car types and passes the choice on to the order check
 * screen. onCreate reads carVo and an optional trainBean from the launching intent. Each of the
 * four frame handlers clears every marker and then highlights only the tapped frame, sets
 * carTypeId to "1" through "4", and shows that type's name and description. next writes carTypeId
 * into carVo and starts CReCheckOrderActivity with carVo, trainBean when present, fitPolicy and
 * travelPolicyKey.
 */
package com.brisatix.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.company.CarVo;
import com.brisatix.app.shop.service.view.service.CarCheckOrderService;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_car_introduce)
public class CSelCarActivity extends BaseCommonActivity<CarCheckOrderService> {

    @ViewInject(R.id.btn_sel_car_next)
    Button btnCarNext;

    /**
     * Four tappable frames, one per car type; the selected frame gets the orange background and
     * the rest stay gray.
     */
    @ViewInject(R.id.fl_car1)
    FrameLayout flCar1;

    @ViewInject(R.id.fl_car2)
    FrameLayout flCar2;

    @ViewInject(R.id.fl_car3)
    FrameLayout flCar3;

    @ViewInject(R.id.fl_car4)
    FrameLayout flCar4;

    @ViewInject(R.id.tv_car_type)
    TextView tvCarType;

    @ViewInject(R.id.tv_car_introduce)
    TextView tvCarIntroduce;

    /**
     * Check markers; after any selection only the tapped frame's marker is visible.
     */
    @ViewInject(R.id.iv_car_sel1)
    ImageView ivCarSel1;

    @ViewInject(R.id.iv_car_sel2)
    ImageView ivCarSel2;

    @ViewInject(R.id.iv_car_sel3)
    ImageView ivCarSel3;
    @ViewInject(R.id.iv_car_sel4)
    ImageView ivCarSel4;

    /**
     * Order data from the launching intent; next does nothing while this is null.
     */
    private CarVo carVo;

    private String travelPolicyKey;
    //默认为1
    private String carTypeId="1";
    /**
     * Optional train booking data; it is forwarded only when the intent supplied it.
     */
    private TrainBean trainBean;
    /**
     * Starts at 1 and is sent unchanged as the "fitPolicy" extra.
     */
    private int fitPolicy = 1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extra keys must match the ones the calling screen used when it put these objects in.
        carVo = (CarVo) getIntent().getSerializableExtra("carVo");
        trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
        if (trainBean!=null){
            List<CTraveller> travellers=trainBean.getTravellers();
            if (ListUtil.isNotEmpty(travellers)){
                 travellers.get(0).getPolicyId();
            }

        }else {
            if(userBaseInfo!=null)
            userBaseInfo.getPolicyId();
        }


    }


    @Event(R.id.btn_sel_car_next)
    private void next(View view) {
        // Without carVo, tapping next has no effect.
        if(carVo!=null) {
            // The choice is written into carVo before carVo goes into the intent, so the next
            // screen gets it; if no frame was tapped it stays "1".
            carVo.setCarTypeId(carTypeId);
            Intent intent = new Intent(ctx, CReCheckOrderActivity.class);
            intent.putExtra("carVo", carVo);
            if (trainBean!=null){
                intent.putExtra("trainBean", trainBean);
            }
            intent.putExtra("fitPolicy", fitPolicy);
            intent.putExtra("travelPolicyKey", travelPolicyKey);
            startActivity(intent);
        }

    }

    @Event(R.id.fl_car1)
    private void selCar1(View view) {
        // Clear first so that only the tapped car stays highlighted.
        resetSelStatus();
        ivCarSel1.setVisibility(View.VISIBLE);
        flCar1.setBackgroundResource(R.drawable.shape_radio_orange_light);
        // The id follows the frame number; for example, tapping frame 2 sets "2".
        carTypeId="1";
        setCarTypeAndIntroduce(getString(R.string.sel_car_1),getString(R.string.sel_car_1_introduce));
    }

    @Event(R.id.fl_car2)
    private void selCar2(View view) {
        resetSelStatus();
        ivCarSel2.setVisibility(View.VISIBLE);
        flCar2.setBackgroundResource(R.drawable.shape_radio_orange_light);
        carTypeId="2";
        setCarTypeAndIntroduce(getString(R.string.sel_car_2),getString(R.string.sel_car_2_introduce));
    }

    @Event(R.id.fl_car3)
    private void selCar3(View view) {
        resetSelStatus();
        carTypeId="3";
        ivCarSel3.setVisibility(View.VISIBLE);
        flCar3.setBackgroundResource(R.drawable.shape_radio_orange_light);
        setCarTypeAndIntroduce(getString(R.string.sel_car_3),getString(R.string.sel_car_3_introduce));
    }

    @Event(R.id.fl_car4)
    private void selCar4(View view) {
        resetSelStatus();
        carTypeId="4";
        ivCarSel4.setVisibility(View.VISIBLE);
        flCar4.setBackgroundResource(R.drawable.shape_radio_orange_light);
        setCarTypeAndIntroduce(getString(R.string.sel_car_4),getString(R.string.sel_car_4_introduce));
    }

    /**
     * Hides all four markers and returns all four frames to gray, giving each selector a blank
     * state to re-highlight.
     */
    private void resetSelStatus() {
        ivCarSel1.setVisibility(View.INVISIBLE);
        ivCarSel2.setVisibility(View.INVISIBLE);
        ivCarSel3.setVisibility(View.INVISIBLE);
        ivCarSel4.setVisibility(View.INVISIBLE);
        flCar1.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
        flCar2.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
        flCar3.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
        flCar4.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);

    }

    /**
     * Shows the chosen type's title and description text.
     */
    private void setCarTypeAndIntroduce(String type,String introduce){
        tvCarType.setText(type);
        tvCarIntroduce.setText(introduce);
    }

    @Override
    public UserType getUserType() {
        return null;
    }
}
