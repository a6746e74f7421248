/*
 * Order-tab counterpart of the main screen, using the same layout, container and tags. For company
 * users initView adds a COrderFragment under "mainTagCMain" and checks the header option saved
 * under "mainUserType". Unlike MainFragment, it sets the status display on and passes false to
 * TabUtil. Its header callback also switches to "mainTagPMain" for any choice other than business.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.util.view.TabUtil;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.component.CPMainHeader;
import com.brisatix.app.shop.view.fragment.company.COrderFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main)
public class MainOrderFragment extends TbiBaseFragment {

    @Override
    public void onActivate() {
        ((MainActivity) getTbiAppActivity()).setShowStatus(true);
        TabUtil.onTabActivity(this, "mainTagCMain", "mainTagPMain", cpMainHeader,false);
    }

    @ViewInject(R.id.cp_main_header)
    private CPMainHeader cpMainHeader;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((MainActivity) getTbiAppActivity()).setShowStatus(true);
        if (getTbiAppActivity().isComUser()) {
            // isCompany is true when the saved preference equals COM's index, so the flag passed
            // to addFragment is true only when some other user type was saved.
            boolean isCompany = PrefManager.getInt(getApplication(), "mainUserType") == UserType.COM.getIndex() ? true : false;
            addFragment(R.id.common_main_fl, COrderFragment.newInstance(),
                    "mainTagCMain", !isCompany);
        }
        // Any stored value other than COM's index, including whatever getInt returns for an unset
        // key, checks PERSION.
        if (PrefManager.getInt(getTbiAppActivity(), "mainUserType") == UserType.COM.getIndex()) {
            cpMainHeader.setCheck(UserType.COM);
        } else {
            cpMainHeader.setCheck(UserType.PERSION);
        }

        cpMainHeader.setCommonCallback(new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer checkId) {
                if (checkId == R.id.cp_common_main_header_radiobtn_business) {
                    if (getTbiAppActivity().isComUser()) {
                        showFragment("mainTagCMain");
                    }
                } else {
                    // Every checkId other than the business button shows the personal tag,
                    // whatever the user type.
                    showFragment("mainTagPMain");
                }

            }
        });
    }
}
