/*
 * Declares the Retrofit endpoints for accounts and app-wide data. These cover login, registration
 * and account binding, verification codes and passwords, passengers and cities. They also cover
 * notices and banners, statistics, version checks and 12306 train-account binding. Each method
 * returns an RxJava 1 Observable of ApiResult. Bare relative paths depend on the Retrofit base
 * URL, while constant-prefixed ones begin with '/' and resolve from the host root. Person and
 * Manager are separate nested interfaces needing their own proxies, so names such as getCode and
 * getBanner can repeat outer ones without clashing.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.Calcprice;
import com.brisatix.app.shop.entity.FeedBack;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.Policy;
import com.brisatix.app.shop.entity.SysVersion;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.common.ServiceBean;
import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.company.CLoginParam;
import com.brisatix.app.shop.entity.company.CNewTraveller;
import com.brisatix.app.shop.entity.company.CompanyCustomConfig;
import com.brisatix.app.shop.entity.company.MobileLoginResponse;
import com.brisatix.app.shop.entity.persion.PChangPwd;
import com.brisatix.app.shop.entity.persion.UserDTO;
import com.brisatix.app.shop.entity.persion.request.BindBusAccountRequest;
import com.brisatix.app.shop.entity.persion.request.BindCertRequest;
import com.brisatix.app.shop.entity.persion.response.PersonLoginResponse;
import com.brisatix.app.shop.entity.persion.user.CusKeyValue;
import com.brisatix.app.shop.entity.persion.user.PTraveler;
import com.brisatix.app.shop.entity.persion.user.UserBaseInfo;
import com.brisatix.app.shop.entity.user.BannerBean;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.BindUserRequest;
import com.brisatix.app.shop.entity.user.CNotice;
import com.brisatix.app.shop.entity.user.ClearStatisticRequest;
import com.brisatix.app.shop.entity.user.EditPassword;
import com.brisatix.app.shop.entity.user.EditPwdResponse;
import com.brisatix.app.shop.entity.user.Login12306Response;
import com.brisatix.app.shop.entity.user.NoticeRequest;
import com.brisatix.app.shop.entity.user.PMainPermiss;
import com.brisatix.app.shop.entity.user.PassengerDetailResponse;
import com.brisatix.app.shop.entity.user.QueryVerifyCodeResultRequest;
import com.brisatix.app.shop.entity.user.SmsVerify12306Account;
import com.brisatix.app.shop.entity.user.StatisticWrapperResponse;
import com.brisatix.app.shop.entity.user.StatisticsApiResponse;
import com.brisatix.app.shop.entity.user.TmcTrain12306Passenger;
import com.brisatix.app.shop.entity.user.UpdatePsgCertRequest;
import com.brisatix.app.shop.entity.user.VerifyCodeQueryResponse;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiUserService {

    /**
     * Every prefix starts with '/', so an endpoint built on one ignores the base URL's path.
     * USER_PATH and PERSON_USER_PATH hold the same string.
     */
    String USER_PATH = "/api/zql-obt-user-api/api/v2/";
    String OBT_MANAGER = "/api/zql-obt-manage-api/api/v2/";
    String Statistics = "/api/zql-obt-statistics-api/";
    /**
     * Has no trailing slash, so appended paths supply the '/'. ClearStatistics plus
     * "/api/v2/datastatistic/statistic" gives
     * /api/zql-clear-datastatistic/api/v2/datastatistic/statistic.
     */
    String ClearStatistics = "/api/zql-clear-datastatistic";
    /**
     * Likewise has no trailing slash, so bind12306 resolves to
     * /api/zql-obt-train-api/api/v2/trains/bindTrain.
     */
    String TARIN_12306 = "/api/zql-obt-train-api";
    String PERSON_USER_PATH = "/api/zql-obt-user-api/api/v2/";
    String PERSON_MANAGE_PATH = "/api/zql-cus-manage-api/api/v2/";
    String SUBJECT = "/api/zql-cus-subject-api//api/v2";
    String STATIC_PATH = "/api/zql-obt-staticinfo-api/api/v2/";

    //登录
    @POST("users" )
    Observable<ApiResult<LoginConfig>> login(@Body UserDTO param);

    //企业账号登录
    @POST("users/company")
    Observable<ApiResult<CLoginParam>> companyLogin(@Body UserDTO param);

    //注册
    @POST("users/register")
    Observable<ApiResult<LoginConfig>> register(@Body UserDTO param);

    //绑定自主和企业
    @POST("users/company/binding")
    Observable<ApiResult<MobileLoginResponse>> companyBindPerson(@Body UserDTO param);

    //退出登录
    @HTTP(method = "DELETE", path = "users", hasBody = true)
    Observable<ApiResult<LoginConfig>> quitLogin(@Body LoginConfig param);

    //获取用户的信息
    @GET("users/{id}")
    Observable<ApiResult<LoginConfig>> fetchAccountInfo(@Path("id") String id );

    //修改用户的信息
    @PATCH("users")
    Observable<ApiResult<LoginConfig>> changePassword( @Body UserDTO param);

    //获取验证码
    @GET("users/{phone}/code")
    Observable<ApiResult<String>> getCode(@Path("phone") String telNumber, @Query("type") String findPwd);

    //绑定自助和个人
    @POST("users/binding")
    Observable<ApiResult<LoginConfig>> personBindCompany(@Body UserDTO param);

    //获取热线
    @GET("users/getHotLine")
    Observable<ApiResult<String>> getHotLine(@Query("userName") String userName);

    //获取热线
    @GET(ApiUserService.USER_PATH + "users/getHotLineWithPlatform")
    Observable<ApiResult<List<ServiceBean>>> getHotLineWithPlatform(@Query("userName") String userName);

    //修改密码
    @PUT("users")
    Observable<ApiResult<LoginConfig>> changePwd(@Body PChangPwd param);

    //更新乘客常旅客信息
    @POST(USER_PATH + "/passengers/updatePsgCertInfos")
    Observable<ApiResult<String>> updatePsg(@Body UpdatePsgCertRequest param);

    /**
     * The argument fills the {parId} path segment, so a null value fails before any request is
     * sent.
     */
    @GET(USER_PATH + "/passengers/passengers/{parId}")
    Observable<ApiResult<PassengerDetailResponse>> getPassengerInfo(@Path("parId") String parId );

    //请求城市信息
    @Headers("Cache-Control:public, max-stale="+2419200)
    @GET("citys")
    Observable<ApiResult<List<CitySortModel>>> getCitys(@Query("version") String version, @Query("type") String type);

    //获取个人账户的常旅客
    @GET("company/travellers/{uids}")
    Observable<ApiResult<List<CNewTraveller>>> getTravellersByUid(@Path("uids") String uids);


    //验证验证码
    @GET("users/validation/{phone}/code")
    Observable<ApiResult<String>> validatePhoneCode(@Path("phone") String telNumber,
                                                    @Query("type") String type, @Query("code") String code);

    //自主账号登录
    @POST(ApiUserService.PERSON_USER_PATH + "users/loginNoTC")
    Observable<ApiResult<CLoginBean>> loginNoTC(@Body CLoginBean loginBean);

    /**
     * Posts the same CLoginBean as loginNoTC but decodes a PersonLoginResponse rather than a
     * CLoginBean.
     */
    @POST(ApiUserService.PERSON_USER_PATH + "users/loginNoTCV2")
    Observable<ApiResult<PersonLoginResponse>> loginNoTCV2(@Body CLoginBean loginBean);

    //手机验证码登录
    @GET(ApiUserService.USER_PATH + "users/mobile/check/{phoneNo}/{code}/1")
    Observable<ApiResult<MobileLoginResponse>> mobieLogin(@Path("phoneNo") String phoneNo, @Path("code") String code);

    //手机号绑定企业账号
    @POST(ApiUserService.USER_PATH + "users/mobile/binding")
    Observable<ApiResult<MobileLoginResponse>> bindCompany(@Body BindUserRequest param);

    //企业自定义配置
    @GET("company/new_orders/configs")
    Observable<ApiResult<CompanyCustomConfig>> companyCustomConfig();

    /**
     * Methods here build on PERSON_USER_PATH, PERSON_MANAGE_PATH or SUBJECT. checkSmsCode takes
     * fromApp as a path segment, where the outer mobieLogin fixes that segment to 1.
     */
    public interface Person {
        //发送手机验证码
        @GET(ApiUserService.PERSON_USER_PATH + "/users/login/sendSms")
        Observable<ApiResult<String>> getCode(@Query("phoneNo") String phoneNo);


        //非绑定认证手机短信验证码登录
        @GET(ApiUserService.PERSON_USER_PATH + "/users/mobile/check/{phoneNo}/{code}/{fromApp}")
        Observable<ApiResult<PersonLoginResponse>> checkSmsCode(@Path("phoneNo")String phoneNo, @Path("code") String code, @Path("fromApp") String fromApp);

        //绑定公务账号
        @POST(ApiUserService.PERSON_USER_PATH + "/users/login/bindAccount")
        Observable<ApiResult<PersonLoginResponse>> bindCompany(@Body BindBusAccountRequest bindCompany);

        //绑定个人认证信息
        @POST(ApiUserService.PERSON_USER_PATH + "users/login/bindCert")
        Observable<ApiResult<PersonLoginResponse>> bindCert(@Body BindCertRequest code);

        //首页广告条
        @GET(ApiUserService.SUBJECT + "/static/banner")
        Observable<ApiResult<List<String>>> getBanner();

        //查询用户补充信息
        @GET(ApiUserService.PERSON_USER_PATH + "/users/infos/queryUserAppend")
        Observable<ApiResult<UserBaseInfo>> getUserBaseInfo();

        //自主提交补充信息
        @POST(ApiUserService.PERSON_USER_PATH + "/users/login/bindUserAppend")
        Observable<ApiResult<UserBaseInfo>> submitUserBaseInfo(@Body UserBaseInfo param);

        /**
         * List, delete, add and modify all POST a PTraveler body, so the list call passes its
         * criteria inside a PTraveler too. Only the list decodes more than a String.
         */
        @POST(ApiUserService.PERSON_MANAGE_PATH + "/manager/traveller/list")
        Observable<ApiResult<List<PTraveler>>> travelerList(@Body PTraveler param);

        @POST(ApiUserService.PERSON_MANAGE_PATH + "/manager/traveller/del")
        Observable<ApiResult<String>> delTraveller(@Body PTraveler param);

        @POST(ApiUserService.PERSON_MANAGE_PATH + "/manager/traveller/add")
        Observable<ApiResult<String>> addTraveler(@Body PTraveler param);

        @POST(ApiUserService.PERSON_MANAGE_PATH + "/manager/traveller/modify")
        Observable<ApiResult<String>> editTraveler(@Body PTraveler param);

        //权限控制
        @GET(ApiUserService.SUBJECT + "/static/info/cpermission")
        Observable<ApiResult<PMainPermiss>> getPPermission();
    }

    /**
     * Three GETs under PERSON_MANAGE_PATH returning CusKeyValue lists. managerProvince takes no
     * input, while managerCity and managerDistrict each send a code query parameter that is
     * omitted if null.
     */
    interface  Manager{
        @GET(ApiUserService.PERSON_MANAGE_PATH + "/manager/personal/getSheng")
        Observable<ApiResult<List<CusKeyValue>>> managerProvince();
        @GET(ApiUserService.PERSON_MANAGE_PATH + "/manager/personal/getShi")
        Observable<ApiResult<List<CusKeyValue>>> managerCity(@Query("code") String code);
        @GET(ApiUserService.PERSON_MANAGE_PATH + "/manager/personal/getQu")
        Observable<ApiResult<List<CusKeyValue>>> managerDistrict(@Query("code") String code);

    }


    //feedback
    @POST(ApiUserService.OBT_MANAGER + "front/manage/feedback")
    Observable<ApiResult<String>> feedback(@Body FeedBack param);

    //获取app版本
    @GET(ApiUserService.OBT_MANAGER+ "/front/manage/version/{systemType}")
    Observable<ApiResult<String>> getVersionNameFromServer(@Path("systemType") String systemType);

    //获取app版本
    @GET(ApiUserService.OBT_MANAGER+ "/front/manage/versionV2/{systemType}")
    Observable<ApiResult<SysVersion>> getVersionV2NameFromServer(@Path("systemType") String systemType);


    //请求统计数据
    @GET(ApiUserService.Statistics + "/api/v2/statistics/getStatisticsInfos/{corpCode}/{type}")
    Observable<ApiResult<StatisticsApiResponse>> getStatisticData(@Path("corpCode") String corpCode, @Path("type") String type);

    /**
     * A bare relative path, so unlike the prefixed endpoints around it, it resolves against the
     * base URL's path.
     */
    @GET("user/indexinfo/calcprice")
    Observable<ApiResult<Calcprice>> getCalcprice();


    /**
     * Inputs travel in the ClearStatisticRequest body, and the reply is decoded into
     * StatisticWrapperResponse.
     */
    @POST(ApiUserService.ClearStatistics + "/api/v2/datastatistic/statistic")
    Observable<ApiResult<StatisticWrapperResponse>> getClearStatisticData(@Body ClearStatisticRequest params);

    /**
     * The Java argument is named qrcode but fills the parId path segment, and the path is relative
     * to the base URL.
     */
    @GET("user/api/v1/users/policy/{parId}")
    Observable<ApiResult<Policy>> policy(@Path("parId") String qrcode );

    /**
     * checkBind12306Status and checkBind12306 also send a Bind12306TrainRequest body, and
     * get12306BindInfo decodes that same type as its result.
     */
    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/bindTrain")
    Observable<ApiResult<String>> bind12306(@Body Bind12306TrainRequest param);

    /**
     * Has no parameters, so Retrofit posts an empty body.
     */
    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/cancleBindTrain")
    Observable<ApiResult<String>> cancleBind12306();


    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/checkBindStatus")
    Observable<ApiResult<String>> checkBind12306Status(@Body Bind12306TrainRequest param);

    /**
     * Same request as checkBind12306Status, but the reply is decoded into Login12306Response
     * instead of a String.
     */
    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/checkBind")
    Observable<ApiResult<Login12306Response>> checkBind12306(@Body Bind12306TrainRequest param);

    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/get12306BindInfo")
    Observable<ApiResult<Bind12306TrainRequest>> get12306BindInfo();

    //v2 获取公告列表
    @GET(ApiUserService.STATIC_PATH + "/static/notice")
    Observable<ApiResult<NoticeRequest>> getNotices();

    /**
     * A relative path; the fully qualified ApiResult is the same class as the imported one.
     */
    @GET("company/notices")
    Observable<com.brisatix.app.shop.event.ApiResult<List<CNotice>>> getCNoticeList();


    @GET(ApiUserService.STATIC_PATH + "/static/pop/queryForApp")
    Observable<ApiResult<String>> newYear();


    //v2
    @GET(ApiUserService.USER_PATH + "users/qrcode/login/{qrinfo}")
    Observable<ApiResult<String>> qrLogin(@Path("qrinfo") String qrcode );

    @GET(ApiUserService.SUBJECT + "/static/info/clogin")
    Observable<ApiResult<String>> isShowPLogin();


    /**
     * Phone number and code are both path segments, so each is URL-encoded and must be non-null.
     */
    @GET(ApiUserService.USER_PATH + "users/mobile/vcode/{phoneNo}/{code}")
    Observable<ApiResult<String>> yzCode(@Path("phoneNo") String phoneno, @Path("code") String code);


    /**
     * Shares its name with Person.getBanner, but the interface, path and result type differ:
     * List<BannerBean> rather than List<String>.
     */
    @GET(ApiUserService.OBT_MANAGER + "/front/manage/carousel/tmc")
    Observable<ApiResult<List<BannerBean>>> getBanner();


    @GET(ApiUserService.USER_PATH + "/users/mobile/validate/{phoneNo}")
    Observable<ApiResult<String>> validatePhone(@Path("phoneNo") String phoneno);

//    -------------------v2-----------------------

    @GET(ApiUserService.USER_PATH + "users/mobile/{phoneNo}")
    Observable<ApiResult<String>> sendCode(@Path("phoneNo") String phoneno);

    /**
     * The date comes back as a String, so parsing is left to the caller.
     */
    @GET(ApiUserService.OBT_MANAGER + "/front/manage/train/maxdate")
    Observable<ApiResult<String>> getTrainMaxDate();


    /**
     * Inputs are carried in the SmsVerify12306Account body, and the reply is a bare String.
     */
    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/smsVerify12306Account")
    Observable<ApiResult<String>> smsVerify12306Account(@Body SmsVerify12306Account param);

    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/queryVerifyCodeResult")
    Observable<ApiResult<VerifyCodeQueryResponse>> queryVerifyCodeResult(@Body QueryVerifyCodeResultRequest param);

    /**
     * This method and passengerQuery are both bodyless POSTs under the train prefix; only
     * passengerQuery decodes a passenger list.
     */
    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/passengerQueryRequest")
    Observable<ApiResult<String>> passengerQueryRequest();



    @POST(ApiUserService.TARIN_12306 + "/api/v2/trains/passengerQuery")
    Observable<ApiResult<List<TmcTrain12306Passenger>>> passengerQuery();

    /**
     * This method and updatePwd post the same EditPassword body and decode the same
     * EditPwdResponse, differing only in path.
     */
    @POST(ApiUserService.USER_PATH+ "/users/resetPassword")
    Observable<ApiResult<EditPwdResponse>> resetPwd(@Body EditPassword param);


    @POST(ApiUserService.USER_PATH+ "users/editPassword")
    Observable<ApiResult<EditPwdResponse>> updatePwd(@Body EditPassword param);
}
