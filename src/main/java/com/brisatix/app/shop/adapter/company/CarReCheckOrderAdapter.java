/*
 * Lists car-order contacts, numbering each row and letting the user remove a contact through a
 * callback. onBind labels each row with its 1-based position, using an ordinal suffix for English
 * and a localized prefix otherwise. It then shows the name and phone, hides the delete icon when
 * one contact or fewer remain, and gives the last row a rounded bottom background. Removing the
 * item is the listener's job; the adapter itself only refreshes all rows afterwards.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.util.LanguageSeting;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarReCheckOrderAdapter extends EasyRecyclerViewAdapter<CarContact> {


    /**
     * Optional callback; when it is null, tapping delete only refreshes the rows.
     */
    private OnRemoveListener listener;

    public CarReCheckOrderAdapter(List<CarContact> list) {
        super(list);
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_recheck_order, parent, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final CarContact data) {
        CViewHolder cViewHolder = (CViewHolder) holder;
        // English is detected when the current language code contains "en". For example, position
        // 2 is shown as 3 followed by NumUtil's suffix for 3, in the highlight colour.
        if (LanguageSeting.getCurLanguage(context).contains("en")) {
            String start = "<font color='#FF5307'> " + (RealPosition + 1) + NumUtil.ordinalSuffix(RealPosition + 1) + "</font>";
            cViewHolder.tvName.setText(Html.fromHtml(start));
        } else {
            String start = context.getString(R.string.c_train_edit_passage) + "<font color='#FF5307'> " + (RealPosition + 1) + "</font>";
            cViewHolder.tvName.setText(Html.fromHtml(start));
        }
        ValidatorUtil.setTextVal(cViewHolder.tvMobile, data.getName() + " " + data.getPhone());
        // The forward arrow is hidden whenever a phone value exists, even an empty one, and shown
        // only when the phone is null.
        if (data.getPhone() != null) {
            cViewHolder.ivGoRight.setVisibility(View.INVISIBLE);
        } else {
            cViewHolder.ivGoRight.setVisibility(View.VISIBLE);
        }
        //设置删除键显示和隐藏
        if (getmDatas() != null && getmDatas().size() <= 1) {
            cViewHolder.ivDel.setVisibility(View.GONE);
        } else {
            cViewHolder.ivDel.setVisibility(View.VISIBLE);
        }
        cViewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // RealPosition is captured at bind time, and the listener receives the contact
                    // at that index. The full refresh runs even without a listener, so the row
                    // only disappears if the listener has changed the list.
                    listener.remove(getmDatas().get(RealPosition));
                }
                notifyDataSetChanged();
            }
        });
        // Only the row at index getItemCount() minus one gets the rounded bottom shape, and all
        // other rows get plain white; the full refresh after a removal rebinds the rows, so the
        // new last row picks up the shape.
        if (RealPosition == getItemCount() - 1) {
            cViewHolder.linRoot.setBackgroundResource(R.drawable.shape_bottom_white_radio);
        } else {
            cViewHolder.linRoot.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Receives the contact the user chose to delete; the implementer is responsible for taking it
     * out of the adapter's list.
     */
    public interface OnRemoveListener {
        void remove(CarContact data);
    }

    public class CViewHolder extends EasyViewHolder {

        @ViewInject(R.id.lin_recheck_item)
        LinearLayout linRoot;

        @ViewInject(R.id.tv_name)
        public TextView tvName;

        @ViewInject(R.id.tv_mobile)
        public TextView tvMobile;

        @ViewInject(R.id.iv_go_right)
        public ImageView ivGoRight;

        @ViewInject(R.id.iv_del)
        public ImageView ivDel;

        public CViewHolder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field with the view whose id matches, so the fields
            // are usable only after this call.
            x.view().inject(this, itemView);
        }


    }
}
