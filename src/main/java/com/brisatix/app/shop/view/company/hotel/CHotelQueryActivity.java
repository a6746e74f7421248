/*
 * Company-side hotel search screen that settles who the stay is for before the shared query logic
 * runs. When the launching intent carries a Hotel under "cChoiceEmployee", that Hotel's room
 * customers become the travellers; otherwise the logged-in user is booked alone. Either way it
 * fills the inherited hotel, parIds, corpCode and travelPolicyId fields and sets the traveller
 * label.
 */
package com.brisatix.app.shop.view.company.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelQueryActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class CHotelQueryActivity extends CommonHotelQueryActivity<HotelService> {

    @ViewInject(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @ViewInject(R.id.tv_re_sel_people)
    TextView tvReSelPeople;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra means travellers were picked elsewhere, and the passed Hotel's customer list
        // is reused as it is.
        if (getIntent().hasExtra("cChoiceEmployee")) {
            Hotel hotel1 = (Hotel) getIntent().getSerializableExtra("cChoiceEmployee");
            hotel.setOrderHotelRoomCustomers(hotel1.getOrderHotelRoomCustomers());
            for (OrderHotelRoomCustomer orderHotelRoomCustomer : hotel1.getOrderHotelRoomCustomers()) {
                parIds.add(orderHotelRoomCustomer.getCustomerId());
                // This is overwritten on each pass, so the last customer's policy wins; for
                // example, customers with policies A then B leave B.
                travelPolicyId = orderHotelRoomCustomer.getTravelPolicyId();
            }
            corpCode = getTbiLoginConfig().getUserBaseInfo().getCorpCode();
            String peoples = getString(R.string.number_of_people_travelling);
            // The label reads the travelling-count prefix, then the customer count, then the
            // person unit string.
            tvPeopleNumber.setText(peoples + hotel1.getOrderHotelRoomCustomers().size() + getString(R.string.ren));
        } else {
            // Self-booking builds a one-entry customer list from the login profile, and the
            // re-select view is hidden because there is no one else to choose.
            hotel.setOrderHotelRoomCustomers(new ArrayList<>());
            OrderHotelRoomCustomer orderHotelRoomCustomer = new OrderHotelRoomCustomer();
            orderHotelRoomCustomer.setCustomerId(getTbiLoginConfig().getUserBaseInfo().getUid());
            orderHotelRoomCustomer.setName(getTbiLoginConfig().getUserBaseInfo().getName());
            orderHotelRoomCustomer.setCanOrder(getTbiLoginConfig().getUserBaseInfo().getCanOrder());
            orderHotelRoomCustomer.setHotelPolicyShow(getTbiLoginConfig().getUserBaseInfo().getHotelPolicyShow());
            hotel.getOrderHotelRoomCustomers().add(orderHotelRoomCustomer);
            parIds.add(getTbiLoginConfig().getUserBaseInfo().getUid());
            corpCode = getTbiLoginConfig().getUserBaseInfo().getCorpCode();
            travelPolicyId = getTbiLoginConfig().getUserBaseInfo().getPolicyId();
            tvPeopleNumber.setText(getString(R.string.common_member_family_myself));
            tvReSelPeople.setVisibility(View.GONE);
        }

    }


}
