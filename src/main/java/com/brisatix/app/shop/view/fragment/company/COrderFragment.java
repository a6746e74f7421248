/*
 * Builds the order tabs: five COrderContentFragment pages, one unfiltered and four with fixed
 * order states, paired by index with five titles in a pager bound to the tab layout. After
 * building, it selects the tab index passed in the host intent's "selectKeyWord" extra. onActivate
 * rebuilds the whole pager when the "winMainReLoad" preference is set, clearing the flag first so
 * each set causes one rebuild.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.view.TabUtil;
import com.brisatix.app.shop.view.fragment.common.CommonTabFragment;

import java.util.ArrayList;
import java.util.List;

public class COrderFragment extends CommonTabFragment {

	@Override
	protected void loadViewPage() {
		List<BaseAppFragment> fragments = new ArrayList<>();
		fragments.add(COrderContentFragment.newInstance(null));
		fragments.add(COrderContentFragment.newInstance(OrderStateEnum.PlanIng));
		fragments.add(COrderContentFragment.newInstance(OrderStateEnum.Approval));
		fragments.add(COrderContentFragment.newInstance(OrderStateEnum.Pending));
		fragments.add(COrderContentFragment.newInstance(OrderStateEnum.Set));

		// Titles pair with the fragments by index, so adding or reordering a page means changing
		// both lists. The array is sized from the list but filled for exactly five.
		String tabTitle[] = new String[fragments.size()];
		tabTitle[0] = getString(R.string.fragment_c_order_tab_all);
		tabTitle[1] = getString(R.string.fragment_c_order_tab_planing);
		tabTitle[2] = getString(R.string.fragment_c_order_tab_approval);
		tabTitle[3] = getString(R.string.order_details_dft);
		tabTitle[4] = getString(R.string.order_details_ydt);

		c_order_viewpager.setAdapter(new FragmentViewPageAdapter(getChildFragmentManager(), tabTitle, fragments));
		c_order_viewpager.setOffscreenPageLimit(0);
		c_order_tl.setupWithViewPager(c_order_viewpager);
		// Languages without "zh" get scrollable tabs. Chinese keeps fixed tabs, with the indicator
		// inset by 15 on each side through TabUtil.
		if (!LanguageSeting.getCurLanguage(ctx).contains("zh")) {
			c_order_tl.setTabMode(TabLayout.MODE_SCROLLABLE);// 可滚动模式
		} else {
			// 修改 tab 的宽度
			TabUtil.setIndicator(c_order_tl, 15, 15);
		}
		loadTabSelect();
	}

	private void loadTabSelect() {
		// The default of 0 selects the unfiltered tab. An index with no tab leaves the selection
		// as the pager set it.
		int selectIndex = getTbiAppActivity().getIntent().getIntExtra("selectKeyWord", 0);
		if (c_order_tl != null) {
			if (c_order_tl.getTabAt(selectIndex) != null) {
				c_order_tl.getTabAt(selectIndex).select();
			}
		}
	}

	public static COrderFragment newInstance() {
		Bundle args = new Bundle();
		COrderFragment fragment = new COrderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 当Fragment可见时同步最新订单数据
	 */
	@Override
	public void onActivate() {
		boolean isWinMainReLoad = PrefManager.getBoolean(ctx, "winMainReLoad",
				false);
		if (isWinMainReLoad) {
			// 重新加载数据
			PrefManager.saveBoolean(getContext(), "winMainReLoad", false);
			this.loadViewPage();
		}
	}
}
