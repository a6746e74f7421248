/*
 * Shows reason strings as a single-choice list. A radio tap stores the row's position and asks for
 * every row to be rebound; during binding only the row at that position is checked and its string
 * is passed to the callback. The callback thus fires from binding, and fires again whenever the
 * selected row is rebound, such as when it scrolls back into view.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CApplyReasonAdapter extends EasyRecyclerViewAdapter<String> {
    private CommonCallback<String> callBack;
    /**
     * -1 means no choice yet, since no bound position equals it.
     */
    private int mySelectedItem=-1;
    public CApplyReasonAdapter(CommonCallback<String> c){
        this.callBack=c;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
       return new CApplyReasonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_c_approval_employee_reason,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         CApplyReasonHolder cApplyReasonHolder= (CApplyReasonHolder)holder;
         cApplyReasonHolder.applyReason.setText(getmDatas().get(position));

        // The callback runs here rather than in onClick, so it repeats for each rebind of the
        // selected row.
        if(position == mySelectedItem) {
             cApplyReasonHolder.radioButton.setChecked(true);
             String str= getmDatas().get(position);
            Log.d("CApplyReason",str);
            callBack.onCallBack(str);
         }else {
             cApplyReasonHolder.radioButton.setChecked(false);
         }



        }


    /**
     * Left empty because all binding happens in the onBindViewHolder override.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, String item) {
    }

    @ContentView(R.layout.listitem_dialog_c_approval_employee_reason)
    class CApplyReasonHolder extends EasyViewHolder implements View.OnClickListener {
        @ViewInject(R.id.dialog_c_approval_employee_reason_ll)
        LinearLayout approveLinearLayout;
        @ViewInject(R.id.dialog_c_approval_employee_reason_radiobtn)
        RadioButton radioButton;
        @ViewInject(R.id.dialog_c_approval_employee_reason)
        TextView applyReason;

        public CApplyReasonHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; this must happen before radioButton is
            // used on the next line.
            x.view().inject(this, itemView);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 for a holder being removed, which would clear the
            // selection.
            mySelectedItem=getAdapterPosition();
            // Rebinding all rows unchecks the previously checked one; refreshing only the tapped
            // row would leave two checked.
            notifyItemRangeChanged(0,getmDatas().size());
          }
    }
}
