/*
 * Hosts the company home screen inside the common_main_fl container. initView creates a
 * CMainNewFragment under the tag "mainTagCMain", saves COM's index under "mainUserType" and checks
 * COM on the header. The header callback re-shows that tag only for company users. setCalcprice
 * can only run after initView, since that is where cMainFragment is created and the header has
 * been injected. onActivate sets the activity's status display off and hands the two tags and the
 * header to TabUtil with true.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.Calcprice;
import com.brisatix.app.shop.util.view.TabUtil;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.component.CPMainHeader;
import com.brisatix.app.shop.view.fragment.company.CMainNewFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main)
public class MainFragment extends TbiBaseFragment {
    private TbiAppActivity tbiAppActivity;
    private CMainNewFragment cMainFragment;

    @Override
    public void onActivate() {
        ((MainActivity) getTbiAppActivity()).setShowStatus(false);
        TabUtil.onTabActivity(this, "mainTagCMain", "mainTagPMain", cpMainHeader, true);
    }

    @ViewInject(R.id.cp_main_header)
    private CPMainHeader cpMainHeader;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tbiAppActivity = (TbiAppActivity) getActivity();
        cMainFragment = CMainNewFragment.newInstance();
        // The flag passed is true exactly when the activity does not report a company user.
        addFragment(R.id.common_main_fl, cMainFragment,
                "mainTagCMain", !getTbiAppActivity().isComUser());
        // This is written on every view creation, so MainOrderFragment, which reads the same key,
        // sees COM after this screen has been built.
        PrefManager.saveInt(getActivity(), "mainUserType", UserType.COM.getIndex());
        cpMainHeader.setCheck(UserType.COM);
        cpMainHeader.setCommonCallback(new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer checkId) {
                // Only the business radio button is handled; any other checkId is ignored, and
                // even the business choice does nothing for non-company users.
                if (checkId == R.id.cp_common_main_header_radiobtn_business) {
                    if (getTbiAppActivity().isComUser()) {
                        showFragment("mainTagCMain");
                    }
                }
            }
        });
    }

    /**
     * The header logo is updated for every user, but the pictures and icon reach the child
     * fragment only for company users.
     */
    public void setCalcprice(Calcprice calcprice) {
        cpMainHeader.showLogo(calcprice.getIconUrl());
        if (getTbiAppActivity().isComUser()) {
            cMainFragment.setImagePay(calcprice.convertPicsList(calcprice.getPics_1()), calcprice.getPics_1());
            cMainFragment.setLogo(calcprice.getIconUrl());
        }
    }

}
