/*
 * Wraps one journey-list result: two boxed counters and two lists, one of journey entries and one
 * of journeys with their flight details. Everything is getter-only and returned as stored.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.company
 * @类名：ZqlNewTrip
 */
public class ZqlNewTrip extends BaseBean {

	/**
	 * count and total are boxed, so they may be null, and auto-unboxing a null throws
	 * NullPointerException.
	 */
	private Integer count;
	private List<CTravel.PersonalJourneyListResponse> journeyInfos;
	private List<PersonalJourneyWithHappenies> personalJourneyWithHappeniesList;//行程列表机票详情页
	private Integer total;

	public Integer getCount() {
		return count;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this bean's state.
	 */
	public List<CTravel.PersonalJourneyListResponse> getJourneyInfos() {
		return journeyInfos;
	}

	public List<PersonalJourneyWithHappenies> getPersonalJourneyWithHappeniesList(){
		return personalJourneyWithHappeniesList;
	}
	
	public Integer getTotal() {
		return total;
	}

}
