/*
 * Shows the currently selected travellers as name rows, using a layout given at construction or
 * listitem_c_choice_employee_top_name by default. When a disEnable list of passagerIds is
 * supplied, each row's delete icon is tinted light gray for listed travellers and untinted for the
 * rest. Without that list, the icon stays as inflated. EmployeeNewListAdpater reads this adapter's
 * items through getmDatas to tick its own checkboxes.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.company.CTraveller;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择人员时的列表
 */
public class EmployeeSelectListAdpater extends EasyRecyclerViewAdapter<CTraveller> {

    public EmployeeSelectListAdpater() {
        layout = R.layout.listitem_c_choice_employee_top_name;
    }

    /**
     * Any layout passed in must contain the name TextView and delete ImageView ids, since the
     * holder injects exactly those two.
     */
    private int layout;
    /**
     * Null means no tinting at all; a non-null list switches every bind into the tint-or-clear
     * branch.
     */
    private List<String> disEnable;//删除图标置灰的passagerId

    public EmployeeSelectListAdpater(int layout) {
        this.layout = layout;
    }

    public EmployeeSelectListAdpater(int layout, List<String> disenable) {
        this.layout = layout;
        disEnable = disenable;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new EmployeeSelectViewHodler(view);

    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int ix, CTraveller item) {
        EmployeeSelectViewHodler vh = (EmployeeSelectViewHodler) viewHolder;
        vh.c_choice_employee_top_name_tv_name.setText(item.getName());
        if(disEnable != null){
            // The tint is applied to a mutated copy of the view's current drawable, which is then
            // set back so the view shows the tinted version.
            Drawable drawable = DrawableCompat.wrap(vh.c_choice_employee_top_name_iv_del.getDrawable()).mutate();
            if (disEnable.contains(item.getPassagerId())) {
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#E5E5E5")));
            } else {
                // The tint is cleared explicitly for travellers not in the list, because a
                // recycled holder would otherwise keep the gray drawable set for a previous item.
                DrawableCompat.setTintList(drawable, null);
            }
            vh.c_choice_employee_top_name_iv_del.setImageDrawable(drawable);
        }

    }

    class EmployeeSelectViewHodler extends EasyViewHolder {

        @ViewInject(R.id.c_choice_employee_top_name_tv_name)
        TextView c_choice_employee_top_name_tv_name;
        @ViewInject(R.id.c_choice_employee_top_name_iv_del)
        ImageView c_choice_employee_top_name_iv_del;

        public EmployeeSelectViewHodler(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
