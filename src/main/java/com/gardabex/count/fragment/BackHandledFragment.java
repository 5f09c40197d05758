/*
 * Base for fragments that handle back presses and register themselves with their activity whenever
 * they start.
 */
package com.gardabex.count.fragment;

import android.app.Fragment;

import com.gardabex.count.utils.BackHandledInterface;

/**
 * 功能：能处理返回键的Fragment，显示时把自己登记到承载它的Activity
 */
public abstract class BackHandledFragment extends Fragment {

	/**
	 * @return true 表示已处理返回键，false 交给Activity处理
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		// The host activity must implement BackHandledInterface, otherwise the cast after this
		// call throws ClassCastException.
		super.onStart();
		((BackHandledInterface) getActivity()).setSelectedFragment(this);
	}
}
