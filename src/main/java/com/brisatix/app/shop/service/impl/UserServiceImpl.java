/*
 * Wraps the user-related remote calls of ApiUserService, its Person variant, ApiFlightService.Com
 * and ApiVariFlightService. Each public method builds a request through getApiExService and hands
 * it, with an IApiReturn handler, to the inherited Subscribe. The handler then either forwards the
 * ApiResult or its content to the caller's CommonCallback, or shows the server message in an
 * alert. The two binding methods rebuild a CLoginBean from the response and persist it through
 * saveBussUserInfoNoClear, which writes the login config, the serialized base info under
 * "userInfo" and the push registration. saveBussUserInfo1 does the same, but first drops both
 * stored entries, writes the whole bean under "userAllInfo" and ends with clearActivity.
 */
package com.brisatix.app.shop.service.impl;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.air.Country;
import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.order.AddAttentionFlightRequest;
import com.brisatix.app.shop.entity.persion.request.BindBusAccountRequest;
import com.brisatix.app.shop.entity.persion.request.BindCertRequest;
import com.brisatix.app.shop.entity.persion.response.PersonLoginResponse;
import com.brisatix.app.shop.entity.persion.user.PTraveler;
import com.brisatix.app.shop.entity.persion.user.PersonInfo;
import com.brisatix.app.shop.entity.persion.user.UserBaseInfo;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.entity.user.ClearStatisticRequest;
import com.brisatix.app.shop.entity.user.EditPassword;
import com.brisatix.app.shop.entity.user.EditPwdResponse;
import com.brisatix.app.shop.entity.user.Login12306Response;
import com.brisatix.app.shop.entity.user.QueryVerifyCodeResultRequest;
import com.brisatix.app.shop.entity.user.SmsVerify12306Account;
import com.brisatix.app.shop.entity.user.StatisticWrapperResponse;
import com.brisatix.app.shop.entity.user.StatisticsApiResponse;
import com.brisatix.app.shop.entity.user.UpdatePsgCertRequest;
import com.brisatix.app.shop.entity.user.VerifyCodeQueryResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.ApiVariFlightService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.JPushUtil;
import com.brisatix.app.shop.view.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserServiceImpl extends ExtandsBaseService {


    /*修改乘客信息*/
    public void updatePassager(UpdatePsgCertRequest updatePsgCertRequest, final CommonCallback<ApiResult> callback) {
        // The whole ApiResult is passed through without a success check, so the caller must
        // inspect its code and message itself.
        Subscribe(getApiExService(ApiUserService.class)
                .updatePsg(updatePsgCertRequest), new IApiReturn<String>(

        ) {

            @Override
            public void run(ApiResult<String> result) {
                callback.onCallBack(result);

            }
        });

    }


    /*验证短信*/
    public void validatePhone(final String code, final CommonCallback<String> callback) {
        Subscribe(getApiExService(ApiUserService.class)
                .validatePhone(code), new IApiReturn<String>(

        ) {

            @Override
            public void run(ApiResult<String> result) {

                // The callback's String is an error message: null means the code was accepted, and
                // otherwise the server message is passed on.
                if (isSuccess(result)) {
                    callback.onCallBack(null);
                } else {
                    callback.onCallBack(result.getMessage());
                }
            }
        });
    }

    /*短信验证码*/
    public void sendCode(String phoneNo, final CommonCallback<String> callback) {
        Subscribe(getApiExService(ApiUserService.class)
                .sendCode(phoneNo), new IApiReturn<String>(

        ) {

            @Override
            public void run(ApiResult<String> result) {

                // The convention is the reverse of validatePhone: on success the server message is
                // passed, and on failure the callback gets null while the message is shown in an
                // alert instead.
                if (isSuccess(result)) {
                    callback.onCallBack(result.getMessage());
                } else {
                    callback.onCallBack(null);
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);

                }

            }
        });

    }

    /*验证短信验证码*/
    public void yzCode(String messageCode, String userId, final CommonCallback<String> callback) {
        Subscribe(getApiExService(ApiUserService.class)
                .yzCode(messageCode, userId), new IApiReturn<String>(

        ) {

            @Override
            public void run(ApiResult<String> result) {

                // Same convention as validatePhone: null signals success, and a non-null value is
                // the failure message.
                if (isSuccess(result)) {
                    callback.onCallBack(null);
                } else {
                    callback.onCallBack(result.getMessage());
                }

            }
        });

    }


    /*重置密码*/
    public void resetPwd(EditPassword pwd, final CommonCallback<ApiResult<EditPwdResponse>> callback) {
        // The unchecked result, including its EditPwdResponse content, goes straight to the
        // caller.
        Subscribe(getApiExService(ApiUserService.class)
                .resetPwd(pwd), new IApiReturn<EditPwdResponse>(

        ) {

            @Override
            public void run(ApiResult<EditPwdResponse> result) {

                callback.onCallBack(result);

            }
        });

    }


    /*P端绑定证件号*/
    public void bindCert(BindCertRequest request, final CommonCallback<String> callback) {

        Subscribe(getApiExService(ApiUserService.Person.class)
                .bindCert(request), new IApiReturn<PersonLoginResponse>(

        ) {

            @Override
            public void run(ApiResult<PersonLoginResponse> result) {
                // Only a successful response with non-null content leads to storing new
                // credentials; everything else takes the failure branch.
                if (isSuccess(result) && result.getContent() != null) {
                    PersonLoginResponse importLoginResponse = result.getContent();
                    // Starting from an empty bean lets the personal fields below still be stored
                    // when the response carries no company login data.
                    CLoginBean loginBean = new CLoginBean();
                    if (importLoginResponse != null && importLoginResponse.getLoginResponse() != null) {
                        loginBean = importLoginResponse.getLoginResponse();
                    }
                    // The version is set to "0" before saving, overriding whatever the server put
                    // in the login bean.
                    loginBean.setCurVersion("0");
                    // The personal name, token, id and phone from the customer login info are
                    // copied onto the same bean, so the saved config holds both the company and
                    // the personal fields.
                    if (importLoginResponse != null && importLoginResponse.getCusLoginInfo() != null) {
                        PersonInfo personInfo = importLoginResponse.getCusLoginInfo();
                        loginBean.setPuserName(personInfo.getUserName());
                        loginBean.setPtoken(personInfo.getToken());
                        loginBean.setpId(personInfo.getUserId());
                        loginBean.setPhoneNo(personInfo.getPhoneNo());
                    }
                    // Uses the variant that does not call clearActivity, so the current activity
                    // is still there to show the alert below.
                    saveBussUserInfoNoClear(loginBean);
                    // "1" tells the caller the bind succeeded; the failure branch sends null.
                    callback.onCallBack("1");
                    // Once the alert is dismissed, MainActivity is opened first and
                    // clearActivityByMain is called on the application object afterwards.
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean obj) {
                            IntentUtil.get().goActivity(getActivtiy(), MainActivity.class);
                            getTbiApplication().clearActivityByMain();
                        }
                    });
                } else {
                    // Null marks failure for the caller, and the server message is shown.
                    callback.onCallBack(null);
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
                }
            }
        });
    }

    /*P端绑定企业帐号*/
    public void bindCompany(BindBusAccountRequest request, final CommonCallback callback) {
        // Rebuilds and stores credentials exactly as bindCert does; the two differ only in the
        // callback value and in what happens after the alert.
        Subscribe(getApiExService(ApiUserService.Person.class)
                .bindCompany(request), new IApiReturn<PersonLoginResponse>(

        ) {

            @Override
            public void run(ApiResult<PersonLoginResponse> result) {
                if (isSuccess(result) && result.getContent() != null) {
                    PersonLoginResponse importLoginResponse = result.getContent();
                    CLoginBean loginBean = new CLoginBean();
                    if (importLoginResponse != null && importLoginResponse.getLoginResponse() != null) {
                        loginBean = importLoginResponse.getLoginResponse();
                    }
                    loginBean.setCurVersion("0");
                    if (importLoginResponse != null && importLoginResponse.getCusLoginInfo() != null) {
                        PersonInfo personInfo = importLoginResponse.getCusLoginInfo();
                        loginBean.setPuserName(personInfo.getUserName());
                        loginBean.setPtoken(personInfo.getToken());
                        loginBean.setpId(personInfo.getUserId());
                        loginBean.setPhoneNo(personInfo.getPhoneNo());
                    }
                    saveBussUserInfoNoClear(loginBean);
                    // Success is signalled with the Integer 0 through the raw CommonCallback. On
                    // failure the callback is not invoked at all; only an alert is shown.
                    callback.onCallBack(0);
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean obj) {
                            // Dismissing the alert closes the current activity instead of
                            // navigating to MainActivity.
                            getActivtiy().finish();
                        }
                    });
                } else {
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
                }
            }
        });
    }

    //查询个人补充信息
    public void getUserBaseInfo(CommonCallback<UserBaseInfo> callBack) {
        // The lambda forwards whatever getContent returns without a success check, so the callback
        // is also reached on a failed call.
        Subscribe(getApiExService(ApiUserService.Person.class).getUserBaseInfo(), result -> callBack.onCallBack(result.getContent()));
    }

    //修改个人信息
    public void submitUserBaseInfo(UserBaseInfo userBaseInfo) {
        Subscribe(getApiExService(ApiUserService.Person.class)
                .submitUserBaseInfo(userBaseInfo), new IApiReturn<UserBaseInfo>(

        ) {

            @Override
            public void run(ApiResult<UserBaseInfo> result) {
                // The server message is shown whether or not the update succeeded, and dismissing
                // it finishes the activity in both cases.
                DialogUtil.showAlert(getActivtiy(), result.getMessage(), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean obj) {
                        getActivtiy().finish();
                    }
                });
            }
        });
    }

    /**
     * 保存用户信息
     */
    public void saveBussUserInfo1(CLoginBean import_bean) {
        // Both stored entries are removed before anything else, so data from a previous login does
        // not survive even when the bean is null.
        PrefManager.remove(getActivtiy(), "userInfo");
        PrefManager.remove(getActivtiy(), "userAllInfo");
        // A null bean ends the method after clearActivity, leaving both keys empty and the login
        // config and push registration untouched.
        if (import_bean != null) {
            // The full bean is serialized with Gson under "userAllInfo"; saveBussUserInfoNoClear
            // does not write this key.
            String userAll = new Gson().toJson(import_bean);
            PrefManager.saveString(getTbiApplication(), "userAllInfo", userAll);
        } else {
            getTbiApplication().clearActivity();
            return;
        }
        // From here the steps match saveBussUserInfoNoClear line for line, so changes to config
        // fields or push tags need to be made in both.
        CUserBaseInfo userBaseInfo = import_bean.getUserBaseInfo();
        LoginConfig config = new LoginConfig();
        // Without base info the config's userId stays unset, and that same userId is the push
        // alias used in two of the branches below.
        if (userBaseInfo != null) {
            config.setUserId(userBaseInfo.getUserId());
        }
        config.setpId(import_bean.getpId());
        config.setUserName(import_bean.getUserName());
        config.setPuserName(import_bean.getPuserName());
        config.setToken(import_bean.getToken());
        config.setPtoken(import_bean.getPtoken());
        config.setCurVersion(import_bean.getCurVersion());
        config.setUserStatus(import_bean.getUserStatus());
        config.setPhone(import_bean.getPhoneNo());
        Gson gson = new Gson();
        getTbiApplication().saveLoginConfig(config, true);
        // The resource list is copied onto the base info only when the bean has a non-empty one,
        // so an empty or null list leaves the base info's own list in place.
        if (userBaseInfo != null && ListUtil.isNotEmpty(import_bean.getResourceList())) {
            userBaseInfo.setResourceList(import_bean.getResourceList());
        }
        if (userBaseInfo != null) {
            // "userInfo" is written only when base info exists; otherwise the key stays removed.
            String str_userbaseinfo = gson.toJson(userBaseInfo);
            PrefManager.saveString(getTbiApplication(), "userInfo", str_userbaseinfo);
        }
        // The push alias and tags depend on the two tokens. Both non-empty: alias userId with tag
        // "TOTOMSG". Only token non-empty: alias userId with no tags. Token empty: alias phone
        // number with "TOTOMSG". For example, token "a" with an empty ptoken takes the middle
        // branch.
        Set<String> tags = new HashSet<>();
        if (Validator.isNotEmpty(import_bean.getToken()) && Validator.isNotEmpty(import_bean.getPtoken())) {
            tags.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), config.getUserId(), tags);
        } else if (Validator.isNotEmpty(import_bean.getToken())) {
            new JPushUtil().setJPush(getTbiApplication(), config.getUserId(), tags);
        } else {
            tags.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), import_bean.getPhoneNo(), tags);
        }
        // This is reached only after the bean has been persisted; the null-bean path calls it
        // earlier and returns.
        getTbiApplication().clearActivity();
    }

    /**
     * Persists a login bean like saveBussUserInfo1, but keeps "userAllInfo" and skips
     * clearActivity, so callers can still use the current activity afterwards. import_bean is
     * dereferenced without a null check, so it must be non-null.
     */
    public void saveBussUserInfoNoClear(CLoginBean import_bean) {
        // Only "userInfo" is removed here; if the bean has no base info, that key stays absent
        // after the call.
        PrefManager.remove(getActivtiy(), "userInfo");
        CUserBaseInfo userBaseInfo = import_bean.getUserBaseInfo();
        LoginConfig config = new LoginConfig();
        if (userBaseInfo != null) {
            config.setUserId(userBaseInfo.getUserId());
        }
        config.setpId(import_bean.getpId());
        config.setUserName(import_bean.getUserName());
        config.setPuserName(import_bean.getPuserName());
        config.setToken(import_bean.getToken());
        config.setPtoken(import_bean.getPtoken());
        config.setCurVersion(import_bean.getCurVersion());
        config.setUserStatus(import_bean.getUserStatus());
        config.setPhone(import_bean.getPhoneNo());
        Gson gson = new Gson();
        getTbiApplication().saveLoginConfig(config, true);
        if (userBaseInfo != null && ListUtil.isNotEmpty(import_bean.getResourceList())) {
            userBaseInfo.setResourceList(import_bean.getResourceList());
        }
        if (userBaseInfo != null) {
            String str_userbaseinfo = gson.toJson(userBaseInfo);
            PrefManager.saveString(getTbiApplication(), "userInfo", str_userbaseinfo);
        }
        Set<String> tags = new HashSet<>();
        if (Validator.isNotEmpty(import_bean.getToken()) && Validator.isNotEmpty(import_bean.getPtoken())) {
            tags.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), config.getUserId(), tags);
        } else if (Validator.isNotEmpty(import_bean.getToken())) {
            new JPushUtil().setJPush(getTbiApplication(), config.getUserId(), tags);
        } else {
            tags.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), import_bean.getPhoneNo(), tags);
        }
    }

    //查询乘客列表
    public void travelerList(PTraveler t, final CommonCallback<List<PTraveler>> commonCallback) {
        Subscribe(getApiExService(ApiUserService.Person.class).travelerList(t),
                new IApiReturn<List<PTraveler>>() {
                    @Override
                    public void run(ApiResult<List<PTraveler>> result) {
                        // The content is forwarded without a success check.
                        commonCallback.onCallBack(result.getContent());
                    }
                });

    }

    /*乘客信息增加，修改*/
    public void editTraveler(final PTraveler traveler) {
        // A null id means a new traveler, so the add endpoint is called; any non-null id routes to
        // the edit endpoint.
        if (traveler.getId() == null) {
            Subscribe(getApiExService(ApiUserService.Person.class).addTraveler(traveler),
                 new IApiReturn<String>(

            ) {
                @Override
                public void run(ApiResult<String> result) {
                    // On add, the alert is shown and the activity is finished at once, whatever
                    // the result, without waiting for the alert to be dismissed.
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
                    if (getActivtiy() != null) {
                        getActivtiy().finish();
                    }
                }
            });
        } else {
            Subscribe(getApiExService(ApiUserService.Person.class).editTraveler(traveler),
                  new IApiReturn<String>(

            ) {
                @Override
                public void run(final ApiResult<String> apiResult) {
                    // On edit, the activity is finished only after the alert is dismissed and only
                    // when the call succeeded, so a failed edit leaves the form open for
                    // correction.
                    DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean obj) {
                            if (isSuccess(apiResult) && getActivtiy() != null) {
                                getActivtiy().finish();
                            }
                        }
                    });
                }
            });

        }
    }

    /*删除乘客信息*/
    public void delTraveler(PTraveler traveler, final CommonCallback<String> callback) {
        Subscribe(getApiExService(ApiUserService.Person.class).delTraveller(traveler),
                new IApiReturn<String>(

                ) {

                    @Override
                    public void run(ApiResult<String> result) {

                        // The callback runs only on success. On failure the caller is not called
                        // back, and the message is shown instead.
                        if (isSuccess(result)) {
                            callback.onCallBack(result.getContent());
                        } else {
                            DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * 获取国家编码
     */
    public void getAirCountry(final CommonCallback<List<Country>> callback) {
        Subscribe(getApiExService(ApiFlightService.Com.class).getAirCountry(),
                new IApiReturn<List<Country>>() {

                    @Override
                    public void run(ApiResult<List<Country>> result) {
                        // A null result invokes no callback at all, so callers cannot count on
                        // being called back.
                        if (result != null) {
                            callback.onCallBack(result.getContent());
                        }
                    }
                });
    }

    /**
     * 获取统计数据
     */
    public void getStatisticData(String betime, String fnme, final CommonCallback<StatisticsApiResponse> callback) {
        // betime and fnme are passed unchanged to the API, and the content is forwarded without a
        // success check.
        Subscribe(getApiExService(ApiUserService.class).getStatisticData(betime, fnme),
                new IApiReturn<StatisticsApiResponse>() {
                    @Override
                    public void run(ApiResult<StatisticsApiResponse> result) {
                        callback.onCallBack(result.getContent());
                    }
                });
    }

    /**
     * 获取清楚统计数据
     */
    public void getClearStatisticData(ClearStatisticRequest clearStatisticRequest, final CommonCallback<StatisticWrapperResponse> callback) {
        Subscribe(getApiExService(ApiUserService.class).getClearStatisticData(clearStatisticRequest),
                new IApiReturn<StatisticWrapperResponse>() {
                    @Override
                    public void run(ApiResult<StatisticWrapperResponse> result) {
                        // The content is forwarded whatever the outcome, so a failed call reaches
                        // the callback with whatever getContent returns.
                        callback.onCallBack(result.getContent());
                    }
                });
    }


    /**
     * 绑定12306
     */
    public void bindTrain(Bind12306TrainRequest trainRequest, final CommonCallback<ApiResult<String>> callback) {
        // bindTrain is the one method in this class that uses the three-argument Subscribe with
        // false; the base service defines what that flag changes.
        Subscribe(getApiExService(ApiUserService.class).bind12306(trainRequest), false, new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                callback.onCallBack(result);
            }
        });
    }

    /**
     * 取消绑定 12306
     */
    public void cancleBind12306(final CommonCallback<ApiResult<String>> callback) {
        Subscribe(getApiExService(ApiUserService.class).cancleBind12306(),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> result) {
                        callback.onCallBack(result);
                    }
                });
    }

    /**
     * 查询已绑定12306
     */
    public void checkBind12306(Bind12306TrainRequest trainRequest, final CommonCallback<Login12306Response> callback) {
        Subscribe(getApiExService(ApiUserService.class).checkBind12306(trainRequest), new IApiReturn<Login12306Response>() {
            @Override
            public void run(ApiResult<Login12306Response> result) {
                // Non-null content goes to the callback. Otherwise the message is shown and the
                // callback is not called, and a null result does nothing.
                if (result != null && result.getContent() != null) {
                    callback.onCallBack(result.getContent());
                } else if (result != null) {
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
                }
            }
        });
    }


    /**
     * 发送绑定12306短信
     */
    public void smsVerify12306Account(SmsVerify12306Account accountBean, final CommonCallback<String> callback) {
        Subscribe(getApiExService(ApiUserService.class).smsVerify12306Account(accountBean), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                if (result != null) {
                    // The callback gets the result code as text instead of the content; for
                    // example, a code of 0 becomes "0".
                    callback.onCallBack("" + result.getCode());
                }
            }
        });
    }

    /**
     * 登录12306查询
     */
    public void passengerQueryRequest() {
        // The handler body is empty, so the response is discarded and the caller learns nothing of
        // the outcome.
        Subscribe(getApiExService(ApiUserService.class).passengerQueryRequest(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {

            }
        });
    }


    /**
     * 查询验证码结果
     */
    public void queryVerifyCodeResult(QueryVerifyCodeResultRequest accountBean, final CommonCallback<VerifyCodeQueryResponse> callback) {
        Subscribe(getApiExService(ApiUserService.class).queryVerifyCodeResult(accountBean), new IApiReturn<VerifyCodeQueryResponse>() {
            @Override
            public void run(ApiResult<VerifyCodeQueryResponse> result) {
                callback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 关注/取消航班
     */
    public void focusOnAir(boolean isFocus, AddAttentionFlightRequest attentionFlightRequest, final CommonCallback<ApiResult<String>> callback) {
        // isFocus reflects the current state: true sends the delete request and false sends the
        // add request, and both hand the raw result to the callback.
        if (isFocus)
            deleteAttetion(attentionFlightRequest, callback);
        else
            addAttetion(attentionFlightRequest, callback);
    }

    private void addAttetion(AddAttentionFlightRequest attentionFlightRequest, final CommonCallback<ApiResult<String>> callback) {
        Subscribe(getApiExService(ApiVariFlightService.class).addAttetion(attentionFlightRequest), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                callback.onCallBack(result);
            }
        });
    }

    private void deleteAttetion(AddAttentionFlightRequest attentionFlightRequest, final CommonCallback<ApiResult<String>> callback) {
        Subscribe(getApiExService(ApiVariFlightService.class).deleteAttetion(attentionFlightRequest), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                callback.onCallBack(result);
            }
        });
    }
}
