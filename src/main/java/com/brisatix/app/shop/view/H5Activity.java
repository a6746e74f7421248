/*
 * Hosts a hotel booking web page in an X5 WebView that stays hidden until it has been seeded. When
 * a page whose address contains "AndroidApp" finishes loading, three chained evaluateJavascript
 * calls write userDetail, token and PassengerSVDraw into the page's localStorage. Then one of
 * three page functions, chosen by the "type" extra, is called and the view is shown. isFinish
 * stops the seeding from repeating after it completes. DirectToJS, registered under the name
 * "hotel", lets the page close this screen or open the native order list, flight, train, car,
 * payment and trip-selection screens.
 */
package com.brisatix.app.shop.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.util.view.X5WebView;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.bussinessorder.SelBussinessOrderActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.util.Arrays;

public class H5Activity extends BaseCommonActivity {
    /**
     * Kept hidden until the seeding chain has run.
     */
    X5WebView webView;
    Context mContext;
    /**
     * Set only in the last callback of the chain; after that, further page loads skip seeding.
     */
    boolean isFinish =false;
    /**
     * 1 calls pushHotelOther, 2 calls pushHotelTravel, and any other value calls pushHotel.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // Defaults to 0 when the extra is absent, which leads to pushHotel.
        type = getIntent().getIntExtra("type",0);
        // Passenger JSON text; when blank, the stored user's base info is wrapped into a
        // one-element array instead.
        String cTravellers = getIntent().getStringExtra("cTravellers");
        mContext =this;
        webView =findViewById(R.id.webView);
        webView.setVisibility(View.GONE);
        webView.addJavascriptInterface(new DirectToJS(), "hotel");

        // 页面加载完成后写入用户信息、token和乘客信息，再打开酒店页面
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView webView1, String s) {
                super.onPageFinished(webView1, s);
                if (s.contains("AndroidApp")&&!isFinish) {
                    Gson gson = new Gson();
                    String allInfo = PrefManager.getString(mContext, "userAllInfo");
                    // The same stored JSON is parsed to get the token and base info used in the
                    // later writes.
                    CLoginBean cLoginBean = gson.fromJson(allInfo, CLoginBean.class);

                    // gson.toJson on a String produces a quoted, escaped JS string literal, so
                    // {"a":1} becomes "{\"a\":1}" and the page stores the raw JSON text.
                    String userDetail = "window.localStorage.setItem('userDetail',"+gson.toJson(allInfo)+");";
                    // Below KitKat nothing is written, no push function is called, and the view
                    // stays hidden.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Each write starts inside the previous callback, so the order is fixed:
                        // userDetail, token, passengers, then the push function.
                        webView.evaluateJavascript(userDetail, new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                String token  = "window.localStorage.setItem('token',"+gson.toJson(cLoginBean.getToken())+");";
                                webView.evaluateJavascript(token, new com.tencent.smtt.sdk.ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        // Example: with blank cTravellers and base info {"n":"x"},
                                        // the stored value is the text [{"n":"x"}], quoted once
                                        // more by the outer toJson.
                                        String PassengerSVDraw  = "window.localStorage.setItem('PassengerSVDraw',"+gson.toJson(Validator.isBlank(cTravellers)?"["+new Gson().toJson(cLoginBean.getUserBaseInfo())+"]":cTravellers)+");";
                                        webView.evaluateJavascript(PassengerSVDraw, new com.tencent.smtt.sdk.ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String s) {
                                                isFinish=true;
                                                if (type ==1){
                                                    webView.evaluateJavascript("pushHotelOther()", null);
                                                }else if (type ==2) {
                                                    webView.evaluateJavascript("pushHotelTravel()", null);
                                                }else {
                                                    webView.evaluateJavascript("pushHotel()", null);
                                                }
                                               // The view is shown only after the push function has
                                               // been issued.
                                               webView.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }

                }
            }
        });
        webView.loadUrl("https://h5.travel.example/h5/?AndroidApp&0");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only applies when the page has history; at the hotel home route the view is destroyed
        // and the screen finished before goBack runs. With no history, default back handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (webView.getUrl().endsWith("#/home/hotel")){
                webView.onDestory();
                finish();
            }
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public UserType getUserType() {
        // No user type is reported for this screen.
        return null;
    }

    /**
     * Its methods are reached from page script through the "hotel" name registered in onCreate.
     */
    class DirectToJS {
        @JavascriptInterface
        public void backHome() {
            finish();
        }

        @JavascriptInterface
        public void backOrder() {
            Intent intent =new Intent(H5Activity.this, COrderNewActivity.class);
            // Opens the order list with selectKeyWord 0.
            intent.putExtra("selectKeyWord",0);
            startActivity(intent);
        }
        @JavascriptInterface
        public void hotelToFlight() {
            toActivityNoClear(CAirplaneQueryActivity.class);
        }

        @JavascriptInterface
        public void hotelToTrain() {
            toActivityNoClear(CTrainQueryActivity.class);
        }

        @JavascriptInterface
        public void hotelToCar() {
            toActivityNoClear(CCarActivity.class);
        }

        @JavascriptInterface
        public void hotelToPay(String[] no) {
            CheckoutCounterRequest checkoutCounterRequest = new CheckoutCounterRequest();
            // A null corp code is sent as an empty string.
            checkoutCounterRequest.setCorp(getUserBaseInfo().getCorpCode() != null ? getUserBaseInfo().getCorpCode() : "");
            // The hotel order code is parsed to an int to look up the pay order type;
            // Integer.parseInt throws NumberFormatException if the code is not numeric.
            checkoutCounterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(
                    Integer.parseInt(OrderTypeEnum.HOTEL.getCode())));
            checkoutCounterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
            checkoutCounterRequest.setOrderNos(Arrays.asList(no));
            Intent intent = new Intent();
            intent.setClass(ctx, PayCommonActivity.class);
            intent.putExtra(
                    "CHECKOUT_COUNTER_REQUEST",
                    checkoutCounterRequest);
            startActivity(intent);
            // Finishing means returning from payment does not land back on the hotel page.
            finish();
        }

        @JavascriptInterface
        public void hotelToTravel(String type) {
            Intent intent = new Intent(H5Activity.this, SelBussinessOrderActivity.class);
            // "1" maps to Flight, "2" to Hotel, "3" to Train, and anything else to Car; a null
            // type throws on equals.
            if (type.equals("1")) {
                intent.putExtra("cMainFragmentType", Permission.Flight.getValue());
            } else if (type.equals("2")) {
                intent.putExtra("cMainFragmentType", Permission.Hotel.getValue());
            } else if (type.equals("3")) {
                intent.putExtra("cMainFragmentType", Permission.Train.getValue());
            } else {
                intent.putExtra("cMainFragmentType", Permission.Car.getValue());
            }
            startActivity(intent);
        }


    }
}
