/*
 * Page shown when only some tickets of a train order were issued. initData reads a TrainPartOrder
 * from the intent and lists its order ids and partial train entries in a vertical RecyclerView
 * through TrainOrderPartSuccessAdapter. It reuses the air part-success layouts, and its button
 * hands navigation to the application's clearActivityByMain.
 */
package com.brisatix.app.shop.view.company.train;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.TrainOrderPartSuccessAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.train.PartTrain;
import com.brisatix.app.shop.entity.train.TrainPartOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 部分出票成功页面
 */
public class TrainOrderPartSuccessActivity extends MyActivity {

    @BindView(R.id.rv_air_info)
    RecyclerView rvAirInfo;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_order_part_success;
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    @Override
    public void initData() {
        // A TrainPartOrder under "trainPartOrder" is required, since it is dereferenced directly
        // on the next lines.
        TrainPartOrder trainPartOrder = (TrainPartOrder) getIntent().getSerializableExtra("trainPartOrder");
        List<PartTrain> trains = trainPartOrder.getPartTrainList();
        ArrayList<String> orderIds = trainPartOrder.getOrderIds();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAirInfo.setLayoutManager(layoutManager);
        // The adapter gets the order ids and train entries as two separate lists, plus the row
        // layout it inflates for each item.
        TrainOrderPartSuccessAdapter adapter = new TrainOrderPartSuccessAdapter(orderIds, trains,R.layout.item_air_part_success);
        rvAirInfo.setAdapter(adapter);
    }


    @OnClick(R.id.btn_main_page)
    public void onViewClicked() {
        getTbiApplication().clearActivityByMain();
    }
}
