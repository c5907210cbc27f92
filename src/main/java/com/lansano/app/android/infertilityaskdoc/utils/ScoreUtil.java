/*
 * Maps a rating from 1.0 to 5.0 to a Chinese label in five bands for effect, side effect and
 * price; every label begins with a space.
 */
package com.lansano.app.android.infertilityaskdoc.utils;

/**
 * 根据评定结果，返回描述
 */
public class ScoreUtil {

	public static String effectScore(double score) {
		String msg = null;
		
		// The bands are closed and leave gaps, e.g. 1.75 lies between 1.7 and 1.8, so it and any
		// out-of-range score get a single space.
		if (1.0 <= score && score <= 1.7) {
			msg = " 非常不明显";
		} else if (1.8 <= score && score <= 2.6) {
			msg = " 不明显";
			return msg;
		} else if (2.7 <= score && score <= 3.5) {
			msg = " 一般";
		} else if (3.6 <= score && score <= 4.4) {
			msg = " 不错";
		} else if (4.5 <= score && score <= 5.0) {
			msg = " 非常好";
		}else{
			msg = " ";
		}
		
		return msg;
	}
	
	/**
	 * Runs the opposite way to effect: a low score means a large side effect, and 4.5 to 5.0 means
	 * a very small one.
	 */
	public static String sideEffectScore(double score) {
		
		String msg = null;
		if (1.0 <= score && score <= 1.7) {
			msg = " 非常大";
		} else if (1.8 <= score && score <= 2.6) {
			msg = " 大";
		} else if (2.7 <= score && score <= 3.5) {
			msg = " 一般";
		} else if (3.6 <= score && score <= 4.4) {
			msg = " 小";
		} else if (4.5 <= score && score <= 5.0) {
			msg = " 非常小";
		}else{
			msg = " ";
		}
		
		return msg;
	}
	
	/**
	 * A low score means expensive and a high one cheap, using the same band limits as the other
	 * two methods.
	 */
	public static String priceScore(double score) {
		
		String msg = null;
		if (1.0 <= score && score <= 1.7) {
			msg = " 非常贵";
		} else if (1.8 <= score && score <= 2.6) {
			msg = " 有点贵";
		} else if (2.7 <= score && score <= 3.5) {
			msg = " 一般";
		} else if (3.6 <= score && score <= 4.4) {
			msg = " 便宜";
		} else if (4.5 <= score && score <= 5.0) {
			msg = " 非常便宜";
		}else{
			msg = " ";
		}
		
		return msg;
	}
	
}
