/*
 * Feedback page: on creation it fetches the feedback categories in the background and fills the
 * spinner with their names. On submit it posts the typed text with the chosen category id. Login
 * data comes from the LoginInfo preferences, and app settings come from the preferences named by
 * ConstUtils.PropertiesInfo. Both network calls run in AsyncTask.doInBackground, off the UI
 * thread, and their results are dropped if the fragment has lost its activity.
 */
package com.gardabex.count.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.apache.commons.codec.digest.DigestUtils;
import com.gardabex.count.R;
import com.gardabex.count.bean.FeedbackTypeBean;
import com.gardabex.count.bean.UploadFeedbackBean;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.service.DataService;
import com.gardabex.count.service.DataServiceImpl;
import com.gardabex.count.utils.ConstUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 功能：问题反馈页面，选择反馈类型并提交问题
 */
public class PutQuestionFragment extends BackHandledFragment implements View.OnClickListener {

	private Spinner typeSpinner;
	private EditText questionEt;
	/**
	 * Filled only when the category load succeeds; spinner positions index into it.
	 */
	private List<FeedbackTypeBean> types;
	private SharedPreferences loginShared;
	private SharedPreferences propertiesInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.put_question_fragment, null);
		typeSpinner = view.findViewById(R.id.typeSpinner);
		questionEt = view.findViewById(R.id.questionEt);
		view.findViewById(R.id.commitBtn).setOnClickListener(this);
		loginShared = getActivity().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		propertiesInfo = getActivity().getSharedPreferences(ConstUtils.PropertiesInfo, Context.MODE_PRIVATE);
		loadFeedBackType();
		return view;
	}

	private void loadFeedBackType() {
		final String uuid = propertiesInfo.getString(ConstUtils.Uuid, "");
		final String uid = loginShared.getString(ConstUtils.UserId, "");
		final String appId = propertiesInfo.getString(ConstUtils.AppId, "");
		// A random value from 0 to 999999 that is both signed and sent, for example "52731".
		final String random = String.valueOf(new Random().nextInt(1000000));
		// The sign input is the plain concatenation appId + appKey + uuid + uid + random. For
		// example, appId "a1", key "k", uuid "u1", uid "p1" and random "42" give "a1ku1p142",
		// which is hashed next.
		String szSign = appId + propertiesInfo.getString(ConstUtils.AppKey, "") + uuid + uid + random;
		try {
			// On success szSign becomes the 32-character lowercase hex MD5 digest of the UTF-8
			// bytes.
			szSign = DigestUtils.md5Hex(szSign.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String sign = szSign;
		new AsyncTask<Void, Void, List<FeedbackTypeBean>>() {
			private DataService service;
			private List<FeedbackTypeBean> templeDatas;

			@Override
			protected List<FeedbackTypeBean> doInBackground(Void... params) {
				try {
					service = new DataServiceImpl();
					templeDatas = service.loadFeedBackType(uuid, uid, appId, random, sign);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any failure is printed and null is returned, which onPostExecute treats as
				// nothing to show.
				return templeDatas;
			}

			@Override
			protected void onPostExecute(List<FeedbackTypeBean> result) {
				// getActivity is null once the fragment is detached, so in that case the spinner
				// is left untouched.
				if (result == null || getActivity() == null) {
					return;
				}
				types = result;
				List<String> names = new ArrayList<String>();
				for (FeedbackTypeBean type : result) {
					names.add(type.getName());
				}
				typeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, names));
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		String content = questionEt.getText().toString().trim();
		if ("".equals(content)) {
			Toast.makeText(getActivity(), "请输入问题内容！", Toast.LENGTH_SHORT).show();
			return;
		}
		int position = typeSpinner.getSelectedItemPosition();
		final UploadFeedbackBean bean = new UploadFeedbackBean();
		bean.setC(ConstUtils.C_FeedBack);
		bean.setT("2");
		bean.setU(loginShared.getString(ConstUtils.UserId, ""));
		bean.setS(loginShared.getString(ConstUtils.sessionid, ""));
		// Position -1 means nothing is selected and sends an empty type. Otherwise the position
		// indexes types, which only has entries after a successful load.
		bean.setType(position < 0 ? "" : types.get(position).getId());
		bean.setContent(content);
		bean.setServiceURL(GameWrapper.getServiceURL(getActivity()));
		new AsyncTask<Void, Void, String>() {
			private DataService service;
			private String templeDatas;

			@Override
			protected String doInBackground(Void... params) {
				try {
					service = new DataServiceImpl();
					templeDatas = service.CommitQuestion(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return templeDatas;
			}

			@Override
			protected void onPostExecute(String result) {
				if (getActivity() == null) {
					return;
				}
				// Only a status of "0" clears the text and reports success; a null from a failed
				// request falls through to the failure toast.
				if ("0".equals(result)) {
					questionEt.setText("");
					Toast.makeText(getActivity(), "提交成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "提交失败，稍后重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
