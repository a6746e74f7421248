/*
 * Gates screen setup on login state chosen by getUserType(), then reports a page-visit event and
 * the account to Tencent stat when user info is present, and wraps runtime permission requests.
 * onCreate either finishes and opens LoginActivity, sends the user to PBindIdCardActivity, or
 * calls the initAllData() hook. requestPermissions stores the callback and asks the system with
 * request code 0x400. onRequestPermissionsResult later resolves that same stored callback, so
 * requestPermissions must run before a result with that code arrives.
 */
package com.brisatix.app.shop.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tencent.stat.StatAccount;
import com.tencent.stat.StatService;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.persion.user.PBindIdCardActivity;

import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

public abstract class BaseCommonActivity<S extends ExtandsBaseService> extends TbiAppActivity<S> {

    /**
     * Subclasses pick which login check onCreate applies; returning null skips every check.
     */
    public abstract UserType getUserType();

    /**
     * 0x400 is 1024; it tags requests made by requestPermissions so onRequestPermissionsResult can
     * tell its own results from others.
     */
    private final int mRequestCode = 0x400;
    /**
     * Set by requestPermissions and invoked later from onRequestPermissionsResult, so it belongs
     * to the most recent request.
     */
    protected RequestPermissionCallBack mRequestPermissionCallBack;

    /**
     * Returns true when there is no login config or its ptoken is empty, so true means the user
     * still has to log in.
     */
    protected boolean isPersionLogin() {
        return null == tbiLoginConfig || !Validator.isNotEmpty(tbiLoginConfig.getPtoken());
    }
    /**
     * Same test as isPersionLogin: true means not logged in.
     */
    protected boolean isPLogin() {
        return null == tbiLoginConfig || !Validator.isNotEmpty(tbiLoginConfig.getPtoken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the process-wide default zone on every creation, which also affects the
        // visitTime string built below.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));


        // COM users only need a login config to exist; the token is not checked.
        if ( UserType.COM == getUserType()) {
            if(tbiLoginConfig == null ){
                this.finish();
                toActivityNoClear(LoginActivity.class);
            }else{
                initAllData();
            }
        } else if ( getUserType() == UserType.PERSION ) {
            if (isPLogin()) {
                //登陆信息校验
                this.finish();
                toActivityNoClear(LoginActivity.class);
            } else {
                // A userStatus of "1" routes to ID card binding and returns early, so neither
                // initAllData() nor the stats reporting below runs.
                if("1".equals(tbiLoginConfig.getUserStatus())){
                    IntentUtil.get().goActivity(ctx, PBindIdCardActivity.class);
                    getTbiApplication().clearActivityByMain();
                    return;
                } else {
                    initAllData();
                }
            }
        }else if( getUserType() == null ){
            initAllData();
        }else{
            if( isPersionLogin() ){
                this.finish();
                toActivityNoClear(LoginActivity.class);
            } else {
                initAllData();
            }
        }

        // Reached after every branch except the userStatus "1" return, including ones that just
        // called finish().
        if (userBaseInfo != null) {
            Properties its = new Properties();
            // Joins login name and corp code with "---", e.g. "u1" and "c1" give "u1---c1".
            its.setProperty("account", userBaseInfo.getLoginName() + "---" + userBaseInfo.getCorpCode());
            its.setProperty("userName", userBaseInfo.getName() );
            its.setProperty("pagePath", this.getClass().getName());
            its.setProperty("visitTime", DateUtil.date2Str(new Date(),"yyyy-MM-dd HH:mm:ss"));
            StatService.trackCustomKVEvent(this, "1", its);

            StatAccount account = new StatAccount(userBaseInfo.getName(), 0);
            StatService.reportAccount(ctx, account);
        }

    }

    /**
     * 有用户信息的情况的初始化
     */
    protected void initAllData() {

    }

    /**
     * 授权结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lists every requested permission, one per line, for the settings dialog message.
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions){
            sb.append(permission + "\r\n");
        }

        // Only requests made by requestPermissions() below are handled.
        if(requestCode != mRequestCode ){
            return ;
        }
        // Stays true only if no entry is denied; an empty grantResults array leaves it true, so
        // granted() fires.
        boolean flag_granted = true;
        for(int i = 0 ; i < grantResults.length; i++ ){
            if(PackageManager.PERMISSION_DENIED == grantResults[i]){
                flag_granted = false;
                // A denial with no rationale to show means the system will not ask again, so only
                // the app settings page can grant it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    new AlertDialog.Builder(ctx)
                            .setTitle("PermissionTest")
                            .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败:"  + sb + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's details page in system settings by passing
                                    // a "package:" URI.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // denied() is reported from the cancel listener, which fires on back
                            // press or an outside touch.
                            mRequestPermissionCallBack.denied();
                        }
                    }).show();
                }else {//点了无法获取权限 回调
                    mRequestPermissionCallBack.denied();
                }
                // Only the first denied permission is handled, so at most one dialog or callback
                // results.
                break;
            }
        }

        // 全部授权 回调
        if(flag_granted){
            mRequestPermissionCallBack.granted();
        }


    }

    //授权回调接口
    public interface RequestPermissionCallBack{

        //授权成功
        void granted();
        //授权失败
        void denied();

    }
    /**
     * 申请运行时权限
     */
    public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack requestPermissionCallBack) {

        // Stored so the asynchronous result in onRequestPermissionsResult reaches this caller.
        mRequestPermissionCallBack = requestPermissionCallBack;
        boolean flag_granted = true;
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions){
            sb.append(permission + "\r\n");
        }
        // Stops at the first missing permission and then requests the whole array, including ones
        // already held.
        for(String permission : permissions){
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED ) {
                flag_granted = false;
                // 判断是否需要向用户解释为什么需要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {

                    // The request is only sent when the user taps the positive button of this
                    // rationale dialog.
                    new AlertDialog.Builder(ctx)
                            .setTitle("PermissionTest")
                            .setMessage("【用户曾经拒绝过你的请求，所以这次发起请求时解释一下】" + "您好，需要如下权限：" + sb + " 请允许，否则将影响部分功能的正常使用。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                                }
                            }).show();
                }
                else {
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                }

                break;
            }
        }

        //已授权 回调
        if(flag_granted){
            mRequestPermissionCallBack.granted();
        }
    }
}
