/*
 * Login page: it prefills the user name from the LoginInfo preferences and checks that name and
 * password are non-empty after trimming. It then stores the name and passes a login request built
 * by the host FirstPageBaseActivity to that activity's loadData. The close button instead sends a
 * broadcast with the action and extra shown below.
 */
package com.gardabex.count.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.gardabex.count.R;
import com.gardabex.count.utils.ConstUtils;

/**
 * 功能：登录页面，用户名加密码登录，或关闭页面
 */
public class LoginFragment extends BackHandledFragment implements View.OnClickListener {

	private EditText userNameEt, passwordEt;
	private SharedPreferences loginShared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, null);
		userNameEt = view.findViewById(R.id.userName);
		passwordEt = view.findViewById(R.id.password);
		view.findViewById(R.id.loginBtn).setOnClickListener(this);
		view.findViewById(R.id.closeBtn).setOnClickListener(this);
		loginShared = getActivity().getSharedPreferences("LoginInfo",
				Context.MODE_PRIVATE);
		userNameEt.setText(loginShared.getString(ConstUtils.UserId, ""));
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.closeBtn) {
			// Close only broadcasts; the activity is not finished here, and the rest of onClick is
			// skipped.
			Intent mIntent = new Intent("xy.game.le.action");
			mIntent.putExtra("yaner", "ok");
			getActivity().sendBroadcast(mIntent);
			return;
		}
		String userId = userNameEt.getText().toString().trim();
		String pwd = passwordEt.getText().toString().trim();
		if ("".equals(userId)) {
			Toast.makeText(getActivity(), "请输入用户名！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(pwd)) {
			Toast.makeText(getActivity(), "请输入密码！", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences.Editor edit = loginShared.edit();
			// The name is saved before loadData runs, so it is prefilled next time whatever the
			// login outcome.
			edit.putString(ConstUtils.UserId, userId);
			edit.commit();
			// The cast assumes the host is a FirstPageBaseActivity; any other host throws
			// ClassCastException.
			FirstPageBaseActivity activity = (FirstPageBaseActivity) getActivity();
			activity.loadData(activity, activity.getCountBean(userId, pwd));
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
