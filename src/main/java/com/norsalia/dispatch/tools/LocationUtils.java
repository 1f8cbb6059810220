/*
 * Drives the single AMap location client held in CommonApplication.mLocationClient through a
 * lazily created singleton. Each locate call builds a fresh option set for either one fix or
 * repeated fixes, installs the given listener and starts the client. The last listener is kept so
 * the next call can unregister it. The locate calls use the client without a null check, so it
 * must already exist.
 */
package com.norsalia.dispatch.tools;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.base.CommonApplication;

public class LocationUtils {

	private static final int TIME_OUT = 20000;// 20秒超时时间
	private static final int INTERVAL_TIME = 20000;//每20秒定位一次
	private static LocationUtils locationUtils;
	/**
	 * Holds the listener from the last locate call, which is unregistered before another one is
	 * installed.
	 */
	private AMapLocationListener mListener;
	public AMapLocationClientOption mLocationOption = null;
	private LocationUtils(){
		
	}
	/**
	 * 获得单例
	 * @return
	 */
	public static LocationUtils getInstance(){
		if (locationUtils == null){
			locationUtils = new LocationUtils();
		}
		return locationUtils;
	}
	/**
	 * Builds a new option object on each call, with high accuracy, address lookup, mock locations
	 * allowed, a 20 s HTTP timeout and cached results.
	 */
	private AMapLocationClientOption getLocationOption(){
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setMockEnable(true);//允许模拟位置
		mLocationOption.setHttpTimeOut(TIME_OUT);
		mLocationOption.setLocationCacheEnable(true);//使用缓存策略
		return mLocationOption;
	}
	public void onceLocate(AMapLocationListener mListener){
		if (this.mListener != null){
			CommonApplication.mLocationClient.unRegisterLocationListener(this.mListener);
		}
		AMapLocationClientOption locationOption = getLocationOption();
		locationOption.setOnceLocation(true);//一次定位
		locationOption.setOnceLocationLatest(true);
		CommonApplication.mLocationClient.setLocationOption(locationOption);
		CommonApplication.mLocationClient.setLocationListener(mListener);
		this.mListener = mListener;
		CommonApplication.mLocationClient.startLocation();
	}
	public void intervalLocate(AMapLocationListener mListener){
		// Unlike onceLocate, this keeps the current listener registered when the same one is
		// passed again.
		if (this.mListener != null && this.mListener != mListener){
			CommonApplication.mLocationClient.unRegisterLocationListener(this.mListener);
		}
		AMapLocationClientOption locationOption = getLocationOption();
		locationOption.setOnceLocation(false);
		locationOption.setInterval(INTERVAL_TIME);
		CommonApplication.mLocationClient.setLocationOption(locationOption);
		CommonApplication.mLocationClient.setLocationListener(mListener);
		this.mListener = mListener;
		CommonApplication.mLocationClient.startLocation();
	}
	/**
	 * 停止定位
	 */
	public void stopLocation(){
		if (CommonApplication.mLocationClient != null && CommonApplication.mLocationClient.isStarted()){
			CommonApplication.mLocationClient.stopLocation();
		}
	}
	/**
	 * 销毁定位
	 */
	public void destoryLocation(){
		// Stops a running client first, then destroys it.
		if (CommonApplication.mLocationClient != null){
			stopLocation();
			CommonApplication.mLocationClient.onDestroy();	
		}
	}
}
