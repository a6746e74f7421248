/*
 * A ListView adapter for company search results. For each row it builds a new ConstraintLayout
 * holding a centered 16sp TextView with the company name. Tapping the text hands that result to
 * the TitleCallback given at construction. convertView is never reused, so each call to getView
 * creates new views.
 */
package com.brisatix.app.shop.adapter.persion.invoice;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisatix.app.shop.entity.persion.response.CompanySearchResult;

import java.util.List;

public class InvoiceTitleListAdapter extends BaseAdapter{

    Context mContext;
    List<CompanySearchResult> mList;
    TitleCallback callback;

    public InvoiceTitleListAdapter(Context mContext, List<CompanySearchResult> list, TitleCallback callback) {
        this.mContext = mContext;
        this.mList = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConstraintLayout constraintLayout = new ConstraintLayout(mContext);
        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // String.valueOf shows a null name as the text "null" instead of throwing.
        textView.setText(String.valueOf(mList.get(position).getName()));
        textView.setTextSize(16);
        textView.setPadding(5,6,5,9);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // These three constraints pin the text to the top of the parent and center it
        // horizontally.
        params.startToStart = ConstraintSet.PARENT_ID;
        params.endToEnd = ConstraintSet.PARENT_ID;
        params.topToTop = ConstraintSet.PARENT_ID;
        constraintLayout.addView(textView, params);

        textView.setOnClickListener(v -> {
            // The list is read by position when the tap happens, so the result reflects the list
            // as it is then.
            callback.callBack(mList.get(position));
        });

        // The layout is not attached to any parent here, so getRootView returns the layout itself.
        return constraintLayout.getRootView();
    }

    public interface TitleCallback{
        void callBack(CompanySearchResult result);
    }
}
