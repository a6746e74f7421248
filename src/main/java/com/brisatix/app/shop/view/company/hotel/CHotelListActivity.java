/*
 * Company-side hotel list that inherits its listing from the shared list activity and serves page
 * requests.
 */
package com.brisatix.app.shop.view.company.hotel;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelListActivity;
import com.brisatix.app.shop.view.inter.RequestHotelListener;

public class CHotelListActivity extends CommonHotelListActivity implements RequestHotelListener {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }


    /**
     * Paging callback that stores the requested page number on the shared query object before
     * reloading, so loadData fetches that page.
     */
    @Override
    public void onRequest(int pageNum) {
        //请求下一页
        getHotelNew().setPageNum(pageNum);
        loadData();
    }
}
