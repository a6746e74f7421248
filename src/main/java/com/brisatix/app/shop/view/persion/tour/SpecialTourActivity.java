package com.brisatix.app.shop.view.persion.tour;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.SpecialTourProductAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.persion.request.SpecialTourRequest;
import com.brisatix.app.shop.entity.persion.response.TourListResponse;
import com.brisatix.app.shop.entity.persion.tour.SpecialTourProduct;
import com.brisatix.app.shop.service.impl.PTourServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 特价旅游：按目的地分组的旅游产品，每组先显示目的地主题图片，点击产品到产品详情
 */
@ContentView(R.layout.activity_special_tour)
public class SpecialTourActivity extends BaseCommonActivity<PTourServiceImpl> {

    @ViewInject(R.id.rv_tour)
    RecyclerView rvTour;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        SpecialTourProductAdapter adapter = new SpecialTourProductAdapter();
        rvTour.setLayoutManager(new LinearLayoutManager(ctx));
        // Attaching the adapter before the request gives the list an empty adapter while the data
        // loads.
        rvTour.setAdapter(adapter);
        getTbiService().getTourProductList(new SpecialTourRequest(), data -> {
            List<SpecialTourProduct> products = new ArrayList<>();
            if (data != null) {
                for (TourListResponse destination : data) {
                    // 目的地主题图片作为一行
                    if (Validator.isNotEmpty(destination.getPic())) {
                        // A title row is a product that carries only titleImgUrl, so the adapter
                        // can tell it apart from real products.
                        SpecialTourProduct title = new SpecialTourProduct();
                        title.setTitleImgUrl(destination.getPic());
                        products.add(title);
                    }
                    if (ListUtil.isNotEmpty(destination.getProducts())) {
                        products.addAll(destination.getProducts());
                    }
                }
            }
            // A null response passes an empty list, which clears the rows.
            adapter.setDatas(products);
        });
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }
}
