/*
 * Company-user train order check screen that, on every start, asks for the account's 12306 binding
 * and reacts to it. When a binding exists and the order number lacks "order-", any status other
 * than "2" locks the 12306 field and calls get12306Passager. get12306Passager stores the 12306
 * passenger list in tmcTrain12306PassengerList and calls combinePassager. combinePassager marks
 * each traveller of trainBean as a 12306 passenger or not, copies its check status and then calls
 * initTraveler. With no binding the field is cleared and noBind12306 runs.
 */
package com.brisatix.app.shop.view.company.train;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.TmcTrain12306Passenger;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.view.service.TrainCheckOrderService;
import com.brisatix.app.shop.view.commonview.train.CommonTrainCheckOrder;

import java.util.List;

public class CTrainCheckOrderActivity extends CommonTrainCheckOrder<TrainCheckOrderService> {
    /**
     * Makes checkBind12306Tongzhi run at most once per activity instance, although onStart, and
     * with it the binding query, repeats each time the screen comes back to the foreground.
     */
    boolean isUpdatePassager = false;

    /**
     * 获取用户类型
     */
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogUtil.showProgress(ctx, false);
        getTbiService().get12306BindInfo(new CommonCallback<ApiResult<Bind12306TrainRequest>>() {
            @Override
            public void onCallBack(ApiResult<Bind12306TrainRequest> value) {
                // Stores the result in the inherited bind12306 field; null content is treated as
                // no bound 12306 account.
                bind12306 = value.getContent();
                if (bind12306 != null) {
                    // When the order number contains "order-", the binding gets the number with
                    // every "order-" removed (e.g. "order-123" becomes "123"), and the field lock
                    // and passenger refresh are skipped.
                    if (!Validator.isEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {
                        bind12306.setOrderNo(trainBean.getOrderNo().replace("order-", ""));
                    } else if (!"2".equals(bind12306.getStatus())) {
                        tv12306.setText(bind12306.getLoginName());
                        tv12306.setClickable(false);
                        tv12306.setClickable(false);
                        card12306.setEnabled(false);
                        tv12306.setCompoundDrawables(null, null, null, null);
                        if (!isUpdatePassager) {
                            getTbiService().checkBind12306Tongzhi(bind12306);
                            isUpdatePassager = true;
                        }
                        //刷新可选乘机人列表
                      get12306Passager();
                    }
                } else {
                    tv12306.setText("");
                    noBind12306();
                }
            }
        });
    }



    @Override
    public int getLayout() {
        return R.layout.activity_c_train_check_order;
    }

    List<TmcTrain12306Passenger> tmcTrain12306PassengerList;

    /**
     * Matches travellers to 12306 passengers first by exact name, then by certificate type
     * compared as text, then by certificate number. Nothing happens unless both lists are
     * non-empty, so an empty 12306 list leaves the travellers' flags and the list view untouched.
     */
    public void combinePassager()
    {
        if(ListUtil.isNotEmpty(tmcTrain12306PassengerList))
        {
            List<CTraveller> cTravellerList=trainBean.getTravellers();
            if(ListUtil.isNotEmpty(cTravellerList))
            {
                for(CTraveller cTraveller:cTravellerList)
                {

                    String name=cTraveller.getName();
                    // "2" is the per-traveller default for no match; any later match sets "1", and
                    // no other passenger can set it back, so one match is enough.
                    String is12306Passenger="2";
                    for(TmcTrain12306Passenger tmcTrain12306Passenger:tmcTrain12306PassengerList)
                    {

                        if(name.equals(tmcTrain12306Passenger.getParName()) )
                        {

                            List<CNewCertificate> cNewCertificateList=cTraveller.getCertInfos();
                            if(ListUtil.isNotEmpty(cNewCertificateList))
                            {
                                for(CNewCertificate cNewCertificate:cNewCertificateList)
                                {

                                    // Prefixing "" turns the certificate type into text, so it can
                                    // be compared with the string parCerttype.
                                    if(("" +cNewCertificate.getCertType()).equals(tmcTrain12306Passenger.getParCerttype()))
                                    {
                                        String parCertno=tmcTrain12306Passenger.getParCertno();
                                        // Masked numbers are split around the "*" runs, e.g.
                                        // "1101**********1234" gives "1101", empty pieces and
                                        // "1234". Only the first and last pieces are used below.
                                        String[] parCertnos=parCertno.replace("*","#").split("#");
                                        // A non-empty 12306 number shorter than 18 characters
                                        // counts as a match on certificate type alone, without
                                        // comparing digits.
                                        if(Validator.isNotEmpty(parCertno)&&parCertno.length()<18)
                                        {
                                            cTraveller.setIsHeYan(tmcTrain12306Passenger.getParStatus());//12306乘机人是否已通核对标识
                                            is12306Passenger="1";
                                        }else
                                        {
                                            // Longer numbers match when the traveller's number
                                            // contains both the unmasked head and the unmasked
                                            // tail, e.g. "1101" and "1234" from the example above.
                                            if(cNewCertificate.getCertNo().contains(parCertnos[0])&&cNewCertificate.getCertNo().contains(parCertnos[parCertnos.length-1]))
                                            {
                                                is12306Passenger="1";
                                                cTraveller.setIsHeYan(tmcTrain12306Passenger.getParStatus());//12306乘机人是否已通核对标识

                                            }
                                        }
                                    }
                                }
                                cTraveller.setIs12306Passager(is12306Passenger);//12306乘机人标识
                            }

                        }

                    }
                    cTraveller.setIs12306Passager(is12306Passenger);//12306乘机人标识

                }

                // Redraws the traveller list with the flags set above.
                initTraveler();

            }
        }


    }


    public void get12306Passager() {




        // Subscribes to the 12306 passenger query. A null result is ignored, and null or empty
        // content is stored but ignored by combinePassager.
        Subscribe(getBaseApplication().getApiExtService(ApiUserService.class).passengerQuery(), new IApiReturn<List<TmcTrain12306Passenger>>() {
            @Override
            public void run(ApiResult<List<TmcTrain12306Passenger>> value) {
                if(value!=null)
                {
                    tmcTrain12306PassengerList=value.getContent();
                    combinePassager();

                }
            }
        });






    }

}
