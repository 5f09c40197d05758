/*
 * Turns a page index into a new fragment; only index 7 yields one and every other index returns
 * null, so callers must check for null.
 */
package com.gardabex.count.utils;

import android.app.Fragment;

import com.gardabex.count.fragment.CountFunctionFragment;

/**
 * 功能：按序号创建页面，7 为用户中心
 */
public class FragmentFactory {

	public static Fragment getInstanceByIndex(int index) {
		Fragment fragment = null;
		switch (index) {
		case 7:
			fragment = new CountFunctionFragment();
			break;
		default:
			break;
		}
		return fragment;
	}
}
