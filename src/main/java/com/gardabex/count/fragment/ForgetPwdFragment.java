/*
 * Fragment for recovering a password: the user gives an account name and either an email address
 * or a phone number. onClick validates the input and builds a RequestForgetPwdBean with t "5" for
 * email or "6" for phone, signed with an MD5 over its fields. loadData sends it through
 * DataServiceImpl on an AsyncTask. A reply of "0" swaps the content area to the fragment that
 * FragmentFactory returns for index 7. onCreateView loads the preferences that onResume and
 * onClick later read, so it must run first.
 */
package com.gardabex.count.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.commons.codec.digest.DigestUtils;
import com.gardabex.count.R;
import com.gardabex.count.bean.FeedbackInfoBean;
import com.gardabex.count.bean.RequestForgetPwdBean;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.service.DataService;
import com.gardabex.count.service.DataServiceImpl;
import com.gardabex.count.utils.ConstUtils;
import com.gardabex.count.utils.FragmentFactory;
import com.gardabex.count.utils.ProgressDialogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ForgetPwdFragment extends Fragment implements View.OnClickListener{

	private FragmentManager fragmentManager;
	private EditText InputCountEt,InputCellphoneEmailEt; 
	private Button FindPwdBtn;
	private List<FeedbackInfoBean> feedBackInfoDatas;
	SharedPreferences loginShared;
	private SharedPreferences propertiesInfo;
	private String AppId,AppKey;
	
	@Override
	public void onResume() {
		
		// propertiesInfo is assigned in onCreateView, which the fragment lifecycle runs before
		// onResume. The ScreenFlag preference picks landscape or portrait.
		if(propertiesInfo.getBoolean(ConstUtils.ScreenFlag, false))
		{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedBackInfoDatas = new ArrayList<FeedbackInfoBean>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forgetpwd_fragment, null);
		
		InputCountEt = view.findViewById(R.id.inputCountEt);
		// This field takes either a phone number or an email address, despite its id.
		InputCellphoneEmailEt = view.findViewById(R.id.inputPwdEt);
		FindPwdBtn = view.findViewById(R.id.findPwdBtn);
		FindPwdBtn.setOnClickListener(this);
		fragmentManager = getFragmentManager();
		loginShared = getActivity().getSharedPreferences("LoginInfo",
				Context.MODE_PRIVATE);	
		String szUserId = loginShared.getString(ConstUtils.UserId, "");
		// getString returns the "" default when no id is saved, so the field is then set to empty
		// text.
		if (szUserId != null) {
			InputCountEt.setText(szUserId);
		}
		propertiesInfo = getActivity().getSharedPreferences(ConstUtils.PropertiesInfo,
				Context.MODE_PRIVATE);
		AppId = propertiesInfo.getString(ConstUtils.AppId, "");
		AppKey = propertiesInfo.getString(ConstUtils.AppKey, "");
		return view;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.findPwdBtn:
			if ("".equals(InputCountEt.getText().toString().trim())) {
				Toast.makeText(getActivity(),
						"请输入用户名！", Toast.LENGTH_SHORT).show();
			}else if ("".equals(InputCellphoneEmailEt.getText().toString().trim())) {
				Toast.makeText(getActivity(),
						"手机号或邮箱不能为空！", Toast.LENGTH_SHORT).show();
			}else{
				// Email is tested before phone, so input matching the email pattern is always sent
				// as an email request (t "5").
				if(checkMail(InputCellphoneEmailEt.getText().toString().trim())){
					RequestForgetPwdBean bean = new RequestForgetPwdBean();
					bean.setAppId(AppId);
					bean.setAppKey(AppKey);
					bean.setC("member");
					bean.setE(InputCellphoneEmailEt.getText().toString().trim());
					bean.setServiceURL(GameWrapper.getServiceURL(getActivity()));
					bean.setT("5");
					bean.setU(InputCountEt.getText().toString().trim());
					try {
						// Sign is the MD5 hex of AppId+AppKey+c+t+u+e as UTF-8. The phone branch
						// below uses p in place of e.
						bean.setSign(DigestUtils.md5Hex(bean.getAppId().concat(bean.getAppKey()).concat(bean.getC()).concat(bean.getT())
								.concat(bean.getU()).concat(bean.getE()).getBytes("UTF-8")));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					loadData(bean);
					// Returns so the request is only started once. Only input that matches neither
					// pattern falls through to the format error.
					return;
				}else if(checkPhone(InputCellphoneEmailEt.getText().toString().trim())){
					RequestForgetPwdBean bean = new RequestForgetPwdBean();
					bean.setAppId(AppId);
					bean.setAppKey(AppKey);
					bean.setC("member");
					bean.setP(InputCellphoneEmailEt.getText().toString().trim());
					bean.setServiceURL(GameWrapper.getServiceURL(getActivity()));
					bean.setT("6");
					bean.setU(InputCountEt.getText().toString().trim());
					try {
						bean.setSign(DigestUtils.md5Hex(bean.getAppId().concat(bean.getAppKey()).concat(bean.getC()).concat(bean.getT())
								.concat(bean.getU()).concat(bean.getP()).getBytes("UTF-8")));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					loadData(bean);
					return;
				}else{
					Toast.makeText(getActivity(),
							"手机号或邮箱格式错误", Toast.LENGTH_SHORT).show();
				}
			}
			
		break;
		default:
			break;
		}
		
	}

	/**
	 * Replaces whatever occupies R.id.content with the factory's fragment for index; nothing is
	 * added to the back stack.
	 */
	private void initFragment(int index) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();			
			Fragment fragment = FragmentFactory.getInstanceByIndex(index);
			transaction.replace(R.id.content, fragment);
			transaction.commit();

	}
	public void loadData(final RequestForgetPwdBean bean) {

		new AsyncTask<Void, Void, String>() {

			private String templeDatas;
			private DataService service;

			@Override
			protected String doInBackground(Void... params) {

				try {
					service = new DataServiceImpl();
					templeDatas = service.forgetPwd(bean);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return templeDatas;
			}

			// 执行请求前显示
			@Override
			protected void onPreExecute() {

				ProgressDialogUtil.showProgressDialog(getActivity(),"请求验证","请求中...");
				super.onPreExecute();
			}

			// 执行获取数据后显示
			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				ProgressDialogUtil.dismissProgressDialog();
				// A null result means the service call threw and templeDatas stayed unset.
				if (result == null) {
					Toast.makeText(getActivity(),
							"稍后重试！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only the exact string "0" counts as success. Any other reply is shown as an
					// unknown phone or email.
					if ("0".equals(result)) {
						initFragment(7);
					}else
					{
						Toast.makeText(getActivity(),
								"手机号或邮箱不存在！", Toast.LENGTH_SHORT).show();
					}

				}

			}

		}.execute();

	}
	private boolean checkMail(String Mail){
		
		return Mail.matches("([a-zA-Z0-9]|[_])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]{2,}){1,}");
	}
	private boolean checkPhone(String Phone){
		
		// Accepts an optional "+86" or "86" prefix, then "1", a digit 1-9 and nine more digits.
		// "13812345678" and "+8613812345678" match, while "12345678901" fails on its second digit.
		return Phone.matches("((\\+86)|(86))?(1)[1-9]\\d{9}");
	}
}
