/*
 * Feeds a ListView with city rows, each showing a name, a city and an English name, and puts a
 * letter header above the first row of each initial-letter group. getView recycles row views
 * through a ViewHolder kept as the view's tag. For each row it asks getSectionForPosition for the
 * row's upper-cased first spell character, then asks getPositionForSection where that character
 * first appears. The header shows only when the two positions match. The list is held by reference
 * and swapped through updateListView, so groups come out whole only when the list is ordered by
 * spell.
 */
package com.brisatix.app.shop.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.CitySortModel;

import java.util.List;

public class CPCommonSelectCitySortAdapter1 extends BaseAdapter implements SectionIndexer {
    /**
     * Read by every method, so it must be non-null before the ListView asks for a count;
     * updateListView replaces the reference rather than copying the items.
     */
    private List<CitySortModel> list = null;
    private Context mContext;

    public CPCommonSelectCitySortAdapter1(Context mContext, List<CitySortModel> list) {
        this.mContext = mContext;
        this.list = list;

    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<CitySortModel> list) {
        this.list = list;
        // The ListView then asks again for the count and the visible row views, so a list that
        // shrank or grew is redrawn.
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        // A position outside the list gives null instead of the IndexOutOfBoundsException that
        // list.get would throw.
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different city after updateListView reorders
        // the list.
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CitySortModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // A null parent means the row's root layout params from the XML are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_cp_common_select_city_item1, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.cp_common_select_city_tv_name);
            viewHolder.enName = (TextView) view.findViewById(R.id.en_name);
            viewHolder.country = (TextView) view.findViewById(R.id.country);
            view.setTag(viewHolder);
            // The holder is already stored as the tag, and this lookup fills the same object, so
            // the order of these two lines does not matter.
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.cp_common_select_city_tv_catagory);
        } else {
            // A recycled view brings back its holder, so findViewById runs only once for each
            // inflated row.
            viewHolder = (ViewHolder) view.getTag();
        }

          /*
         * 根据position获取分类的首字母的Char ascii值
         */
        int section = getSectionForPosition(position);

        /*
         * 如果当前位置等于该分类首字母的Char的位置 ，则认为此 position 为分类的第一个元素
         */
        if (position == getPositionForSection(section)) {
            // Example with spells beijing, baoding, chengdu: position 1 has section 66, the first
            // position for 66 is 0, so position 1 shows no header and position 0 shows "b".
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            // The header takes the spell's first character in its original case, while the
            // grouping compares upper-cased characters.
            viewHolder.tvLetter.setText(mContent.getSpell().substring(0, 1));
        } else {
            // A row with an empty spell gets section 0. getPositionForSection skips empty spells,
            // so such a row gets no header and is logged on every bind.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).getName());

        // The country view shows getCity, not a country field.
        viewHolder.country.setText(this.list.get(position).getCity());

        viewHolder.enName.setText(this.list.get(position).getEnname());

        return view;
    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView country;
        TextView enName;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the upper-cased first spell character. For example, "beijing"
        // gives 66. A null or empty spell is logged and gives 0.
        if (Validator.isNotEmpty(list.get(position).getSpell())) {
            return list.get(position).getSpell().toUpperCase().charAt(0);
        } else {
            LogMe.d("没有spell" + list.get(position).getName());
            return 0;
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {

        // A linear scan from the top. getView calls it for every bound row, so binding cost grows
        // with the list length.
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSpell();
                if (Validator.isNotEmpty(sortStr)) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    // The char is compared to the int section by its numeric code, matching what
                    // getSectionForPosition returns.
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }

        // Returned for an empty list or an unknown section, so no position ever equals it and no
        // header is shown.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
