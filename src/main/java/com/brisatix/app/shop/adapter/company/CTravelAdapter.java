/*
 * Binds a list of travel entries (flight, hotel, train, car) into recycler rows and, when a row's
 * button is tapped, builds and shows a detail dialog for that entry. onCreateViewHolder inflates
 * one shared row layout. onBindViewHolder branches on the entry's numeric type together with its
 * matching sub-object to fill the header, the start and end labels, the icon and the name, and
 * then sets start and end dates for every row. The click listener repeats the same type dispatch
 * to fill the dialog rows, and each dialog's service button dismisses the dialog and asks the
 * hosting TbiAppActivity to call. Strings and the Activity come from the fragment given to the
 * constructor, so that fragment must be attached both while binding and when a row is tapped.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.common.CommonTraveViewHolder;
import com.brisatix.app.shop.constant.CarOrderTypeEnum;
import com.brisatix.app.shop.constant.CarTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.view.dialog.DialogCommonTripDetails;

import java.util.Date;

public class CTravelAdapter extends XRefreshviewRecyclerAdapter<CTravel.PersonalJourneyListResponse, CommonTraveViewHolder> {

    /**
     * Supplies every localized string and the Activity used for date formatting, the dialog and
     * the service call; it is set once in the constructor and never replaced.
     */
    private Fragment commonTripFragment;

    public CTravelAdapter(Fragment commonTripFragment) {
        this.commonTripFragment = commonTripFragment;
    }

    @Override
    public CommonTraveViewHolder getViewHolder(View view) {
        // Wraps an existing view with the same true flag that onCreateViewHolder passes, so both
        // creation paths yield identically configured holders.
        return new CommonTraveViewHolder(view, true);
    }

    @Override
    public CommonTraveViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // All four travel types share this one layout; the binding branches only change texts, the
        // icon and the tip visibility.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_trip_flight_hotel, parent, false);
        return new CommonTraveViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(CommonTraveViewHolder holder, int position, boolean isItem) {
        final CTravel.PersonalJourneyListResponse cTravel = list.get(position);
        // Holders are recycled, so the second address line is hidden first on every bind and only
        // the car branch turns it back on; without this, a former car row rebound to a flight
        // would keep the extra line.
        holder.isShowMsg2(false);
        // type 1 机票 2酒店 3 火车 4 用车(可能为空)
        if (cTravel.getType() != null) {
            // Each branch needs both the type and its sub-object: type 1 with null flight info
            // matches no branch, so the header, icon and name keep whatever the recycled holder
            // last showed, while the dates below are still set.
            if (cTravel.getType().intValue() == 1 && cTravel.getPersonalFlightInfos() != null) {
                holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.common_trip_info_type_flight) + " | " + cTravel.getTravelDataStrMMDD(commonTripFragment.getActivity()));
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, cTravel.getPersonalFlightInfos().getDepAirport());
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, cTravel.getPersonalFlightInfos().getArrAirport());
                // Company name and flight number are joined with no separator, and a null part is
                // rendered as the text "null" by Java string concatenation.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, cTravel.getPersonalFlightInfos().getCompanyName() + cTravel.getPersonalFlightInfos().getFlightNo());
                holder.common_trip_flight_hotel_img_reach.setImageResource(R.mipmap.ic_order_air_small);
                // Putting the literal first makes the comparison null-safe for isInter. Every
                // branch null-checks tvInterAirTips before using it and sets its visibility, so a
                // recycled row does not keep a stale tip.
                if ("1".equals(cTravel.getPersonalFlightInfos().getIsInter()) && holder.tvInterAirTips != null) {
                    holder.tvInterAirTips.setVisibility(View.VISIBLE);
                } else {
                    if (holder.tvInterAirTips != null)
                        holder.tvInterAirTips.setVisibility(View.GONE);
                }
            } else if (cTravel.getType().intValue() == 2 && cTravel.getHotel() != null) {
                if (holder.tvInterAirTips != null)
                    holder.tvInterAirTips.setVisibility(View.GONE);
                holder.common_trip_flight_hotel_img_reach.setImageResource(R.mipmap.ic_order_hotel_small);
                holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.common_trip_info_type_hotel) + " | " + cTravel.getTravelDataStrMMDD(commonTripFragment.getActivity()));
                // Hotel rows show two fixed labels where the other types show origin and
                // destination.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, commonTripFragment.getString(R.string.common_trip_info_hotel_left));
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, commonTripFragment.getString(R.string.common_trip_info_hotel_right));
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, cTravel.getHotel().getHotelName());
            } else if (cTravel.getType().intValue() == 3 && cTravel.getTrain() != null) {
                if (holder.tvInterAirTips != null)
                    holder.tvInterAirTips.setVisibility(View.GONE);
                CTravel.TrainJourneyItem train = cTravel.getTrain();
                holder.common_trip_flight_hotel_img_reach.setImageResource(R.mipmap.ic_order_train_small);
                // The train header appends the raw trainDate string, whereas flights and hotels
                // use the entry's own MMDD formatting.
                holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.dialog_common_trip_details_title_train) + " | "
                        + train.getTrainDate());
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, train.getFromStationNameCn());
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, train.getToStationNameCn());
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, train.getCheci());
            } else if (cTravel.getType().intValue() == 4 && cTravel.getCar() != null) {
                if (holder.tvInterAirTips != null)
                    holder.tvInterAirTips.setVisibility(View.GONE);
                CTravel.CarJourenyItem car = cTravel.getCar();
                holder.common_trip_flight_hotel_img_reach.setImageResource(R.mipmap.ic_order_car_samll);
                // startTime is a string of epoch milliseconds, parsed with Long.valueOf, which
                // throws on non-numeric text. When it is null, the header shows the title alone.
                if (car.getStartTime() != null) {
                    holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.dialog_common_trip_details_title_car) + " | " + DateUtil.date2Str(new Date(Long.valueOf(car.getStartTime())), "MM月dd日"));
                } else {
                    holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.dialog_common_trip_details_title_car));
                }
                // Car rows use both address lines: the first pairs the start-address label with
                // the start address, and the second pairs the end-address label with the end
                // address.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, commonTripFragment.getString(R.string.dialog_common_trip_details_car_start_address));
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg,
                        car.getStartAddress());

                holder.isShowMsg2(true);
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg2, commonTripFragment.getString(R.string.dialog_common_trip_details_car_end_address));
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg2,
                        car.getEndAddress());

                // The name slot shows the localized name resource of the car type, found by
                // looking up carType in CarTypeEnum.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, commonTripFragment.getString(CarTypeEnum.getEnum(car.getCarType()).getName()));
            }
        }
        // Start and end dates are written for every row, including rows whose type is null or
        // matched no branch, using the entry's own formatting with the Activity.
        ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start,
                cTravel.getStartDate(commonTripFragment.getActivity()));
        ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end,
                cTravel.getEndDate(commonTripFragment.getActivity()));
        // A new listener replaces the previous one on each bind and captures the final cTravel, so
        // a tap always opens the entry that was last bound to this holder.
        holder.common_trip_flight_hotel_tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap; the value 85 is passed to
                // setWidthPercentage.
                final DialogCommonTripDetails dialogCommonTripDetails = new DialogCommonTripDetails(commonTripFragment.getActivity());
                dialogCommonTripDetails.setWidthPercentage(85);
                // When the type is null, or the type and sub-object pair matches no branch, the
                // dialog is still shown further down, but without a title, rows or a button.
                if (cTravel.getType() == null) {
                    // No type: nothing to fill.
                } else if (cTravel.getType().intValue() == 1 && cTravel.getPersonalFlightInfos() != null) {
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_flight));
                    dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_details_date), cTravel.getTravelDataStr(commonTripFragment.getActivity()));
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_details_time), cTravel.getPersonalFlightInfos().getFlightTime(commonTripFragment.getActivity()));
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_details_takeoff_stn), cTravel.getPersonalFlightInfos().getDepAirport());
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_details_arrive_stn), cTravel.getPersonalFlightInfos().getArrAirport());

                    // Only the company name is guarded against null; the flight number is appended
                    // unchanged, so a flight with no company shows as a space followed by the
                    // number.
                    String comPanyStr = cTravel.getPersonalFlightInfos().getCompanyName() != null ? cTravel.getPersonalFlightInfos().getCompanyName() : "";
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.dialog_common_trip_details_flight_details), comPanyStr + " " + cTravel.getPersonalFlightInfos().getFlightNo());
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_airplane_ticket));
                    // The service button dismisses the dialog first and then casts the host
                    // Activity to TbiAppActivity to call; the cast throws ClassCastException if
                    // the fragment sits in any other Activity. All four branches share this
                    // pattern.
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogCommonTripDetails.dismiss();
                            ((TbiAppActivity) commonTripFragment.getActivity()).call();
                        }
                    });
                } else if (cTravel.getType().intValue() == 2 && cTravel.getHotel() != null) {
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_hotel));
                    // Hotel arrival and departure dates are formatted by the hotel object itself,
                    // not by the travel entry.
                    dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_start_date), cTravel.getHotel().getArriveDateStr(commonTripFragment.getActivity()));
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_end_date), cTravel.getHotel().getLeaveDateStr(commonTripFragment.getActivity()));
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_name), cTravel.getHotel().getHotelName());
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_contact_number), cTravel.getHotel().getContactNumber());
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_address), cTravel.getHotel().getAddress());
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_hotel));
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogCommonTripDetails.dismiss();
                            ((TbiAppActivity) commonTripFragment.getActivity()).call();
                        }
                    });
                } else if (cTravel.getType().intValue() == 3 && cTravel.getTrain() != null) {
                    CTravel.TrainJourneyItem train = cTravel.getTrain();
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_train_dailog));
                    // Rows 1 and 2 both use the time label: row 1 holds the train date and row 2
                    // holds start and end times joined by a dash, for example 08:00-10:30.
                    dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_details_time), train.getTrainDate());
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_details_time), train.getStartTime() + "-" + train.getEndTime());
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_start_train_station), train.getFromStationNameCn());
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_arrive_train_station), train.getToStationNameCn());
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.dialog_common_trip_arrive_train_chenci), train.getCheci());
                    // A null seat value becomes an empty string, so row 6 always receives text.
                    dialogCommonTripDetails.setRow6(commonTripFragment.getString(R.string.c_train_order_detail_sit), train.getSiteInfo() != null ? train.getSiteInfo() : "");
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_train));
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogCommonTripDetails.dismiss();
                            ((TbiAppActivity) commonTripFragment.getActivity()).call();
                        }
                    });
                } else if (cTravel.getType().intValue() == 4 && cTravel.getCar() != null) {
                    CTravel.CarJourenyItem car = cTravel.getCar();
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_car_dialog));// 标题
                    // Row 1 is filled only when a start time exists; the millisecond string is
                    // parsed just as in the list row, but with a date pattern taken from a string
                    // resource.
                    if (car.getStartTime() != null) {
                        dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_use_time), DateUtil.date2Str(new Date(Long.valueOf(car.getStartTime())), commonTripFragment.getString(R.string.common_trip_info_trip_data_time)));// 用车时间
                    }
                    // The car-type row resolves the order type through CarOrderTypeEnum, unlike
                    // the list row, which uses CarTypeEnum on carType.
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_use_car_type), commonTripFragment.getString(CarOrderTypeEnum.getEnum(car.getOrderType()).getName()));// 用车类型
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_details_car_start_address), car.getStartAddress());// 出发地址
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_details_car_end_address), car.getEndAddress());// 结束地址
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.c_old_order_details_car_driver_name), car.getDriverName());// 司机姓名
                    dialogCommonTripDetails.setRow6(commonTripFragment.getString(R.string.c_old_order_details_car_driver_tel), car.getDriverPhone());// 联系电话
                    dialogCommonTripDetails.setRow7(commonTripFragment.getString(R.string.c_old_order_details_car_driver_number), car.getDriverNO());// 车牌号码
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_car));
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogCommonTripDetails.dismiss();
                            ((TbiAppActivity) commonTripFragment.getActivity()).call();
                        }
                    });
                }
                // show() runs on every tap, whichever branch was taken above.
                dialogCommonTripDetails.show();
            }
        });
    }
}
