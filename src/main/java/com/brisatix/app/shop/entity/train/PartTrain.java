/*
 * Mutable bean extending BaseBean that bundles a trip type, a TrainAvailInfosBean and a success
 * flag.
 */
package com.brisatix.app.shop.entity.train;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;

public class PartTrain extends BaseBean{
	/**
	 * Stored as a plain int with no check of its range.
	 */
	private int tripType;
	private TrainAvailInfosBean trainAvailInfosBean;
	
	/**
	 * Defaults to false until setSuccess is called; isSuccess and setSuccess are its only
	 * accessors.
	 */
	private boolean isSuccess;
	
	public PartTrain() {
	}

	public int getTripType() {
		return tripType;
	}

	public void setTripType(int tripType) {
		this.tripType = tripType;
	}

	public TrainAvailInfosBean getTrainAvailInfosBean() {
		return trainAvailInfosBean;
	}

	public void setTrainAvailInfosBean(TrainAvailInfosBean trainAvailInfosBean) {
		this.trainAvailInfosBean = trainAvailInfosBean;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

}
