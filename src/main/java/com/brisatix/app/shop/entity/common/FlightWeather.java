/*
 * Weather values for a flight. getPm and getVisibility return "--" when Validator.isNotEmpty
 * rejects their field, while temperature, weather and wind come back raw and may be null.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;

public class FlightWeather  extends BaseBean{
	private String pm;
	private String temperture;
	private String visibility;
	private String weather;
	private String wind;
	public String getPm() {
		return Validator.isNotEmpty(pm)?pm:"--";
	}
	public String getTemperture() {
		return temperture;
	}
	public String getVisibility() {
		return Validator.isNotEmpty(visibility)?visibility:"--";
	}
	public String getWeather() {
		return weather;
	}
	public String getWind() {
		return wind;
	}
}
