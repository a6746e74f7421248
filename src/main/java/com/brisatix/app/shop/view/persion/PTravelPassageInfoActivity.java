/*
 * Read-only passenger profile. The traveller picked earlier arrives as a serialized
 * OrderSpecialPersonInfoListBean in the "pTravelSelectPersion" extra, and its fields are written
 * into the layout's TextViews. Coded fields such as sex and passenger type are turned into
 * localized labels by comparing them with enum indexes. Without that extra, the screen closes
 * itself at once.
 */
package com.brisatix.app.shop.view.persion;

import android.os.Bundle;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.PTravelEnum;
import com.brisatix.app.shop.core.TbiPersionActivity;
import com.brisatix.app.shop.entity.persion.PTravelOrderSpecialInfo;

import org.xutils.view.annotation.ContentView;

/**
 * 个人->机票预订->预订->旅客信息
 */
@ContentView(R.layout.activity_p_travel_passage_info)
public class PTravelPassageInfoActivity extends TbiPersionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("pTravelSelectPersion")) {
            PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean infoListBean = (PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean) getIntent().
                    getSerializableExtra("pTravelSelectPersion");
            // Plain fields are copied as they are, with no formatting; the birthday at the end is
            // likewise shown as the raw string.
            findViewByIdText(R.id.p_travel_passage_info_tv_chinese_name, infoListBean.getPersonNameCn());
            findViewByIdText(R.id.p_travel_passage_info_tv_english_name, infoListBean.getPersonNameEn());
            findViewByIdText(R.id.p_travel_passage_info_tv_phone, infoListBean.getPersonPhone());
            findViewByIdText(R.id.p_travel_passage_info_tv_id_num, infoListBean.getPersonIdCard());
            findViewByIdText(R.id.p_travel_passage_info_tv_passport_num, infoListBean.getPersonPassport());
            findViewByIdText(R.id.p_travel_passage_info_tv_country, infoListBean.getPersonNationality());

            //性别
            if (Validator.isNotEmpty(infoListBean.getPersonSex())
                    && infoListBean.getPersonSex().equals(PTravelEnum.SexEnum.man.getIndex().toString())) {
                // Sex is matched against the string form of SexEnum.man's index; any other value,
                // including empty or null, is shown with the woman label.
                findViewByIdText(R.id.p_travel_passage_info_tv_gender, getString(PTravelEnum.SexEnum.man.getValue()));
            } else {
                findViewByIdText(R.id.p_travel_passage_info_tv_gender, getString(PTravelEnum.SexEnum.woman.getValue()));
            }
            //类型
            if (Validator.isNotEmpty(infoListBean.getPersonType())
                    && infoListBean.getPersonType().equals(PTravelEnum.PersionTypeEnum.Adult.getIndex().toString())) {
                // Only a type equal to the adult index string shows the adult label; every other
                // value, including empty or null, shows the child label.
                findViewByIdText(R.id.p_travel_passage_info_tv_type, getString(PTravelEnum.PersionType.Adult.getValue()));
            } else {
                findViewByIdText(R.id.p_travel_passage_info_tv_type, getString(PTravelEnum.PersionType.Child.getValue()));
            }
            findViewByIdText(R.id.p_travel_passage_info_tv_birthday, infoListBean.getPersonBirthDay());
        } else {

            // There is nothing to display without a passenger, so the activity ends before the
            // user sees an empty form.
            finish();
        }


    }
}
