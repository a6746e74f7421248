/*
 * Declares a personal-user screen with card number, name and card type views bound from its
 * layout. The top finish control is bound to a handler with an empty body, so tapping it runs no
 * code here.
 */
package com.brisatix.app.shop.view.persion.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_travel_person_info)
public class TravelPersonInfoActivity extends BaseCommonActivity {

    @ViewInject(R.id.et_card_no)
    EditText etCardNo;
    @ViewInject(R.id.et_name)
    EditText etName;
    @ViewInject(R.id.tv_card_type)
    TextView tvCardType;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Event(R.id.top_finish)
    private void finish(View view) {

    }
}
