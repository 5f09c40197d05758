/*
 * Lets a fragment register itself with its hosting Activity as the current receiver of back-key
 * presses.
 */
package com.gardabex.count.utils;

import com.gardabex.count.fragment.BackHandledFragment;

/**
 * 功能：由承载页面的Activity实现，记录当前处理返回键的Fragment
 */
public interface BackHandledInterface {

	public void setSelectedFragment(BackHandledFragment selectedFragment);

}
