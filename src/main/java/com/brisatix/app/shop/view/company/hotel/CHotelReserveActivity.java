/*
 * Company-side hotel booking form built on the shared reserve activity. onCreate first sets up the
 * policy-violation panel, then lays out rooms (initRooms), fills the travel-info block and
 * cost-centre text (showNew) and prepares the contact picker (initContact). Travellers start in
 * one room each; picking a room count redistributes them through loadContentByRoomsChoose, and the
 * adapter's callback reports who is still unassigned. On submit, nextStepClk validates the
 * violation reason, travel info and room occupancy, then writes them into the inherited
 * orderHotelInfo.
 */
package com.brisatix.app.shop.view.company.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.CHotelReserveAdapter;
import com.brisatix.app.shop.constant.GuaranteeCheckTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.common.OrderHotelRoom;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.company.CNewTraveOrder;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.event.OnCHotelReserveCallback;
import com.brisatix.app.shop.service.impl.CTravellerServiceImpl;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.BOldTravelInfo;
import com.brisatix.app.shop.util.view.CustomField;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelReserveActivity;
import com.brisatix.app.shop.view.dialog.DialogCenterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CHotelReserveActivity extends CommonHotelReserveActivity<HotelService> {

    @BindView(R.id.view_travel_info)
    BOldTravelInfo bTravelInfo;
    @BindView(R.id.common_hotel_reserve_sel_ll_solo)
    LinearLayout common_hotel_reserve_sel_ll_solo;
    @BindView(R.id.common_hotel_reserve_sel_ll_many)
    LinearLayout common_hotel_reserve_sel_ll_many;
    @BindView(R.id.c_hotel_reserve_icon_conform)
    TextView c_hotel_reserve_icon_conform;
    @BindView(R.id.c_hotel_reserve_breach_guarantee_tv_type)
    TextView c_hotel_reserve_breach_guarantee_tv_type;
    @BindView(R.id.c_hotel_reserve_breach_guarantee_tv_reason)
    TextView c_hotel_reserve_breach_guarantee_tv_reason;
    @BindView(R.id.c_hotel_reserve_breach_guarantee)
    LinearLayout c_hotel_reserve_breach_guarantee;
    @BindView(R.id.c_hotel_reserve_box_rv)
    RecyclerView c_hotel_reserve_box_rv;
    @BindView(R.id.c_new_hotel_reserve_cost_center)
    LinearLayout c_new_hotel_reserve_cost_center;
    @BindView(R.id.c_new_hotel_reserve_ll_customization)
    LinearLayout c_new_hotel_reserve_ll_customization;
    @BindView(R.id.c_hotel_fit)
    TextView ivHotelFit;

    /**
     * Number of room-count choices offered, set from rooms.length in initRooms.
     */
    private int roomNum;
    private CHotelReserveAdapter cHotelReserveAdapter;
    /**
     * HTML text of cost-centre names for travellers and cohabitants, built in showNew and shown by
     * the cost-centre dialog.
     */
    private String costCenterNames;
    private List<CustomField> customFields;
    /**
     * Stay dates that prefill the travel-info block; they start from the hotel's arrival and
     * departure dates and are replaced by the date picker result (request 2001).
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    private String businessStartDateStr;
    /**
     * Listener for manually entered violation reasons, held so onDestroy can release it.
     */
    private Subscription breachReasonSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When the room is outside the travel policy, the violation panel is shown; nextStepClk
        // keys on this panel's visibility to make a reason mandatory.
        if (!hotel.isRoomTravelPolicy()) {
            c_hotel_reserve_breach_guarantee.setVisibility(View.VISIBLE);
            c_hotel_reserve_breach_guarantee_tv_type.setText(getString(R.string.c_hotel_reserve_breach_guarantee_tv_type));
            c_hotel_reserve_icon_conform.setVisibility(View.VISIBLE);
            c_hotel_reserve_icon_conform.setText(getString(R.string.not_fit_string));
            // Any non-empty String posted on the default RxBus becomes the violation reason, and
            // the tag marks it as manually entered; the null check guards against the reason view
            // being null when an event arrives.
            breachReasonSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (Validator.isNotEmpty(s)) {
                        if (c_hotel_reserve_breach_guarantee_tv_reason != null) {
                            c_hotel_reserve_breach_guarantee_tv_reason.setTag(getString(R.string.common_flight_manual_input));
                            c_hotel_reserve_breach_guarantee_tv_reason.setText(s);
                        }
                    }
                }
            });
        } else {
            c_hotel_reserve_breach_guarantee.setVisibility(View.GONE);
            c_hotel_reserve_icon_conform.setVisibility(View.GONE);
            ivHotelFit.setVisibility(View.VISIBLE);
        }
        // These are read before showNew, which copies them into the travel-info block.
        hotelStartDateStr = hotel.getArrivalDate();
        hotelEndDateStr = hotel.getDepartureDate();
        bTravelInfo.setOrderTypeEnum(OrderTypeEnum.HOTEL);
        //初始化房间数据
        initRooms();
        showNew();
        initContact();
    }

    /**
     * Sets up the booking contact: selContact and the first contactList entry both come from the
     * logged-in user, with the first mobile and first email when present. Each traveller is then
     * added as a further choice unless CarContact.equals reports it matches the user entry. With
     * exactly one traveller the picker is disabled.
     */
    private void initContact() {
        // These are two separate objects: selContact is the current selection handed to the
        // picker, and contact is the user's fixed entry in the list.
        selContact = new CarContact();
        CarContact contact = new CarContact();
        if (userBaseInfo != null) {
            common_hotel_reserve_contact_et_name.setText(userBaseInfo.getName());
            selContact.setParId(userBaseInfo.getUid());
            selContact.setName(userBaseInfo.getName());
            contact.setParId(userBaseInfo.getUid());
            contact.setName(userBaseInfo.getName());

            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                common_hotel_reserve_contact_et_tel.setText(userBaseInfo.getMobiles().get(0));
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
                contact.setPhone(userBaseInfo.getMobiles().get(0));
            }

            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                c_hotel_reserve_contact_et_email.setText(userBaseInfo.getEmails().get(0));
                selContact.setEmail(userBaseInfo.getEmails().get(0));
                contact.setEmail(userBaseInfo.getEmails().get(0));
            }

        }
        contactList = new ArrayList<>();
        contactList.add(contact);

        List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
        for (OrderHotelRoomCustomer orderHotelRoomCustomer : orderHotelRoomCustomers) {
            CarContact carContact = new CarContact();
            carContact.setParId(orderHotelRoomCustomer.getCustomerId());
            carContact.setName(orderHotelRoomCustomer.getName());
            carContact.setPhone(orderHotelRoomCustomer.getPhone());
            carContact.setEmail(orderHotelRoomCustomer.getEmail());
            if (!carContact.equals(contact)) {
                contactList.add(carContact);
            }
        }

        // isNotEmpty together with size <= 1 means exactly one traveller, so the icon is hidden
        // and the name field made non-clickable.
        if (ListUtil.isNotEmpty(orderHotelRoomCustomers) && orderHotelRoomCustomers.size() <= 1) {
            //设置图片不可见
            ivSelContact.setVisibility(View.INVISIBLE);
            //设置输入框不可编辑
            common_hotel_reserve_contact_et_name.setClickable(false);
        }
    }


    /**
     * Validates the form and fills orderHotelInfo; isSubmit is cleared on each early return, and
     * room-occupancy problems are thrown as exceptions carrying localized messages.
     */
    @Override
    protected void nextStepClk(View view) throws Exception {

        //判断是否违规
        if (c_hotel_reserve_breach_guarantee.getVisibility() == View.VISIBLE && Validator.isEmpty(c_hotel_reserve_breach_guarantee_tv_reason.getText().toString())) {
            // A reason is required only while the violation panel is visible, that is, when the
            // room broke the travel policy.
            DialogUtil.showAlert(ctx, getString(R.string.common_contrary_policy_reason_hint), null);
            isSubmit = false;
            return;
        }
        orderHotelInfo.setOrderNo(hotel.getOrderNo());
        // A fresh travel-info object is created on each submit, so values from an earlier attempt
        // do not carry over.
        orderHotelInfo.setOrderHotelTravelInfo(new CNewTraveOrder());
        // FTMS company users skip the travel-info block entirely, since showNew hides it, so
        // nothing is read from it.
        if (getUserType() == UserType.COM && isComUser() && userBaseInfo.isFtms()) {
            isSubmit = true;
        } else {

            // A null result from checkTravelInfo aborts submission.
            CTravelInfo travelInfo = bTravelInfo.checkTravelInfo();
            if (travelInfo == null) {
                isSubmit = false;
                return;
            }
            if (Validator.isNotEmpty(travelInfo.getTravelTime())) {
                // Travel dates in yyyy-MM-dd form are stored as epoch milliseconds taken from the
                // parsed Date.
                orderHotelInfo.getOrderHotelTravelInfo().setDepartureDate(DateUtil.str2Date(travelInfo.getTravelTime(), "yyyy-MM-dd").getTime());
            }
            if (Validator.isNotEmpty(travelInfo.getTravelRetTime())) {
                orderHotelInfo.getOrderHotelTravelInfo().setReturnDate(DateUtil.str2Date(travelInfo.getTravelRetTime(), "yyyy-MM-dd").getTime());
            }


            // Only one destination is sent: the one entered in the travel-info block.
            orderHotelInfo.getOrderHotelTravelInfo().setDestinations(new ArrayList<>());
            orderHotelInfo.getOrderHotelTravelInfo().getDestinations().add(travelInfo.getTravelDest());
            orderHotelInfo.getOrderHotelTravelInfo().setPurpose(travelInfo.getTravelPurpose());
            orderHotelInfo.getOrderHotelTravelInfo().setProjectNo(travelInfo.getProjectNo());
            orderHotelInfo.getOrderHotelTravelInfo().setReason(travelInfo.getTravelReason());
        }

        // The reason is copied whenever the view holds text, not only while the panel is visible.
        if (!TextUtils.isEmpty(c_hotel_reserve_breach_guarantee_tv_reason.getText())) {

            orderHotelInfo.setViolationDescription(c_hotel_reserve_breach_guarantee_tv_reason.getText()
                    .toString());
        }

        // Every room needs at least one guest, and the guests placed across rooms must equal the
        // traveller count; for example, 3 travellers split into rooms of 2 and 0 fail the first
        // rule, and rooms of 1 and 1 fail the second.
        int existRoomCusSize = 0;
        for (OrderHotelRoom orderHotelRoom : cHotelReserveAdapter.getmDatas()) {
            if (orderHotelRoom.getOrderHotelRoomCustomersList().size() == 0) {
                throw new Exception(getString(R.string.c_hotel_reserver_warn_room_count));
            }
            existRoomCusSize += orderHotelRoom.getOrderHotelRoomCustomersList().size();
        }

        if (existRoomCusSize != hotel.getOrderHotelRoomCustomers().size()) {
            throw new Exception(getString(R.string.c_hotel_reserver_warn_persion_count));
        }

        orderHotelInfo.setOrderHotelRoomList(cHotelReserveAdapter.getmDatas());
        // Each room then passes through the inherited saveOrderHotelRoomBySpecial before the
        // customer type and count are set.
        for (OrderHotelRoom orderHotelRoom : orderHotelInfo.getOrderHotelRoomList()) {
            super.saveOrderHotelRoomBySpecial(orderHotelRoom);
        }


        orderHotelInfo.setCustomerType("CUSTOMER_TYPE_COMPANY");
        orderHotelInfo.setCustomerNum(hotel.getOrderHotelRoomCustomers().size());
    }

    /**
     * 初始化房间信息
     */
    private void initRooms() {
        // This adapter callback reports travellers not yet placed in any room, matching on both
        // name and customerId; curRoom is left empty.
        cHotelReserveAdapter = new CHotelReserveAdapter(this, new OnCHotelReserveCallback() {
            @Override
            public void curRoom(OrderHotelRoom orderHotelRoom) {


            }

            @Override
            public List<OrderHotelRoomCustomer> getOrderHotelRoomCustomers() {

                List<OrderHotelRoomCustomer> orderHotelRoomCustomers = new ArrayList<>();
                for (OrderHotelRoomCustomer orderHotelRoomCustomer : hotel.getOrderHotelRoomCustomers()) {
                    boolean isExist = false;
                    for (OrderHotelRoom orderHotelRoom : cHotelReserveAdapter.getmDatas()) {
                        for (OrderHotelRoomCustomer customer : orderHotelRoom.getOrderHotelRoomCustomersList()) {
                            if (orderHotelRoomCustomer.getName().equals(customer.getName()) && orderHotelRoomCustomer.getCustomerId().
                                    equals(customer.getCustomerId())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            break;
                        }
                    }
                    if (!isExist) {
                        orderHotelRoomCustomers.add(orderHotelRoomCustomer);
                    }
                }

                return orderHotelRoomCustomers;
            }
        });
        c_hotel_reserve_box_rv.setHasFixedSize(true);
        c_hotel_reserve_box_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        c_hotel_reserve_box_rv.setNestedScrollingEnabled(false);
        c_hotel_reserve_box_rv.setAdapter(cHotelReserveAdapter);

        // Rooms start as one per traveller, taken from defaultRooms.
        cHotelReserveAdapter.setDatas(defaultRooms());

        // Room-count choices are built only when the inherited rooms array is null, with labels
        // running from ceil(n/2) to n. For example, 3 travellers give roomInt 1, raised to 2, and
        // number 2, so the labels are 2 and 3; 4 travellers give roomInt 2 and number 3, so the
        // labels are 2, 3 and 4. The last entry, one room per traveller, is selected to match
        // defaultRooms.
        if (rooms == null && hotel.getOrderHotelRoomCustomers() != null) {
            int roomInt = hotel.getOrderHotelRoomCustomers().size() / 2;
            int number = hotel.getOrderHotelRoomCustomers().size() - roomInt;
            if (hotel.getOrderHotelRoomCustomers().size() % 2 > 0) {
                roomInt += 1;
            } else {
                number += 1;
            }
            rooms = new String[number];
            for (int i = 0; i < rooms.length; i++) {
                // Each label is HTML with the number coloured; loadContentByRoomsChoose later
                // parses the number back out of this text.
                rooms[i] = "<font color='#FF5307'>" + roomInt +
                        "</font> " + getString(R.string.common_hotel_reserve_room_name);
                roomInt += 1;
            }
            curRoom = rooms.length - 1;
        }
        roomNum = rooms.length;
        roomsNumber.setText(Html.fromHtml(rooms[rooms.length - 1]));

        // The room guarantee flow starts only when the inherited checkFlag equals the
        // ROOM_GUARANTEE code.
        if (GuaranteeCheckTypeEnum.ROOM_GUARANTEE.getCode().equals(checkFlag)) {
            roomGuarantee();
        }
        //设置联系人信息
        if (ListUtil.isNotEmpty(hotel.getOrderHotelRoomCustomers()) && hotel.getOrderHotelRoomCustomers().size() == 1
                && ListUtil.isEmpty(hotel.getCohabitantCustomers())) {
            // A single traveller with no cohabitants gets the solo panel, showing that person's
            // name and phone instead of the multi-person selector.
            common_hotel_reserve_sel_ll_solo.setVisibility(View.VISIBLE);
            common_hotel_reserve_sel_ll_many.setVisibility(View.GONE);
            findViewByIdText(R.id.common_hotel_reserve_sel_tv_solo_person_name, hotel.getOrderHotelRoomCustomers().get(0).getName());
            findViewByIdText(R.id.common_hotel_reserve_sel_tv_solo_person_tel, hotel.getOrderHotelRoomCustomers().get(0).getPhone());
        }
    }

    /**
     * Hides the travel-info block for FTMS company users and otherwise prefills it with the city
     * and stay dates; it then builds costCenterNames, adding the cohabitants' cost centres after
     * an HTML line break.
     */
    private void showNew() {
        bTravelInfo.setVisibleTitle(View.GONE);
        if (getUserType() == UserType.COM && isComUser() && getTbiLoginConfig().getUserBaseInfo().isFtms()) {
            bTravelInfo.setVisibility(View.GONE);
        } else {
            bTravelInfo.setVisibility(View.VISIBLE);
            bTravelInfo.setAddress(hotel.getCityName());
            if (Validator.isNotEmpty(hotelStartDateStr)) {
                bTravelInfo.setTravelStartDateStr(hotelStartDateStr);
            }
            if (Validator.isNotEmpty(hotelEndDateStr)) {
                bTravelInfo.setTravelEndDateStr(hotelEndDateStr);
            }
        }
        costCenterNames = CTravellerServiceImpl.getCostCenterNames(hotel.getOrderHotelRoomCustomers());
        if (ListUtil.isNotEmpty(hotel.getCohabitantCustomers())) {
            costCenterNames += "<br/>" + CTravellerServiceImpl.getCostCenterNames(hotel.getCohabitantCustomers());
        }
    }


    /**
     * 默认房间信息
     */
    @Override
    protected List<OrderHotelRoom> defaultRooms() {
        // One room is made per traveller, and the cohabitant at the same index, if any, is
        // attached to that traveller object itself, so the shared customer objects are changed in
        // place; for example, travellers A and B with one cohabitant C give rooms [A with C] and
        // [B].
        List<OrderHotelRoom> list = new ArrayList<>();
        if (null != hotel.getOrderHotelRoomCustomers()) {
            int orderHotelRoomCustomerCurCount = hotel.getOrderHotelRoomCustomers().size();
            for (int i = 0; i < orderHotelRoomCustomerCurCount; i++) {
                OrderHotelRoom orderHotelRoom = new OrderHotelRoom();
                orderHotelRoom.setOrderHotelRoomCustomersList(new ArrayList<>());
                OrderHotelRoomCustomer customer = hotel.getOrderHotelRoomCustomers().get(i);

                List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getCohabitantCustomers();
                if (ListUtil.isNotEmpty(orderHotelRoomCustomers) && orderHotelRoomCustomers.size() > i) {
                    customer.setCohabitantCustomer(orderHotelRoomCustomers.get(i));
                }
                orderHotelRoom.getOrderHotelRoomCustomersList().add(customer);
                list.add(orderHotelRoom);
            }
        }
        return list;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * 选择房间
     *
     * @param roomChoice 选择的房间下标
     */
    @Override
    protected void loadContentByRoomsChoose(Integer roomChoice) {

        // With no choices, or an index past the end, nothing changes.
        if (rooms == null) {
            return;
        }

        if (roomChoice >= rooms.length) {
            return;
        }

        // The room count comes from the label: the HTML is stripped, the room-name text removed,
        // and the rest parsed, so the label for 2 yields 2.
        int count = Integer.valueOf(Html.fromHtml(rooms[roomChoice]).toString().replace(getString(R.string.common_hotel_reserve_room_name), "").trim());

        List<OrderHotelRoom> orderHotelRooms = new ArrayList<>();
        if (null != hotel.getOrderHotelRoomCustomers()) {
            int orderHotelRoomCustomerCurCount = hotel.getOrderHotelRoomCustomers().size();
            // Rooms are filled from the end of the traveller list: each room takes one traveller,
            // plus a second while more travellers remain than rooms still to fill. For example, 4
            // travellers into 3 rooms: room 1 gets #4 and #3 (3 left > 2 rooms left), room 2 gets
            // #2 (1 left, not > 1), and room 3 gets #1.
            for (int i = 0; i < count; i++) {
                OrderHotelRoom orderHotelRoom = new OrderHotelRoom();
                orderHotelRoom.setOrderHotelRoomCustomersList(new ArrayList<>());
                orderHotelRoom.getOrderHotelRoomCustomersList().add(hotel.getOrderHotelRoomCustomers().get(orderHotelRoomCustomerCurCount - 1));
                orderHotelRoomCustomerCurCount -= 1;
                if (orderHotelRoomCustomerCurCount > count - i - 1) {
                    orderHotelRoom.getOrderHotelRoomCustomersList().add(hotel.getOrderHotelRoomCustomers().get(orderHotelRoomCustomerCurCount - 1));
                    orderHotelRoomCustomerCurCount -= 1;
                }
                orderHotelRooms.add(orderHotelRoom);
            }
        }
        // This replaces the adapter's rooms and discards any earlier manual placement.
        cHotelReserveAdapter.setDatas(orderHotelRooms);
    }


    @OnClick(R.id.common_hotel_reserve_sel_ll_additional_info)
    public void selContact(View view) {
        // The picker receives the list built in initContact together with the three contact
        // fields.
        getTbiService().selContacDialog(contactList, selContact, common_hotel_reserve_contact_et_name, common_hotel_reserve_contact_et_tel,
                c_hotel_reserve_contact_et_email);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 2001 returns stay dates under selectdateStartDate and selectdateEndDate; an
            // empty value leaves the travel-info block as it was, though the stored string is
            // still overwritten.
            if (2001 == requestCode) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    hotelStartDateStr = extras.getString("selectdateStartDate");
                    if (!Validator.isEmpty(hotelStartDateStr)) {
                        bTravelInfo.setTravelStartDateStr(hotelStartDateStr);
                    }

                    hotelEndDateStr = extras.getString("selectdateEndDate");
                    if (!Validator.isEmpty(hotelEndDateStr)) {
                        bTravelInfo.setTravelEndDateStr(hotelEndDateStr);
                    }
                }
            }
        }
    }


    @Override
    protected void goToGuaranteeActivity() {
        // The guarantee flow continues in the company guarantee screen, carrying hotelOrderSubmit
        // as hotelReserveInfo.
        Intent in = new Intent(this, CHotelGuaranteeActivity.class);
        in.putExtra("hotelReserveInfo", hotelOrderSubmit);
        startActivity(in);
    }

    @OnClick(R.id.c_new_hotel_reserve_cost_center)
    public void openCostCenterClk(View view) {
        DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300);
    }


    @OnClick(R.id.c_hotel_reserve_breach_guarantee_tv_soft_title)
    public void diapolicyReason(View view) {
        // The service fills the reason view with a hotel policy-violation reason.
        getTbiService().getDispolicyReason(c_hotel_reserve_breach_guarantee_tv_reason, OrderTypeEnum.HOTEL);
    }


    @Override
    protected void onDestroy() {
        // Ending the RxBus subscription stops posted reasons from reaching this destroyed screen;
        // the subscription exists only for out-of-policy rooms.
        if (breachReasonSubscription != null && !breachReasonSubscription.isUnsubscribed()) {
            breachReasonSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_c_hotel_reserve;
    }

}
