/*
 * Shows the saved search history for the area-search screen and returns a tapped entry to the host
 * activity. initView reads a JSON list from preferences under the host's source page name plus
 * "GeoSearchReponse", parses it with Gson and binds it to a flow-laid RecyclerView in reverse
 * order. The clear handler deletes that stored key and empties the same in-memory list, so the
 * history stays scoped per source page. The host activity must be a CHotelAreaSearchActivity,
 * because both the source page and the click result go through that cast.
 */
package com.brisatix.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.SpaceItemDecoration;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.hotel.GeoSearchReponse;
import com.brisatix.app.shop.util.view.FlowLayoutManager;
import com.brisatix.app.shop.view.commonview.hotel.CHotelAreaSearchActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_area_search_history)
public class HistorySearchFragment extends TbiBaseFragment {

    @ViewInject(R.id.rv_seach_history)
    RecyclerView rvSearchHistory;
    @ViewInject(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Defaults to empty, so without a source page from the host the preference key is just
     * "GeoSearchReponse".
     */
    private String sourcePage = "";

    private List<GeoSearchReponse> geoSearchReponseJson;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The host activity is cast to CHotelAreaSearchActivity, so this fragment can only be
        // attached there; a blank source page keeps the empty default.
        if(Validator.isNotEmpty(((CHotelAreaSearchActivity) getTbiAppActivity()).getSourcePage())){
            sourcePage = ((CHotelAreaSearchActivity) getTbiAppActivity()).getSourcePage();
        }

        String json = PrefManager.getString(ctx, sourcePage + "GeoSearchReponse");
        // The parsed list is kept in a field so the clear handler can empty the same list the
        // adapter was given.
        geoSearchReponseJson = new Gson().fromJson(json, new TypeToken<List<GeoSearchReponse>>() {}.getType());
        // The clear icon is made visible only when there is at least one saved entry; otherwise it
        // keeps whatever visibility the layout gives it.
        if (ListUtil.isNotEmpty(geoSearchReponseJson)) {
            ivClear.setVisibility(View.VISIBLE);
        }
        FlowLayoutManager mLayoutManager =
                new FlowLayoutManager(ctx, false);
        rvSearchHistory.setLayoutManager(mLayoutManager);
        rvSearchHistory.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dipToPx(ctx, 15F), DisplayUtil.dipToPx(ctx, 15F)));
        rvSearchHistory.setAdapter(new BaseRecycleViewAdapter<GeoSearchReponse>(geoSearchReponseJson, R.layout.item_search_history) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Items are read back to front, so the last stored entry appears first; with 3
                // entries, position 0 shows index 2 and position 2 shows index 0.
                GeoSearchReponse geoSearchReponse = mdatas.get(mdatas.size() - position - 1);

                holder.setText(R.id.item_search_name, geoSearchReponse.getSearchName());

                // The captured entry is handed straight back to the host, which decides what to do
                // with the chosen search.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CHotelAreaSearchActivity) context).setResultBack(geoSearchReponse);
                    }
                });
            }
        });
    }

    @Event(R.id.iv_clear)
    private void clear(View view) {
        // The stored key is removed even when the in-memory list is null or empty, so a later
        // initView finds no history.
        PrefManager.remove(ctx, sourcePage + "GeoSearchReponse");
        if (geoSearchReponseJson != null && ListUtil.isNotEmpty(geoSearchReponseJson)) {
            // The list is cleared in place and the adapter notified, rather than replaced, so the
            // adapter's view of the data goes empty with it.
            geoSearchReponseJson.clear();
            rvSearchHistory.getAdapter().notifyDataSetChanged();
        }

    }
}
