/*
 * Turns a list of hotel rooms into booking cards, each with up to two guest rows and an add row.
 * onBind fills the rows from the room's customer list, taking the second row from the first
 * customer's cohabitant, and stores the room on the holder. The holder's click handlers then edit
 * that same room's customer list in place and set row visibility directly. Guest removals are
 * reported through the callback. Adding a guest opens a picker capped at two guests per room.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.OrderHotelRoom;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.event.OnCHotelReserveCallback;
import com.brisatix.app.shop.view.dialog.DialogCHotelReservePersion;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 酒店预定第一步 多个房间
 */
public class CHotelReserveAdapter extends EasyRecyclerViewAdapter<OrderHotelRoom> {

    /**
     * Host activity used for string lookups and as the owner of the guest picker dialog.
     */
    private TbiAppActivity tbiAppActivity;
    /**
     * Receives the edited room after a guest removal and supplies the guest list the picker
     * offers.
     */
    private OnCHotelReserveCallback callback;

    public CHotelReserveAdapter(TbiAppActivity tbiAppActivity, OnCHotelReserveCallback callback) {
        this.tbiAppActivity = tbiAppActivity;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView itself adds the row.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.listitem_c_hotel_reserve_box, parent, false);
        return new CHotelReserveViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, OrderHotelRoom orderHotelRoom) {
        // onCreate only ever returns this holder type, so the cast holds for every row.
        CHotelReserveViewHolder hViewHolder = (CHotelReserveViewHolder) holder;

        List<OrderHotelRoomCustomer> orderHotelRoomCustomersList = orderHotelRoom.getOrderHotelRoomCustomersList();

        //房间名称
        hViewHolder.c_hotel_reserve_box_tv_room_name.setText(Html.fromHtml(tbiAppActivity.getString(R.string.c_hotel_reserve_room_name) + " <font color='#FF5307'>" + (position + 1) + "</font>"));

        // Only the first customer and its cohabitant are displayed. The first row's name gets the
        // selected-guest label and the second row's name gets the cohabitant label.
        if (ListUtil.isNotEmpty(orderHotelRoomCustomersList)) {
            OrderHotelRoomCustomer orderHotelRoomCustomer = orderHotelRoomCustomersList.get(0);
            // After the non-empty check above this is always true, so the first row is shown for
            // any room that has a customer.
            if (orderHotelRoomCustomersList.size() >= 1) {
                ValidatorUtil.setTextVal(hViewHolder.c_hotel_reserve_person_tv_name, context.getString(R.string.common_hotel_reserve_sel_person) + " · " + orderHotelRoomCustomer.getName());
                ValidatorUtil.setTextVal(hViewHolder.c_hotel_reserve_person_tv_tel, orderHotelRoomCustomer.getPhone());
                hViewHolder.c_hotel_reserve_person_rl_has.setVisibility(View.VISIBLE);
            }

            // With a cohabitant, both rows are filled and the add row is hidden. Without one, only
            // the second row is hidden.
            if (orderHotelRoomCustomer.getCohabitantCustomer() != null) {
                OrderHotelRoomCustomer orderHotelRoomCustomer2 = orderHotelRoomCustomer.getCohabitantCustomer();

                ValidatorUtil.setTextVal(hViewHolder.c_hotel_reserve_person_tv_name2, context.getString(R.string.cohabitant) + " · " + orderHotelRoomCustomer2.getName());
                ValidatorUtil.setTextVal(hViewHolder.c_hotel_reserve_person_tv_tel2, orderHotelRoomCustomer2.getPhone());

                hViewHolder.c_hotel_reserve_person_rl_has2.setVisibility(View.VISIBLE);
                hViewHolder.c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
            } else {
                hViewHolder.c_hotel_reserve_person_rl_has2.setVisibility(View.GONE);
            }
        } else {
            // With no customers both guest rows are hidden and the add row is shown.
            hViewHolder.c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
            hViewHolder.c_hotel_reserve_person_rl_has.setVisibility(View.GONE);
            hViewHolder.c_hotel_reserve_person_rl_has2.setVisibility(View.GONE);
        }

        // Stored so the click handlers below edit the room this view currently shows. Recycled
        // holders are rebound here.
        hViewHolder.orderHotelRoom = orderHotelRoom;
    }

    /**
     * Holds the injected card views and the bound room. Its private handlers are wired to clicks
     * by the xUtils injection in the constructor.
     */
    public class CHotelReserveViewHolder extends EasyViewHolder {

        //房间名称
        @ViewInject(R.id.c_hotel_reserve_box_tv_room_name)
        public TextView c_hotel_reserve_box_tv_room_name;

        @ViewInject(R.id.c_hotel_reserve_person_rl_add)
        public RelativeLayout c_hotel_reserve_person_rl_add;

        @ViewInject(R.id.c_hotel_reserve_person_rl_has)
        public RelativeLayout c_hotel_reserve_person_rl_has;

        @ViewInject(R.id.c_hotel_reserve_person_rl_has2)
        public RelativeLayout c_hotel_reserve_person_rl_has2;

        @ViewInject(R.id.c_hotel_reserve_person_tv_name)
        public TextView c_hotel_reserve_person_tv_name;

        @ViewInject(R.id.c_hotel_reserve_person_tv_name2)
        public TextView c_hotel_reserve_person_tv_name2;

        @ViewInject(R.id.c_hotel_reserve_person_tv_tel)
        public TextView c_hotel_reserve_person_tv_tel;

        @ViewInject(R.id.c_hotel_reserve_person_tv_tel2)
        public TextView c_hotel_reserve_person_tv_tel2;

        @ViewInject(R.id.c_hotel_reserve_person_img_del2)
        public ImageView c_hotel_reserve_person_img_del2;

        @ViewInject(R.id.c_hotel_reserve_person_img_del)
        public ImageView c_hotel_reserve_person_img_del;

        @ViewInject(R.id.c_hotel_reserve_person_img_add)
        public ImageView c_hotel_reserve_person_img_add;

        @ViewInject(R.id.c_hotel_reserve_person_v_line)
        public View c_hotel_reserve_person_v_line;

        /**
         * Set by onBind. Every handler reads and modifies this room's customer list directly.
         */
        public OrderHotelRoom orderHotelRoom;

        public CHotelReserveViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields and registers the @Event click methods for this item
            // view. Without it the fields stay null and no handler runs.
            x.view().inject(this, itemView);
        }


        /**
         * Removes the first customer, so a second entry, if present, moves up to index 0, and then
         * tells the callback. The first row is cleared and the add row reopened even when the list
         * was already empty.
         */
        @Event(R.id.c_hotel_reserve_person_img_del)
        private void persionImgDelClk(View view) {
            if (ListUtil.isNotEmpty(orderHotelRoom.getOrderHotelRoomCustomersList())) {
                orderHotelRoom.getOrderHotelRoomCustomersList().remove(0);
                callback.curRoom(orderHotelRoom);
            }
            c_hotel_reserve_person_tv_name.setText("");
            c_hotel_reserve_person_tv_tel.setText("");
            c_hotel_reserve_person_rl_has.setVisibility(View.GONE);
            c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
        }

        @Event(R.id.c_hotel_reserve_person_img_del2)
        private void persionImgDel2Clk(View view) {
            if (ListUtil.isNotEmpty(orderHotelRoom.getOrderHotelRoomCustomersList())) {
                // With two entries the second goes. A single entry's cohabitant, shown in this row,
                // is detached from it. Otherwise the only entry goes and the callback is told, as
                // in the first-slot delete.
                if (orderHotelRoom.getOrderHotelRoomCustomersList().size() == 2) {
                    orderHotelRoom.getOrderHotelRoomCustomersList().remove(1);
                } else if (orderHotelRoom.getOrderHotelRoomCustomersList().get(0).getCohabitantCustomer() != null) {
                    orderHotelRoom.getOrderHotelRoomCustomersList().get(0).setCohabitantCustomer(null);
                } else {
                    orderHotelRoom.getOrderHotelRoomCustomersList().remove(0);
                    callback.curRoom(orderHotelRoom);
                }
            }
            c_hotel_reserve_person_tv_name2.setText("");
            c_hotel_reserve_person_tv_tel2.setText("");
            c_hotel_reserve_person_rl_has2.setVisibility(View.GONE);
            c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
        }

        /**
         * 选择出行人
         *
         * @param view
         */
        @Event(R.id.c_hotel_reserve_person_rl_add)
        private void addClk(View view) {
            // Counts the slots left in the room. For example, one listed guest gives 2 - 1 = 1
            // pick, and an empty list gives 2.
            int maxCount = 2 - (orderHotelRoom.getOrderHotelRoomCustomersList().size());
            // The picker lists the guests the callback provides and returns the chosen ones. A
            // result of any size other than one or two changes nothing.
            DialogCHotelReservePersion.showDialog(tbiAppActivity, callback.getOrderHotelRoomCustomers(), maxCount, new CommonCallback<List<OrderHotelRoomCustomer>>() {
                @Override
                public void onCallBack(List<OrderHotelRoomCustomer> params) {
                    if (params.size() == 1) {

                        // A single pick fills the first free row, the first row before the second.
                        // When both rows are already visible, the pick is dropped.
                        if (c_hotel_reserve_person_rl_has.getVisibility() == View.GONE) {
                            //初始化入住人
                            c_hotel_reserve_person_rl_has.setVisibility(View.VISIBLE);
                            c_hotel_reserve_person_tv_name.setText(params.get(0).getName());
                            c_hotel_reserve_person_tv_tel.setText(params.get(0).getPhone());
                            // Inserted at the front so the list order matches the first row. The
                            // add row closes only if the second row is already filled.
                            orderHotelRoom.getOrderHotelRoomCustomersList().add(0, params.get(0));
                            if (c_hotel_reserve_person_rl_has2.getVisibility() == View.VISIBLE) {
                                c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
                            }
                        } else if (c_hotel_reserve_person_rl_has2.getVisibility() == View.GONE) {
                            c_hotel_reserve_person_rl_has2.setVisibility(View.VISIBLE);
                            c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
                            c_hotel_reserve_person_tv_name2.setText(params.get(0).getName());
                            c_hotel_reserve_person_tv_tel2.setText(params.get(0).getPhone());
                            // add(1, …) needs at least one entry already in the list; otherwise
                            // java.util.List throws IndexOutOfBoundsException.
                            orderHotelRoom.getOrderHotelRoomCustomersList().add(1, params.get(0));
                        }

                    } else if (params.size() == 2) {
                        // Two picks fill the whole room, so the list is replaced by a fresh one
                        // holding exactly those two in pick order, and both rows are shown.
                        orderHotelRoom.setOrderHotelRoomCustomersList(new ArrayList<OrderHotelRoomCustomer>());
                        c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
                        c_hotel_reserve_person_rl_has.setVisibility(View.VISIBLE);
                        c_hotel_reserve_person_tv_name.setText(params.get(0).getName());
                        c_hotel_reserve_person_tv_tel.setText(params.get(0).getPhone());
                        orderHotelRoom.getOrderHotelRoomCustomersList().add(params.get(0));

                        c_hotel_reserve_person_rl_has2.setVisibility(View.VISIBLE);
                        c_hotel_reserve_person_tv_name2.setText(params.get(1).getName());
                        c_hotel_reserve_person_tv_tel2.setText(params.get(1).getPhone());
                        orderHotelRoom.getOrderHotelRoomCustomersList().add(params.get(1));
                    }

                }
            });
        }
    }
}
