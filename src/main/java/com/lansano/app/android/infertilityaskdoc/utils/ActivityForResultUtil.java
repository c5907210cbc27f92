/*
 * Holds the int codes that activities pass when starting another one for a result and when setting
 * that result, so both sides match on the same constant. Every value from 1 to 17 is used exactly
 * once, so a new code needs a value outside that range to stay distinct.
 */
package com.lansano.app.android.infertilityaskdoc.utils;

/**
 * 统一定义 Activity之间requestCode值
 */
public class ActivityForResultUtil {

	public static final int REQUEST_CODE_CURE_LIST = 1;
	public static final int RESULT_CODE_CURE_LIST = 3;

	public static final int REQUEST_CODE_DRUG_LIST = 2;
	public static final int RESULT_CODE_DRUG_LIST = 4;

	public static final int REQUEST_CODE_FINISH = 5;
	public static final int RESULT_CODE_FINISH = 6;

	public static final int REQUEST_CODE_GROUP_SELECT = 7;

	public static final int REQUEST_CODE_MEMBER = 8;
	public static final int RESULT_CODE_SIGN_UP = 9;

	public static final int RESULT_CODE_LOGIN = 10;

	public static final int REQUEST_GROUP_DETIAL = 11;

	public static final int REQUEST_TOPIC_DETIAL = 12;
	public static final int RESULT_CODE_SEARCH = 13;

	public static final int REQUEST_CODE_MEMBER_LOGIN = 14;

	public static final int REQUEST_CODE_SELECT_CITY = 15;
	public static final int RESULT_CODE_SELECT_CITY = 16;
	public static final int REQUEST_CODE_SIGN_UP = 17;

}
