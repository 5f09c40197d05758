/*
 * User center page: it reads the stored login data from the LoginInfo preferences and shows the
 * name, UIN and the email and phone bind states. Tapping its button replaces it in its container
 * with a ForgetPwdFragment. That fragment stays reachable through getFragment.
 */
package com.gardabex.count.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardabex.count.R;
import com.gardabex.count.utils.ConstUtils;

/**
 * 功能：用户中心，显示账号信息，可进入忘记密码页面
 */
public class CountFunctionFragment extends BackHandledFragment implements View.OnClickListener {

	/**
	 * Null until the button is tapped; setFragment lets other code replace it.
	 */
	private Fragment mFragment;// 打开的子页面

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.count_function_fragment, null);
		SharedPreferences loginShared = getActivity().getSharedPreferences("LoginInfo",
				Context.MODE_PRIVATE);
		((TextView) view.findViewById(R.id.userName)).setText("用户名：" + loginShared.getString(ConstUtils.UserId, ""));
		((TextView) view.findViewById(R.id.uin)).setText("UIN：" + loginShared.getString(ConstUtils.uin, ""));
		((TextView) view.findViewById(R.id.emailStatus)).setText("邮箱：" + bindStatus(loginShared.getString(ConstUtils.email_status, "")));
		((TextView) view.findViewById(R.id.telStatus)).setText("手机：" + bindStatus(loginShared.getString(ConstUtils.tel_status, "")));
		view.findViewById(R.id.forgetPwdBtn).setOnClickListener(this);
		return view;
	}

	private String bindStatus(String status) {
		// Only the exact string "1" counts as bound; empty, null or any other value shows unbound.
		return "1".equals(status) ? "已绑定" : "未绑定";
	}

	/**
	 * Only forgetPwdBtn is wired to this listener, so any click opens the forget-password page
	 * without checking the view id.
	 */
	@Override
	public void onClick(View v) {
		mFragment = new ForgetPwdFragment();
		getFragmentManager().beginTransaction().replace(getId(), mFragment).commit();
	}

	public Fragment getFragment() {
		return mFragment;
	}

	public void setFragment(Fragment fragment) {
		mFragment = fragment;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
