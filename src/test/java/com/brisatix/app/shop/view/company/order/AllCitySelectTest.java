package com.brisatix.app.shop.view.company.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.fragment.company.CSelectedAbroadCityFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllCitySelectTest extends AppTestCase {

    @Test
    public void abroadTabShowsTheInternationalCitiesTheAppReadsAsRawText() {
        homeAsCompanyUser();
        // as the business-trip form opens it, with no city picked yet
        AllCitySelectActivity select = open(AllCitySelectActivity.class, new Intent().putExtra("selectCitylist", ""));
        ((ViewPager) select.findViewById(R.id.viewPager)).setCurrentItem(1);
        Fragment abroad = null;
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            abroad = f instanceof CSelectedAbroadCityFragment ? f : abroad;
        }
        RecyclerView cities = abroad.getView().findViewById(R.id.rv_city);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() > 0);

        // the hot cities come first: Hong Kong
        tapRow(cities, 0);
        click(select, R.id.tv_confirm);
        // a pick from the abroad tab goes to the front of the picked cities
        assertEquals("香港", shadowOf(select).getResultIntent().getStringArrayListExtra("citys").get(0));
    }
}
