/*
 * Shows a list of BaseTextBean items as single lines of text, each in one TextView whose font size
 * is fixed by the constructor argument and applied once for each holder created.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.BaseTextBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TextViewListViewAdapter<T extends BaseTextBean> extends EasyRecyclerViewAdapter<T> {
    private int textSize;

    public TextViewListViewAdapter(int textSize){
        this.textSize=textSize;
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cp_common_textview_item,parent,false);
        return new TextViewListViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, T bean) {

        ((TextViewListViewHolder)holder).listitem_cp_common_textview_item_tv.setText(bean.getText());
    }

    @ContentView(R.layout.listitem_cp_common_textview_item)
    class TextViewListViewHolder extends EasyViewHolder{
        public TextViewListViewHolder(View view){
            super(view);
            // Injection must run first, because it fills listitem_cp_common_textview_item_tv from
            // the inflated view and the next line uses that field. setTextSize with a plain number
            // is in scaled-pixel units.
            x.view().inject(this, view);
            listitem_cp_common_textview_item_tv.setTextSize(textSize);
        }

        @ViewInject(R.id.listitem_cp_common_textview_item_tv)
        TextView listitem_cp_common_textview_item_tv;
    }
}
