/*
 * Builds the main screen: on create it requests runtime permissions and mounts the home fragment,
 * and on each resume it checks for updates, follows a one-shot page request stored in preferences,
 * reactivates the current tab and refreshes the stored user profile. The inherited userBaseInfo
 * and tbiLoginConfig fields steer this: show() decides whether the login configuration is saved or
 * cleared, and onResume nulls both once the passenger details have been written to preferences.
 * The preference keys "winMainPage", "mainUserType" and "userInfo" carry state between screens.
 */
package com.brisatix.app.shop.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.PostException;
import com.brisatix.app.shop.entity.user.PassengerDetailResponse;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;
import com.brisatix.app.shop.view.component.CPCommonTabLayout;
import com.brisatix.app.shop.view.fragment.company.CMainNewFragment;
import com.brisatix.app.shop.view.persion.POrderNewActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;

@ContentView(R.layout.activity_main)
public class MainActivity extends TbiAppActivity<UserServiceImpl> {

    @ViewInject(R.id.main_cp_tab)
    public CPCommonTabLayout main_cp_tab;

    @ViewInject(R.id.cp_main_header_v_toolbar)
    public View cp_main_header_v_toolbar;

    @ViewInject(R.id.cp_main_header_ll_box)
    public LinearLayout main_ll;

    /**
     * All six are requested together at startup, and each is answered separately through
     * requestPermissoin.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
    };

    PostException exception;
    private CMainNewFragment mainFragment;

    @Override
    protected void setStatusColor() {
        // Only the navigation bar colour is set here, and ImmersionBar applies it on init().
        ImmersionBar.with(this).navigationBarColor(R.color.black).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMe.e("onCreateonCreateonCreateonCreateonCreate"+System.currentTimeMillis());
        // requestEach runs asynchronously, so show() below executes before the user has answered
        // any permission prompt.
        requestPermissoin(getString(R.string.permiss_gaint), getString(R.string.permiss_forbid),
                getString(R.string.permiss_forbid_tips), needPermissions);
        show();
    }

    public CPCommonTabLayout getMain_cp_tab() {
        return main_cp_tab;
    }

    /**
     * 是否显示状态栏
     */
    public void setShowStatus(boolean isShow) {
        // With the toolbar view visible the container stops fitting system windows; when it is
        // hidden, fitsSystemWindows is switched on so the container itself is padded clear of the
        // system bars.
        if (isShow) {
            cp_main_header_v_toolbar.setVisibility(View.VISIBLE);
            main_ll.setFitsSystemWindows(false);
        } else {
            cp_main_header_v_toolbar.setVisibility(View.GONE);
            main_ll.setFitsSystemWindows(true);
        }
    }

    private void show() {
        MobclickAgent.enableEncrypt(true);
        // All four cases end in init(): a user with a config saves the config (false as second
        // argument), a user without a config clears it, a config without a user clears it, and
        // neither leaves the stored config untouched.
        if (userBaseInfo != null) {
            if (tbiLoginConfig == null) {
                getTbiApplication().clearLoginConfig();
                init();
            } else {
                getTbiApplication().saveLoginConfig(tbiLoginConfig, false);
                init();
            }
        } else {
            if (tbiLoginConfig != null) {
                getTbiApplication().clearLoginConfig();
            }

            init();
        }
    }

    private void init() {
        // A fresh CMainNewFragment is added to cp_main_box under the tag "mainTagHome", and show()
        // reaches this once per onCreate.
        mainFragment = CMainNewFragment.newInstance();
        addFragment(R.id.cp_main_box, mainFragment, "mainTagHome", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyExit(keyCode, event)) return super.onKeyDown(keyCode, event);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogMe.e("开始");
        checkAppUpate();
        // "winMainPage" holds a one-time request to open a page; its value picks the tab index:
        // home 0, trip 1, my 3.
        String winMainPage = PrefManager.getString(MainActivity.this, "winMainPage");
        if (Validator.isNotEmpty(winMainPage)) {
            if (winMainPage.equals("mainPageHome")) {
                main_cp_tab.onClickHome();
                main_cp_tab.setCheck(0);
            } else if (winMainPage.equals("mainPageTrip")) {
                main_cp_tab.showFragment("mainPageTrip");
                main_cp_tab.setCheck(1);
            } else if (winMainPage.equals("mainPageOrder")) {
                // An order request lands on the home tab, then opens POrderNewActivity when
                // "mainUserType" equals UserType.PERSION's index and COrderNewActivity for any
                // other value.
                main_cp_tab.onClickHome();
                main_cp_tab.setCheck(0);
                if (PrefManager.getInt(this, "mainUserType") == UserType.PERSION.getIndex()) {
                    toActivityNoClear(POrderNewActivity.class);
                } else {
                    toActivityNoClear(COrderNewActivity.class);
                }
            } else if (winMainPage.equals("mainPageMy")) {
                main_cp_tab.showFragment("mainPageMy");
                main_cp_tab.setCheck(3);
            }
            // Cleared after any non-empty value, an unrecognised one included, so each request is
            // acted on only once.
            PrefManager.saveString(MainActivity.this, "winMainPage", null);
        }
        // Tells the visible tab fragment to refresh while a login configuration is still held;
        // once the profile refresh below nulls the field, later resumes skip this.
        if (tbiLoginConfig != null) {
            BaseAppFragment currentFragment = main_cp_tab.getCurAppFragment();
            if (currentFragment != null) {
                currentFragment.onActivate();
            }
        }
        if (userBaseInfo != null) {
            // Fetches passenger details for the user's uid, and only a response with a non-null
            // passenger record updates and stores the profile.
            getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                @Override
                public void onCallBack(PassengerDetailResponse dto) {
                    if (dto != null && dto.getSysPassenger() != null) {
                        userBaseInfo.setEnHostName(dto.getSysPassenger().getPaEngHostname());
                        userBaseInfo.setDeptName(dto.getDepName());
                        // The merged English host name and department name go out with the rest of
                        // userBaseInfo as JSON under "userInfo"; nulling both fields then stops
                        // later resumes from fetching again. A null or incomplete response leaves
                        // them set, so the next onResume retries.
                        String userInfo = new Gson().toJson(userBaseInfo);
                        PrefManager.saveString(ctx, "userInfo", userInfo);
                        userBaseInfo = null;
                        tbiLoginConfig = null;
                    }
                }
            });
        }
    }

    /**
     * APP检查更新
     */
    private void checkAppUpate() {
        handleUpdateApp(b -> {
            if (b != null) {
                if (b) {

                }
            }
        });
    }

    /*----------------访问权限--------------*/
    protected void requestPermissoin(String toastGuahuan, String toastForbid, String toastForbidAgain, String... permissions) {
        // requestEach emits one Permission per requested name, in turn, to onNext.
        final RxPermissions rxPermissions = new RxPermissions(ctx);
        rxPermissions.requestEach(permissions).subscribe(new Subscriber<Permission>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Permission permission) {
                // A granted permission needs no action.
                if (permission.granted) {
                }
                // 用户已经拒绝过一次该权限
                else if (permission.shouldShowRequestPermissionRationale) {
                    // A plain alert shows toastForbid; its answer is ignored and the permission is
                    // not requested again here.
                    DialogUtil.showAlert(ctx, toastForbid, new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean b) {
                                }
                            }
                    );
                }
                // 拒绝并且不再提示用户
                else {
                    DialogUtil.showAlertOkCancel(ctx, toastForbidAgain, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean b) {
                            // Confirming opens this app's system settings page, addressed by a
                            // package URI, where the permission can be granted by hand.
                            if (b) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 0);
                            }
                        }
                    });
                }

            }
        });
    }
}
