/*
 * Builds display rows for the shop's booking screens: approvers, flights, train seats and
 * passengers, cost lines, travellers and filter checkboxes. Each public method inflates a layout
 * or creates a plain view, appends it after the last child of the given LinearLayout, and fills
 * its child views from the passed values or entities. The generic findViewById, findViewByIdText
 * and findViewByIdTextHtml helpers do most of the lookups and text setting for the row builders.
 * Clicks report back through a CommonCallback, or by starting the train passenger edit screen for
 * a result. The class keeps no state between calls, so rows appear in the order the methods are
 * called.
 */
package com.brisatix.app.shop.util.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.constant.PFlightEnum;
import com.brisatix.app.shop.constant.PTravelEnum;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainSit;
import com.brisatix.app.shop.entity.company.CApprove;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.persion.PFlightLegVo;
import com.brisatix.app.shop.entity.persion.POrderFlightTmp;
import com.brisatix.app.shop.entity.persion.PTravelOrderSpecialInfo;
import com.brisatix.app.shop.entity.persion.PTraveller;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.view.company.train.CTrainEditPassageActivity;
import com.brisatix.app.shop.view.dialog.DialogApprove;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  创建类视图
 */
public class CustomViewUtils {

    /**
     * 创建类似筛选条件中的视图
     * @param  linearLayout 容器
     * @param  leftString 左侧显示文字
     * @param  leftStringColorId 左侧显示文字ResId
     * @param  rightString 右侧显示文件
     * @param  rightStringColorId 右侧显示文字ResId
     */
    public static void addTabTextCol(LinearLayout linearLayout,String leftString,int leftStringColorId,
                                     String rightString,int rightStringColorId){

        // The inflated layout must have TextViews as its first two direct children, because they
        // are read by index 0 and 1 below rather than by id.
        View    infalLayout       = View.inflate(linearLayout.getContext(),
                                                 R.layout.view_common_order_details_show_oneline_content1,
                                                 null);

        // Passing getChildCount() as the index appends the row after any rows added earlier, so
        // repeated calls build a list from top to bottom.
        linearLayout.addView(infalLayout, linearLayout.getChildCount());

        ViewGroup viewGroupItem = (ViewGroup) infalLayout;

        //第一个子视图
        TextView firstTextView = (TextView) viewGroupItem.getChildAt(0);
        firstTextView.setText(leftString);
        // getColor is given a color resource id, not a color value, so callers must pass an
        // R.color id or resource lookup fails.
        firstTextView.setTextColor(linearLayout.getResources().getColor(leftStringColorId));

        //第二个子视图
        TextView secondTextView = (TextView)viewGroupItem.getChildAt(1);
        // A null right value clears the second cell, so an inflated default text never shows
        // through.
        if(rightString!=null){
            secondTextView.setText(rightString);
        }else{
            secondTextView.setText("");
        }
        secondTextView.setTextColor(linearLayout.getResources().getColor(rightStringColorId));

    }

     /**
      * 类似主题的布局
      * @param  linearLayout 容器
      * @param  leftString 左侧显示文字
      * @param  rightString 右侧显示文件
      */
    public static void addTabTextCol(LinearLayout linearLayout,String leftString,String rightString){

        // Uses a different layout from the colored overload but reads it the same way, by child
        // index 0 and 1, so that layout must also start with two TextViews.
        View    infalLayout       = View.inflate(linearLayout.getContext(),
                                                 R.layout.view_common_order_details_show_new_custom_fields,
                                                 null);

        linearLayout.addView(infalLayout, linearLayout.getChildCount());

        ViewGroup viewGroupItem = (ViewGroup) infalLayout;

        //第一个子视图
        TextView firstTextView = (TextView) viewGroupItem.getChildAt(0);
        firstTextView.setText(leftString);
        firstTextView.setTextColor(linearLayout.getResources().getColor(R.color.base_con_txt));

        //第二个子视图
        TextView secondTextView = (TextView)viewGroupItem.getChildAt(1);
        // Unlike the colored overload, a null right value leaves the second TextView with whatever
        // text the layout defines.
        if(rightString!=null){
            secondTextView.setText(rightString);
        }

        secondTextView.setTextColor(linearLayout.getResources().getColor(R.color.base_main_txt));
    }

     /**
      * 用来分割
      * @param  linearLayout 容器
      * @param  referDpVal 参考DP值
      */
    public static void addTabNullCol(LinearLayout linearLayout,Integer referDpVal){

        // Builds a spacer row with no content. Its height comes from an empty TextView sized in
        // sp, so the gap grows with the system font scale.
        final   LinearLayout afTab       = new LinearLayout(linearLayout.getContext());
        TextView afTextView  = new TextView(afTab.getContext());
        // A null size falls back to 14. The value is applied as SP, not DP, despite the parameter
        // name.
        if(referDpVal == null){
            referDpVal=14;
        }
        afTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,referDpVal);
        afTextView.setText("");
        ViewGroup.LayoutParams afLinearParamsViewTop = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        afTextView.setLayoutParams(afLinearParamsViewTop);

        afTab.addView(afTextView);

        linearLayout.addView(afTab,linearLayout.getChildCount());

    }

     /**
      * 按钮小
      * @param  linearLayout 容器
      * @param  leftString 左侧显示文字
      * @param  rightbtnString 右侧按钮文字
      * @param  callback 回调
      */
    public static void addTabBtnCol(LinearLayout      linearLayout,
                                             String            leftString,
                                             String            rightbtnString,
                                             final CommonCallback<Boolean> callback){

        // Reuses the two-column layout of the colored addTabTextCol and treats the second TextView
        // as a text button.
        View infalLayout       = View.inflate(linearLayout.getContext(),
                                                  R.layout.view_common_order_details_show_oneline_content1,
                                                  null);

        linearLayout.addView(infalLayout, linearLayout.getChildCount());

        ViewGroup viewGroupItem = (ViewGroup) infalLayout;

        //第一个子视图
        TextView firstTextView = (TextView) viewGroupItem.getChildAt(0);
        firstTextView.setText(leftString);
        firstTextView.setTextColor(linearLayout.getResources().getColor(R.color.base_con_txt));

        //第二个子视图
         TextView secondTextView = (TextView) viewGroupItem.getChildAt(1);
        secondTextView.setText(rightbtnString);
        secondTextView.setTextColor(linearLayout.getResources().getColor(R.color.p_more_blue));
        // The listener always reports true, so the callback only signals that the right text was
        // clicked.
        secondTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 callback.onCallBack(true);
            }
        });

    }

     /**
      * 审批人弹窗
      * @param    linearLayout   被添加到的布局
      * @param    primaryTitle   弹窗标题
      * @param    cApprovers     审批人数据
      * @param    activity       弹窗activity
      * @param    callback       回调
      */
    public static void addLinearoutForPopUp(LinearLayout linearLayout, final String primaryTitle, final List<CApprove> cApprovers, final Activity activity, final CommonCallback<Map<String,CApprove>> callback) {

        // The row shows the first approver at once. Tapping it opens the approver dialog, and the
        // chosen approver then replaces the shown name and email and is reported to the caller.
        final View    child           = View.inflate(linearLayout.getContext(), R.layout.view_common_popup_details, null);
        linearLayout.addView(child, linearLayout.getChildCount());

        //绘制
        TextView tvPrimaryTitle = (TextView) child.findViewById(R.id.c_approval_employee_tv_primary_title);
        tvPrimaryTitle.setText(primaryTitle);

        LinearLayout llChildBox = (LinearLayout) child.findViewById(R.id.c_approval_employee_ll_primary);
        // The listener is set on the inner box, not on the inflated root, so only taps inside that
        // box open the dialog.
        llChildBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗内容
                new DialogApprove().showDialogForApprovePerson(activity, primaryTitle, cApprovers, new CommonCallback<CApprove>() {
                    @Override
                    public void onCallBack(CApprove selectData) {
                        // A null selection changes nothing and does not call the callback, so the
                        // caller keeps its earlier choice.
                        if (selectData != null) {
                            //审批人姓名
                            TextView tvPrimaryName = (TextView) child.findViewById(R.id.c_approval_employee_tv_primary_name);
                            tvPrimaryName.setText(selectData.getApverName());

                            //审批人邮箱
                            TextView tvPrimaryEmail = (TextView) child.findViewById(R.id.c_approval_employee_tv_primary_email);

                            // Only the first address is ever shown. On the first pass emailName is
                            // empty, so it takes the first email and the loop breaks, and the join
                            // branch below never runs. An empty or null list leaves the text
                            // empty.
                            String emailName = "";
                            if (selectData.getApverEmails() != null && !selectData.getApverEmails().isEmpty()) {
                                for (String email : selectData.getApverEmails()) {//有默认的
                                    if (emailName.equals("")) {
                                        emailName = email;
                                        break;
                                    } else {
                                        emailName = emailName + ";" + email;
                                    }
                                }
                            }
                            tvPrimaryEmail.setText(emailName);
                            // The map holds one entry keyed by the approver's level as a String,
                            // for example level 2 gives key "2", so the caller can merge picks
                            // from several approval levels.
                            Map<String,CApprove> approveMap=new HashMap<>();
                            approveMap.put(String.valueOf(selectData.getApverLevel()),selectData);

                            callback.onCallBack(approveMap);
                        }
                    }
                });
            }
        });

        // This initial draw does not call the callback. The caller learns the default first
        // approver only from its own list, and hears of a change only after a dialog pick.
        if (ListUtil.isNotEmpty(cApprovers)) {
            //绘制子
            CApprove approve = cApprovers.get(0);

            TextView tvPrimaryName = (TextView) child.findViewById(R.id.c_approval_employee_tv_primary_name);
            tvPrimaryName.setText(approve.getApverName());

            TextView tvPrimaryEmail = (TextView) child.findViewById(R.id.c_approval_employee_tv_primary_email);

            String emailName = "";
            // Same first-email rule as the dialog path, but here the email text is only set when
            // the list is non-empty, so an approver without emails leaves the layout's default
            // email text.
            if (ListUtil.isNotEmpty(approve.getApverEmails())) {
                for (String email : approve.getApverEmails()) {//有默认的
                    if (emailName.equals("")) {
                        emailName = email;
                        break;
                    } else {
                        emailName = emailName + ";" + email;
                    }
                }
                tvPrimaryEmail.setText(emailName);
            }
        }
    }

     /**
      * 机票的输框
      * @param  inflateLayout 弹出的容器
      * @param  defText 默认值
      * @param  hintText 提示词
      */
    public static void addEditView(LinearLayout inflateLayout,String defText,String hintText){
        // Adds one input row and returns nothing. Callers read the entered text later by looking
        // up the EditText id in the container.
        View child = View.inflate(inflateLayout.getContext(), R.layout.listitem_p_hotel_reserve_box, null);
        inflateLayout.addView(child, inflateLayout.getChildCount());
        ViewGroup vgChild = (ViewGroup) child;
        EditText personName = (EditText) vgChild.findViewById(R.id.p_hotel_reserve_sel_et_person_name);
        // Blank defaults and hints are skipped, so the layout's own text and hint stay in place.
        if(Validator.isNotEmpty(defText)){
            personName.setText(defText);
        }
        if(Validator.isNotEmpty(hintText)){
            personName.setHint(hintText);
        }

    }

     /**
      * 在容器中装载一个TextView，使其点击后执行回调
      * @param  inflateLayout 弹出的容器
      * @param  leftText 容器中显示的内容
      * @param  callbackListener TextView的回调
      */
    public static void addTextCenter(LinearLayout inflateLayout, String leftText, View.OnClickListener callbackListener){
        View childRule= View.inflate(inflateLayout.getContext(), R.layout.listitem_cp_common_textview_center, null);
        inflateLayout.addView(childRule, inflateLayout.getChildCount());

        // The click listener goes on the TextView itself, not on the inflated row, so taps on any
        // padding around it do nothing.
        TextView tv_RuleLeft =(TextView) findViewById(childRule, R.id.listitem_cp_common_textview_center_tv_left);
        tv_RuleLeft.setText(leftText);
        tv_RuleLeft.setOnClickListener(callbackListener);
    }

     /**
      * 在容器中装载一个单选选项
      * @param  inflateLayout 弹出的容器
      * @param  description 描述文字
      * @param  val 单选选项的值 值
      * @param  isSelect 是否默认被选中
      * @param  clickListener 回调
      */
    public static RadioButton addRadioButton(LinearLayout inflateLayout, String description,
                                             String val,
                                             boolean isSelect,
                                             View.OnClickListener clickListener){

        // FILL_PARENT width with weight 1 lets several radio buttons added to the same horizontal
        // container share its width equally.
        View viewChild= View.inflate(inflateLayout.getContext(),R.layout.view_common_radiobtn_gray_orange , null);
        LinearLayout.LayoutParams textViewprams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewprams.weight = 1;
        viewChild.setLayoutParams(textViewprams);
        inflateLayout.addView(viewChild, inflateLayout.getChildCount());

        RadioButton  acProductTypeRbtn = (RadioButton) findViewById(viewChild, R.id.p_travel_reserve_product_type_radiobtn);
        acProductTypeRbtn.setText(description);
        acProductTypeRbtn.setChecked(isSelect);
        // The option value is stored as the view tag, so a shared click listener can read which
        // option was tapped from v.getTag().
        acProductTypeRbtn.setTag(val);
        acProductTypeRbtn.setOnClickListener(clickListener);

        // The RadioButton is returned so the caller can group it or uncheck it when another option
        // is picked. Each button sits in its own inflated row, so they are not in one RadioGroup
        // by default.
        return acProductTypeRbtn;
    }

     /**
      * 创建体验线性布局
      * @param  inflateLayout 弹出的容器
      * @param  orientation 是横向布局，还是纵向布局
      */
    public static LinearLayout createLinearLayout(LinearLayout inflateLayout, int orientation){
        // Weight 1 with FILL_PARENT width makes sibling boxes created by repeated calls split the
        // parent equally when the parent is horizontal.
        LinearLayout.LayoutParams ppwProductTypeBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ppwProductTypeBoxParams.weight=1;

        LinearLayout linearChild = new LinearLayout(inflateLayout.getContext());
        // orientation is expected to be LinearLayout.HORIZONTAL or LinearLayout.VERTICAL and is
        // passed straight through.
        linearChild.setOrientation(orientation);
        linearChild.setLayoutParams(ppwProductTypeBoxParams);
        inflateLayout.addView(linearChild, inflateLayout.getChildCount());

        return linearChild;
    }

     /**
      * 优化findViewById(),使调用更加简便。
      * @param  view       查找控件的容器
      * @param  res 控件的Res
      */
    public static   <T> T findViewById(View view, int res) {
        // The cast to T is unchecked. If the found view is not the type the caller assigns it to,
        // a ClassCastException is thrown at the caller's assignment, not here.
        return (T) view.findViewById(res);
    }

     /**
      * 优化findViewById(),使调用更加简便。并设置值。
      * @param  view       查找控件的容器
      * @param  res 控件的Res
      * @param  str 要设置控件的文字
      */
    public static <T extends TextView> T findViewByIdText(View view, int res,String str) {
        // Null or empty text clears the view instead of leaving layout text. The view is returned
        // so callers can chain setVisibility, as addTrainPassenger does.
        TextView ret = (TextView) view.findViewById(res);
        if(Validator.isNotEmpty(str)){
            ret.setText(str);
        }else{
            ret.setText("");
        }

        return (T) ret;
    }

     /**
      * 优化findViewById(),使调用更加简便。并设置值。
      * @param  view       查找控件的容器
      * @param  res 控件的Res
      * @param  str 要设置控件的文字
      */
    public static <T extends TextView> T findViewByIdTextHtml(View view, int res, String str) {
        TextView ret = (TextView) view.findViewById(res);
        // Unlike findViewByIdText, empty input leaves the current text in place. Non-empty input
        // is parsed as HTML, so font color tags are rendered.
        if(Validator.isNotEmpty(str)){
            ret.setText(Html.fromHtml(str));
        }

        return (T) ret;
    }

     /**
      * 创建航班简介列表
      * @param  inflateLayout       查找控件的容器
      * @param  isBack       是否往返
      * @param  domesticFlightSearchAdd 改签预定具体信息--数组
      */
    public static void addFlightCardView(LinearLayout inflateLayout,
                                         boolean isBack,
                                        POrderFlightTmp domesticFlightSearchAdd) {

        // Writes the whole flight object as JSON to the debug log on every call.
        Log.d("POrderFlightTmp",new Gson().toJson(domesticFlightSearchAdd));
        // One header card is added per leg of every flight, so a trip with two flights of two legs
        // each adds four cards in flight order.
        for(POrderFlightTmp.FlightBean flightBean : domesticFlightSearchAdd.getFlightList()){

            for(PFlightLegVo leg : flightBean.getLegList()){

                int layoutInView = R.layout.view_common_flight_reserve_header;

                //进入列表
                View child = View.inflate(inflateLayout.getContext(), layoutInView, null);
                inflateLayout.addView(child, inflateLayout.getChildCount());

                //在这里切换航班
                TextView tvIsbackLogo     = (TextView) child.findViewById(R.id.common_flight_reserve_iv_left_isback_logo);//类型显示去，还是返
                // The direction label starts hidden and is shown with the flight type text only
                // when isBack is false.
                tvIsbackLogo.setVisibility(View.GONE);
                if (!isBack) {
                    tvIsbackLogo.setVisibility(View.VISIBLE);
                    tvIsbackLogo.setText(child.getContext().getString(flightBean.getFlightTypeEnum().getValue()));

                }

                ImageView ivAirlineResIc  = (ImageView) child.findViewById(R.id.common_flight_reserve_iv_left_airplane_company_logo);// 航空公司图标
                //通航航空公司标记
                Bitmap airCompanyLogo = AssetsUtil.getImageFromAssetsFile(inflateLayout.getContext(), leg.getMarketAirlineCode());
                ivAirlineResIc.setImageBitmap(airCompanyLogo);
                TextView tvAirlineName    = (TextView) child.findViewById(R.id.common_flight_reserve_tv_left_airplane_company_name); //航空公司名称

                //判断共享航班
                String compSData = leg.getMarketAirlineShort() + leg.getMarketAirlineCode()
                        + leg.getMarketFlightNo();
                if(leg.getCarriageFlightNo() != null){
                    compSData= compSData + "("+ leg.getCarriageAirlineShort()+leg.getCarriageAirlineCode()+leg.getCarriageFlightNo()+")";
                }
                tvAirlineName.setText(compSData);

                TextView tvStartDate      = (TextView) child.findViewById(R.id.common_flight_reserve_tv_left_flight_date);//开始时刻

             // The take-off date is parsed as yyyy-MM-dd and shown in the format from the
             // common_trip_info_hotel_format string, so the display follows the app language.
             if(Validator.isNotEmpty(leg.getTakeOffDate())){
                 Date date = DateUtil.getDate(leg.getTakeOffDate(),"yyyy-MM-dd");
                 tvStartDate.setText(DateUtil.date2Str(date, inflateLayout.getContext().getString(R.string.common_trip_info_hotel_format)));
             }
                TextView tvStartAirport   = (TextView) child.findViewById(R.id.common_flight_reserve_tv_left_flight_start_place);//始发城市


                TextView tv_EndAirport    = (TextView) child.findViewById(R.id.common_flight_reserve_tv_right_flight_arrive_place);//到达城市
                ValidatorUtil.setTextVal(tvStartAirport, leg.getTakeOffCity());
                ValidatorUtil.setTextVal(tv_EndAirport, leg.getArriveCity());

                TextView tv_BeginTime  = (TextView) child.findViewById(R.id.common_flight_reserve_tv_left_flight_start_time);//从开始时间
                TextView tv_ArriveTime = (TextView) child.findViewById(R.id.common_flight_reserve_tv_right_flight_arrive_time);//到达时间
                ValidatorUtil.setTextVal(tv_BeginTime, leg.getTakeOffTime());
                ValidatorUtil.setTextVal(tv_ArriveTime, leg.getArriveTime());

                //始发、到达机场
                TextView tv_AirportBegin  = (TextView) child.findViewById(R.id.common_flight_reserve_tv_left_flight_start_airport);
                TextView tv_AirportEnd    = (TextView) child.findViewById(R.id.common_flight_reserve_tv_right_flight_arrive_airport);

                String takeOffStnTxt = leg.getTakeOffStnTxt();
                String arriveStnTxt = leg.getArriveStnTxt();

                // Station names of 6 or more characters have the city name removed. For a Depart
                // flight the take-off station loses the search's take-off city, and for other
                // flight types it loses the arrive city, since a return starts where the outbound
                // trip ended. With city "CityX", "CityX Airport" becomes " Airport". Names shorter
                // than 6 characters are left unchanged.
                if(takeOffStnTxt.length()>=6){
                    takeOffStnTxt = takeOffStnTxt.replace(
                            flightBean.getFlightTypeEnum()== PFlightEnum.FlightTypeEnum.Depart ?
                                    domesticFlightSearchAdd.getTakeOffCity():
                                    domesticFlightSearchAdd.getArriveCity(), "");
                }

                // Mirrors the take-off rule: a Depart flight strips the search's arrive city from
                // the arrival station, and other flight types strip the take-off city.
                if(arriveStnTxt.length()>=6){
                    arriveStnTxt = arriveStnTxt.replace(
                            flightBean.getFlightTypeEnum()== PFlightEnum.FlightTypeEnum.Depart ?
                                    domesticFlightSearchAdd.getArriveCity():
                                    domesticFlightSearchAdd.getTakeOffCity(), "");
                }
                //机场 航站楼
                ValidatorUtil.setTextVal(tv_AirportBegin, takeOffStnTxt + (leg.getTakeOffTerminal() == null ? "" : leg.getTakeOffTerminal()));
                // A null terminal adds nothing, so the text is just the trimmed station name.
                ValidatorUtil.setTextVal(tv_AirportEnd, arriveStnTxt + (leg.getArriveTerminal() == null ? "" : leg.getArriveTerminal()));

                findViewByIdText(child,R.id.common_flight_reserve_tv_airplane_name,leg.getMarketFlightName());

                TextView tvAcrossStopWord = findViewById(child,R.id.common_flight_reserve_tv_flight_center_accross_stop_word);//途径城市提示词
                TextView tvAcrossStopCity = findViewById(child,R.id.common_flight_reserve_tv_flight_center_accross_stop_city);//途径城市名称
                //判断直飞或者经停
                if (flightBean.isDirect()) {
                    // INVISIBLE rather than GONE keeps the stop-over views' space, so the center
                    // of direct and stop-over cards lines up. The stop city text itself is not
                    // filled here.
                    tvAcrossStopWord.setVisibility(View.INVISIBLE);
                    tvAcrossStopCity.setVisibility(View.INVISIBLE);
                }else {
                    tvAcrossStopWord.setVisibility(View.VISIBLE);
                    tvAcrossStopCity.setVisibility(View.VISIBLE);
                }
            }
        }
    }


     /**
      * 旅客选择条目，仅限机票中使用
      * @param  inflateLayout       查找控件的容器
      * @param  pTraveller          旅客信息
      * @param  iPersion            旅客是几号
      * @param  commonCallback      回调
      */
    public static void flightTraveller(LinearLayout inflateLayout, Integer iPersion, final PTraveller pTraveller,
                                                final CommonCallback<PTraveller> commonCallback) {

        View child= View.inflate(inflateLayout.getContext(), R.layout.view_p_flight_reserve_select_person, null);
        inflateLayout.addView(child, inflateLayout.getChildCount());
        // Index 0 shows the bare passenger title. Any other value is appended, so 2 gives the
        // title followed by "2", and a null index is appended by string concatenation as "null".
        if(iPersion !=null && iPersion==0){
            findViewByIdText(child,R.id.p_flight_reserve_select_person_tv_title,inflateLayout.getContext().getString(R.string.p_flight_reserve_tv_persion_name));
        }else{
            findViewByIdText(child,R.id.p_flight_reserve_select_person_tv_title,inflateLayout.getContext().getString(R.string.p_flight_reserve_tv_persion_name)+iPersion);
        }

        // findViewByIdText clears the name when getNameChi is empty, so a traveller without a
        // Chinese name shows a blank name.
        findViewByIdText(child,R.id.p_flight_reserve_select_person_tv_name,pTraveller.getNameChi());

        LinearLayout box = findViewById(child,R.id.p_flight_reserve_select_person_ll_box);
        // The whole box is clickable and hands back the same traveller object this row was built
        // with, so the caller can tell which passenger was tapped.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCallback.onCallBack(pTraveller);
            }
        });
    }

    /**
     * 通行证机票见面，做选择使用的
     */
    public static void addPTravelOrderConfirmPassageSelect(final LinearLayout        linearLayout, final PTravelEnum.PersionTypeEnum type, String title,final String description,
                                                                            final CommonCallback<KeyValueCheck<PTravelEnum.PersionTypeEnum>>     commonCallback){
        //具体信息的先拿成员，然后遍历控件赋值进去

        View viewOneCommon= View.inflate(linearLayout.getContext(), R.layout.view_p_travel_order_confirm_passage_select, null);
        // Each call adds one selectable row. The description travels both as the title view's tag
        // and as the key of the reported KeyValueCheck, with the enum type as its value.
        linearLayout.addView(viewOneCommon, linearLayout.getChildCount());

        LinearLayout linearLayoutSelectBox =  findViewById(viewOneCommon,R.id.p_travel_order_confirm_passage_ll_select_box);
        linearLayoutSelectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new KeyValueCheck is made on every tap, so the caller gets a fresh pair each
                // time rather than a shared one.
                commonCallback.onCallBack(new KeyValueCheck<PTravelEnum.PersionTypeEnum>(description,type));
            }
        });

        TextView titleRight = findViewById(viewOneCommon,R.id.p_travel_order_confirm_passage_select_tv_title);
        titleRight.setText(title);
        titleRight.setTag(description);

    }

     /**
      * 通行证机票见面，做选择使用的
      * @param  linearLayout         查找控件的容器
      * @param  title                描述
      * @param  person               旅客信息
      * @param  commonCallback       回调
      * @return void
      */
    public static void addPTravelOrderConfirmPassageSelect(final LinearLayout linearLayout, String title,
                                                           final PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean person,
                                                           final CommonCallback<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> commonCallback){
        //具体信息的先拿成员，然后遍历控件赋值进去

        View viewOneCommon= View.inflate(linearLayout.getContext(), R.layout.view_p_travel_order_confirm_passage_select, null);
        // Same layout as the enum overload, but this row reports the passed person object and also
        // fills the name line.
        linearLayout.addView(viewOneCommon, linearLayout.getChildCount());

        LinearLayout linearLayoutSelectBox =  findViewById(viewOneCommon,R.id.p_travel_order_confirm_passage_ll_select_box);
        linearLayoutSelectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set even when person is null, so a tap then reports null.
                commonCallback.onCallBack(person);
            }
        });

        findViewByIdText(viewOneCommon,R.id.p_travel_order_confirm_passage_select_tv_title,title);

        // The Chinese name wins over the English name. When both are empty the name view keeps its
        // layout text, because neither branch calls findViewByIdText.
        if(null != person){
            if(Validator.isNotEmpty(person.getPersonNameCn())){
                findViewByIdText(viewOneCommon,R.id.p_travel_order_confirm_passage_select_tv_name,person.getPersonNameCn());
            }else if(Validator.isNotEmpty(person.getPersonNameEn())){
                findViewByIdText(viewOneCommon,R.id.p_travel_order_confirm_passage_select_tv_name,person.getPersonNameEn());
            }
        }

    }
     /**
      * 姓名数量价格
      * @param  linearLayout         查找控件的容器
      * @param  name                姓名部分显示的文字
      * @param  number              数量显示的文字
      * @param  price               显示的文字
      * @return void
      */
    public static void addTravelCost(LinearLayout linearLayout , String name , String number  , String price ) {
        //具体信息的先拿成员，然后遍历控件赋值进去
        View viewOneCommon= View.inflate(linearLayout.getContext(), R.layout.view_dialog_travel_cost_details_item, null);
        // Each call adds one name, quantity and price line. Null or empty values show as blank,
        // since findViewByIdText clears them.
        linearLayout.addView(viewOneCommon, linearLayout.getChildCount());

        findViewByIdText(viewOneCommon,R.id.dialog_travel_cost_details_tv_name,name);
        findViewByIdText(viewOneCommon,R.id.dialog_travel_cost_details_tv_number,number);
        findViewByIdText(viewOneCommon,R.id.dialog_travel_cost_details_tv_price,price);
    }
     /**
      * 用来向布局中添加 有关列车座位的条目
      * @param  linearLayout  查找控件的容器
      * @param  isBack        是否来回
      * @param  date          时间
      * @param  type          查询类型 - 去   还是 返回
      * @param  bean          具体天数的详情
      * @param  price         座位的详情
      * @return void
      */
    public static void addTrainSit(LinearLayout         linearLayout,
                                   boolean              isBack,
                                   Long                 date,
                                   TrainEnum.TrainQueryTypeEnum type,
                                   TrainAvailInfosBean bean,
                                   TrainSit            price){

        // Adds one train leg summary. The direction icon, date, seat type, price, times, stations,
        // station badges, duration, extra arrival days and train code are filled in that order.
        View  viewOneCommon = View.inflate(linearLayout.getContext(), R.layout.view_c_train_check_order_ticket, null);

        linearLayout.addView(viewOneCommon, linearLayout.getChildCount());

        //列车去回
        ImageView img_go      = findViewById(viewOneCommon,R.id.c_train_check_order_img_go) ;
        // When isBack is false the icon shows: a Single query gets the go icon and any other query
        // type gets the return icon. When isBack is true the icon is removed with GONE.
        if(!isBack){
            img_go.setVisibility(View.VISIBLE);
            if (type == TrainEnum.TrainQueryTypeEnum.Single){
                img_go.setImageResource(R.mipmap.ic_2b_train_go);
            }else{
                img_go.setImageResource(R.mipmap.ic_2b_train_return);
            }
        }else{
            img_go.setVisibility(View.GONE);
        }

        // date is epoch milliseconds and is shown in the format from the
        // common_trip_info_hotel_format string. A null date leaves the layout's date text.
        if(date != null){
            findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_date,
                    DateUtil.date2Str(new Date(date),linearLayout.getContext().getString(R.string.common_trip_info_hotel_format)));
        }

        //列车类型编号
        if(Validator.isNotEmpty(price.getType())){
            // Colons are removed from the seat type, so a type such as "Second:" shows as
            // "Second". An empty type leaves the layout text.
            findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_sit,price.getType().replace(":",""));
        }

        //列车票价格
        findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_price,price.getPrice());

        findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_star_time, bean.getStartTime());
        findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_end_time, bean.getArriveTime());

        //列车出发到站
        findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_star_add,bean.getFromStationName());
        findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_end_add,bean.getToStationName());

        //根据特定的字段
        ImageView img_star = findViewById(viewOneCommon,R.id.c_train_check_order_img_star);
        ImageView img_end  = findViewById(viewOneCommon,R.id.c_train_check_order_img_end) ;

        // "1" marks the origin station, and any other non-empty value gets the intermediate badge.
        // An empty value hides the badge entirely.
        if(Validator.isNotEmpty(bean.getIsStart())){
            if("1".equals(bean.getIsStart())){
                img_star.setImageResource(R.mipmap.ic_station_originating);
            }else{
                img_star.setImageResource(R.mipmap.ic_station_intermediate);
            }
        }else{
            img_star.setVisibility(View.GONE);
        }
        if(Validator.isNotEmpty(bean.getIsEnd())){
            if("1".equals(bean.getIsEnd())){
                img_end.setImageResource(R.mipmap.ic_station_terminal);
            }else{
                img_end.setImageResource(R.mipmap.ic_station_intermediate);
            }
        }else{
            img_end.setVisibility(View.GONE);
        }

        // The run time is expected as "HH:mm". With "02:35" the hour 2 is above 0, giving "2" +
        // hour unit + "35" + minute unit. With "00:45" the hour part is dropped, leaving "45" +
        // minute unit. A non-numeric hour leaves runTime empty, which clears the duration view.
        if(Validator.isNotEmpty(bean.getRunTime())){
            String   runTime = "";
            String runtime = bean.getRunTime();
            String[] subrun = runtime.split(":");
            if(Validator.isNumber(subrun[0])){
                Integer hour = Integer.parseInt(subrun[0]);
                if(hour>0){
                    runTime = hour +linearLayout.getContext().getString(R.string.c_train_query_list_hour);
                }
                runTime = runTime + subrun[1] +linearLayout.getContext().getString(R.string.c_train_query_list_mm);
            }
            findViewByIdText(viewOneCommon,R.id.c_train_ccheck_order_tv_duration,runTime);
        }

        // "0" or an empty value clears the extra-day marker. Any other value is shown as is with a
        // leading "+" and the day character, so "1" becomes "+1天".
        if(Validator.isNotEmpty(bean.getArriveDay())){
            if(bean.getArriveDay().equals("0")){
                findViewByIdText(viewOneCommon,R.id.item_tv_arrive_day,"");
            }else{
                findViewByIdText(viewOneCommon,R.id.item_tv_arrive_day,"+" + bean.getArriveDay() + "天");
            }
        }else{
            findViewByIdText(viewOneCommon,R.id.item_tv_arrive_day,"");
        }

        //班次
        findViewByIdText(viewOneCommon,R.id.c_train_check_order_tv_no, bean.getTrainCode());
    }


    /**
     * Adds one passenger row, picks and marks the certificate to show, shows 12306 and
     * verification state, and opens the edit screen on tap. The delete button removes the row and
     * reports the traveller. Returns the inflated row so the caller can track or replace it.
     */
    public static   View addTrainPassenger(final TbiAppActivity activity,int index,
                                           LinearLayout         linearLayout,
                                           final CTraveller cNewTraveller ,
                                           boolean              isFirst,
                                           final CommonCallback<CTraveller> disCallback){
        //具体信息的先拿成员，然后遍历控件赋值进去
        View  viewOneCommon = View.inflate(linearLayout.getContext(), R.layout.view_c_train_check_order_passenger, null);
        linearLayout.addView(viewOneCommon, linearLayout.getChildCount());

        ImageView imgPassenger = findViewById(viewOneCommon,R.id.c_train_check_order_passenger_img);

        View rl_content= findViewById(viewOneCommon,R.id.rl_content);

        //旅客乘客的姓名
        findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_name, cNewTraveller.getName());

        // The label uses the passenger number in an HTML font color tag. Non-empty HTML replaces
        // the name set just above, so this view ends up showing the label. English locales show
        // only the colored number with NumUtil's ordinal suffix instead of the localized word.
        String label = activity.getString(R.string.c_train_edit_passage)+"<font color='#FF5307'>"+" "+index+"</font>";
        findViewByIdTextHtml(viewOneCommon,R.id.c_train_check_order_passenger_tv_name,LanguageSeting.getCurLanguage(activity).contains("en") ? "<font color='#FF5307'>"+" "+index+NumUtil.ordinalSuffix(index)+"</font>":label);

        //旅客乘客证件号
        String certCred = ""; //证件号
        // Certificate choice is ordered: the first ID card wins. If none is found, the first
        // passport is used. The chosen certificate is flagged canCheck and defaultCheck, and the
        // click handler below relies on those flags to pass it on as the default.
        if(ListUtil.isNotEmpty(cNewTraveller.getCertInfos())) {
            for (CNewCertificate cert : cNewTraveller.getCertInfos()) {
                LogMe.e("证件信息" + cert.toString());
                if (BCertTypeEnum.SFZ.getCode() == cert.getCertType()) { //身份证
                    cert.getCertTypeName();
                    cert.getCertNo();
                    cert.setCanCheck(true);
                    cert.setDefaultCheck(true);
                    certCred = cert.getCertTypeName() + " " + cert.getCertNo();
                    findViewByIdText(viewOneCommon,R.id.tv_name, cNewTraveller.getName());
                    findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id, certCred);
                    break;
                }
            }

            if(Validator.isEmpty(certCred)){
                for (CNewCertificate cert : cNewTraveller.getCertInfos()) {

                    // For a passport the name line gets the name on the certificate appended right
                    // after the traveller name, with no separator.
                    if (BCertTypeEnum.HZ.getCode() == cert.getCertType()) { //护照
                        cert.getCertTypeName();
                        cert.getCertNo();
                        cert.setCanCheck(true);
                        cert.setDefaultCheck(true);
                        certCred = cert.getCertTypeName() + " " + cert.getCertNo();
                        findViewByIdText(viewOneCommon,R.id.tv_name, cNewTraveller.getName() + cert.getNameOnCert());
                        findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id,certCred);
                        break;
                    }
                }
            }

            // With no ID card or passport, the name shows alone and the certificate line is
            // cleared, so no certificate is flagged here.
            if(Validator.isEmpty(certCred)){
                findViewByIdText(viewOneCommon,R.id.tv_name, cNewTraveller.getName());
                findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id, "");
            }

            // A "2" hides the certificate line, after overwriting it with the name, and shows the
            // not-12306 message in the status view. Any other value keeps the status view
            // INVISIBLE.
            if("2".equals(cNewTraveller.getIs12306Passager())){
                findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id,cNewTraveller.getName()).setVisibility(View.INVISIBLE);//提示词
                findViewByIdText(viewOneCommon,R.id.tv_passager_staus, activity.getString(R.string.not_12306_passager)).setVisibility(View.VISIBLE);
            }else{
                findViewByIdText(viewOneCommon,R.id.tv_passager_staus, activity.getString(R.string.not_12306_passager)).setVisibility(View.INVISIBLE);
            }

            // This runs after the 12306 check and writes to the same status view for "2" and "3",
            // so those verification prompts replace the not-12306 message. "1" uses a separate
            // status view. Any other value hides that view but leaves the shared status view as
            // the 12306 check left it.
            if("1".equals(cNewTraveller.getIsHeYan())){
                findViewByIdText(viewOneCommon,R.id.tv_heyan_status, activity.getString(R.string.yiheyan)).setVisibility(View.VISIBLE);//提示词
            }else if("2".equals(cNewTraveller.getIsHeYan())){
                findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id,cNewTraveller.getName()).setVisibility(View.INVISIBLE);//提示词
                findViewByIdText(viewOneCommon,R.id.tv_passager_staus, activity.getString(R.string.please_heyan_passager)).setVisibility(View.VISIBLE);//提示词
            }else if("3".equals(cNewTraveller.getIsHeYan())){
                findViewByIdText(viewOneCommon,R.id.tv_passager_staus, activity.getString(R.string.please_cert_heyan_passager)).setVisibility(View.VISIBLE);//提示词
                findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id,cNewTraveller.getName()).setVisibility(View.INVISIBLE);
            }else{
                findViewByIdText(viewOneCommon,R.id.tv_heyan_status, "").setVisibility(View.INVISIBLE);//提示词
            }

            imgPassenger.setVisibility(View.VISIBLE);

        }else{
            // With no certificates, only the name is shown and the certificate line is cleared.
            // None of the 12306 or verification status is applied.
            imgPassenger.setVisibility(View.VISIBLE);
            findViewByIdText(viewOneCommon,R.id.tv_name, cNewTraveller.getName());
            findViewByIdText(viewOneCommon,R.id.c_train_check_order_passenger_tv_id, "");
        }

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen gets a CTrainPassage snapshot: passenger id, name, the first
                // mobile only, the first certificate flagged canCheck and defaultCheck, the full
                // certificate list and the verification state. The intent is built with the
                // application context but started from the activity, so the result returns to that
                // activity under request code 1005.
                Intent intent=new Intent(TbiApplication.mContext, CTrainEditPassageActivity.class);
                CTrainPassage trainPassage = new CTrainPassage();
                trainPassage.setUid(cNewTraveller.getPassagerId());
                trainPassage.setName(cNewTraveller.getName());
                if(ListUtil.isNotEmpty(cNewTraveller.getMobiles())){
                    trainPassage.setTel(cNewTraveller.getMobiles().get(0));
                }

                if(ListUtil.isNotEmpty(cNewTraveller.getCertInfos())) {

                    for (CNewCertificate cert : cNewTraveller.getCertInfos()) {

                        if (cert.isCanCheck() && cert.isDefaultCheck()) { //默认选中的证件

                            trainPassage.setcCertificate(cert);
                            break;
                        }

                    }
                }

                trainPassage.setCertInfos(cNewTraveller.getCertInfos());
                trainPassage.setIsHeYan(cNewTraveller.getIsHeYan());
                intent.putExtra("trainPassage",trainPassage);
                activity.startActivityForResult(intent,1005);
            }
        });

        Button btn_delPassager = findViewById(viewOneCommon,R.id.c_train_check_order_passenger_btn_del);
        // The first passenger's delete button is hidden, so that row can never be removed through
        // this button.
        if(isFirst){
            btn_delPassager.setVisibility(View.GONE);
        }
        btn_delPassager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup)v.getParent().getParent().getParent()).removeView((View)v.getParent().getParent());
                disCallback.onCallBack(cNewTraveller);
            }
        });

        return viewOneCommon;
    }

     /**
      * 拼车两个筛选条件位置
      * @param  linearLayout         查找控件的容器
      * @param  stations             站点
      * @return void
      */
    public static void addFilterStations(LinearLayout linearLayout, final List<KeyValueCheck<String>> stations){
        // Shows at most the first two stations as checkboxes, and any further entries are ignored.
        // An empty or null list adds the row with both checkboxes left unbound.
        View viewOneCommon= View.inflate(linearLayout.getContext(), R.layout.view_dialog_train_filter_chk_item, null);
        linearLayout.addView(viewOneCommon, linearLayout.getChildCount());
        if(ListUtil.isNotEmpty(stations)){
            KeyValueCheck<String> stationsZero = stations.get(0);
            final CheckBox view_dialog_chk_one = findViewById(viewOneCommon,R.id.view_dialog_chk_one);
            view_dialog_chk_one.setText(stationsZero.getKey());
            view_dialog_chk_one.setChecked(stationsZero.isCheck());
            // Each tap writes the checkbox's state back into the caller's list entry, so the list
            // itself holds the current filter state when the dialog is read.
            view_dialog_chk_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stations.get(0).setCheck( view_dialog_chk_one.isChecked());
                }
            });

            final CheckBox view_dialog_chk_two = findViewById(viewOneCommon,R.id.view_dialog_chk_two);
            // With only one station the second checkbox is removed with GONE, so the single
            // checkbox can take its space.
            if(stations.size()>=2) {
                KeyValueCheck<String> stationsOne = stations.get(1);
                view_dialog_chk_two.setText(stationsOne.getKey());
                view_dialog_chk_two.setChecked(stationsOne.isCheck());
                view_dialog_chk_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stations.get(1).setCheck(view_dialog_chk_two.isChecked());
                    }
                });
            }else{
                view_dialog_chk_two.setVisibility(View.GONE);
            }
        }
    }
}
