package com.weldano.design.manage;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIManager {
	
	/**
	 *
	 * PX -> DP, 소수점 이하 버림 (truncated)
	 *
	 * @param context    Context
	 * @param pxValue    pixel value
	 * @return int    DP
	 */
	public static int pxToDp(Context context, int pxValue) {
		// Stays 0 when the density lookup throws, so failure returns 0. At 480 dpi, 301 px
		// truncates to 100.
		float dp = 0;
		try {
			dp = pxValue / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		} catch (Exception e) {
		}
		return (int) dp;
	}
	
	/**
	 *
	 * DP -> PX, 반올림 (rounded)
	 *
	 * @param context    Context
	 * @param dpValue    dpValue
	 * @return int Pixel
	 */
	public static int dpToPx(Context context, float dpValue) {
		return Math.round(dpValue * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	
}
