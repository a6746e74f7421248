/*
 * Home header with a company/personal radio switch and an optional company logo. The owner
 * registers a callback that receives the id of the checked button. It also sets the checked button
 * from a UserType and passes a logo address that decides whether the logo is shown.
 */
package com.brisatix.app.shop.view.component;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.lib.view.component.BaseLinearLayout;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;

/**
 * 首页顶部：企业/个人切换按钮和企业logo
 */
public class CPMainHeader extends BaseLinearLayout {

    private RadioGroup cp_common_main_header_rdoGrp;
    private ImageView cp_common_main_header_iv_logo;
    private CommonCallback<Integer> commonCallback;

    public CPMainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_common_main_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // setCheck and showLogo use the views found here, so they must not be called before init
        // has run.
        cp_common_main_header_rdoGrp = (RadioGroup) findViewById(R.id.cp_common_main_header_rdoGrp);
        cp_common_main_header_iv_logo = (ImageView) findViewById(R.id.cp_common_main_header_iv_logo);
        cp_common_main_header_rdoGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 回调选中按钮的id
                if (commonCallback != null) {
                    // commonCallback stays null until setCommonCallback is called, so changes made
                    // earlier are not reported.
                    commonCallback.onCallBack(checkedId);
                }
            }
        });
    }

    public void setCommonCallback(CommonCallback<Integer> commonCallback) {
        this.commonCallback = commonCallback;
    }

    /**
     * 企业选中企业按钮，其他选中个人按钮
     */
    public void setCheck(UserType userType) {
        // RadioGroup.check notifies the change listener when the checked button changes, so this
        // also reaches the callback. Any type other than COM, including null, selects the personal
        // button.
        if (userType == UserType.COM) {
            cp_common_main_header_rdoGrp.check(R.id.cp_common_main_header_radiobtn_business);
        } else {
            cp_common_main_header_rdoGrp.check(R.id.cp_common_main_header_radiobtn_persion);
        }
    }

    /**
     * 有地址时显示logo
     */
    public void showLogo(String url) {
        // A null or empty address hides the logo with GONE, so it takes up no space.
        if (Validator.isNotEmpty(url)) {
            cp_common_main_header_iv_logo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(getContext(), url, cp_common_main_header_iv_logo);
        } else {
            cp_common_main_header_iv_logo.setVisibility(View.GONE);
        }
    }
}
