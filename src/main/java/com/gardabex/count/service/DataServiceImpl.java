/*
 * Implements DataService by posting URL-encoded forms over HttpURLConnection and reading the whole
 * reply as one JSON object. All methods except loadFeedBackType hand a request holder to the
 * reflective request(Object), which turns its String fields into the form and takes the address
 * from its serviceUrl field. loadFeedBackType builds its form by hand and gets the address from
 * GameWrapper. Each public method then picks its result out of the JSON: a status string, a single
 * value, or beans. Network and parse errors are not caught here and reach the caller as
 * IOException or JSONException.
 */
package com.gardabex.count.service;

import com.gardabex.count.bean.CommitFeedBackBean;
import com.gardabex.count.bean.CountBean;
import com.gardabex.count.bean.FeedbackInfoBean;
import com.gardabex.count.bean.FeedbackTypeBean;
import com.gardabex.count.bean.MyQuestionBean;
import com.gardabex.count.bean.ReplyerBean;
import com.gardabex.count.bean.RequestFeedbackDetailBean;
import com.gardabex.count.bean.RequestForgetPwdBean;
import com.gardabex.count.bean.RequestGameinfoBean;
import com.gardabex.count.bean.RequestLocalPayment;
import com.gardabex.count.bean.RequestMyQuestionBean;
import com.gardabex.count.bean.RequestOrderIdBean;
import com.gardabex.count.bean.RequestPaymentMoney;
import com.gardabex.count.bean.ResponseFeedBackDetailBean;
import com.gardabex.count.bean.ResponseGameinfoBean;
import com.gardabex.count.bean.UploadFeedbackBean;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.utils.AppContext;
import com.gardabex.count.utils.ConstUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：DataService 的实现，以 POST 表单请求服务器（字段名为请求类字段名的小写，appKey 只参与签名不上传），
 * 解析服务器返回的 JSON：status 为 "0" 表示成功，"1" 表示失败并带 error_code
 */
public class DataServiceImpl implements DataService {

	@Override
	public ResponseGameinfoBean loadGameInfo(RequestGameinfoBean request) throws IOException, JSONException {
		JSONObject json = request(request);
		ResponseGameinfoBean bean = new ResponseGameinfoBean();
		// optString with a null fallback keeps absent keys as null rather than an empty string.
		bean.setHomeUrl(json.optString("homeUrl", null));
		bean.setBbs(json.optString("bbs", null));
		return bean;
	}

	@Override
	public String activeBind(CountBean countBean) throws IOException, JSONException {
		// getString throws JSONException if the reply has no status key.
		return request(countBean).getString("status");
	}

	@Override
	public String forgetPwd(RequestForgetPwdBean request) throws IOException, JSONException {
		return request(request).getString("status");
	}

	@Override
	public String cancelReplyerPower(RequestFeedbackDetailBean bean) throws IOException, JSONException {
		return request(bean).getString("status");
	}

	@Override
	public List<FeedbackTypeBean> loadFeedBackType(String uuid, String uid, String gameappId, String random, String sign)
			throws IOException, JSONException {
		// Nulls are not filtered here as in request(Object); a null argument makes
		// URLEncoder.encode throw NullPointerException.
		Map<String, String> form = new HashMap<String, String>();
		form.put("c", ConstUtils.C_FeedBack);
		form.put("t", ConstUtils.T_FeedBack);
		form.put("uuid", uuid);
		form.put("u", uid);
		form.put("appid", gameappId);
		form.put("random", random);
		form.put("sign", sign);
		// The reply must contain a list array: a missing list, id or name throws JSONException,
		// while an empty array gives an empty list.
		JSONArray list = request(GameWrapper.getServiceURL(AppContext.getInstance()), form).getJSONArray("list");
		List<FeedbackTypeBean> types = new ArrayList<FeedbackTypeBean>();
		for (int i = 0; i < list.length(); i++) {
			FeedbackTypeBean type = new FeedbackTypeBean();
			type.setId(list.getJSONObject(i).getString("id"));
			type.setName(list.getJSONObject(i).getString("name"));
			types.add(type);
		}
		return types;
	}

	@Override
	public String CommitQuestion(UploadFeedbackBean uploadFeedbackBean) throws IOException, JSONException {
		return request(uploadFeedbackBean).getString("status");
	}

	@Override
	public List<MyQuestionBean> requestMyQuestion(RequestMyQuestionBean bean) throws IOException, JSONException {
		JSONArray list = request(bean).getJSONArray("list");
		List<MyQuestionBean> questions = new ArrayList<MyQuestionBean>();
		for (int i = 0; i < list.length(); i++) {
			MyQuestionBean question = new MyQuestionBean();
			question.setId(list.getJSONObject(i).getString("id"));
			question.setContent(list.getJSONObject(i).getString("content"));
			questions.add(question);
		}
		return questions;
	}

	@Override
	public ResponseFeedBackDetailBean requestMyQuestionDetail(RequestFeedbackDetailBean bean)
			throws IOException, JSONException {
		JSONObject json = request(bean);
		ResponseFeedBackDetailBean detail = new ResponseFeedBackDetailBean();
		detail.setContent(json.getString("content"));
		detail.setReply(json.optString("reply", null));
		return detail;
	}

	@Override
	public ReplyerBean uploadReplyerInfo(CommitFeedBackBean bean) throws IOException, JSONException {
		ReplyerBean replyer = new ReplyerBean();
		// A missing replyer throws JSONException rather than yielding a bean with null.
		replyer.setReplyer(request(bean).getString("replyer"));
		return replyer;
	}

	/**
	 * Returns a list holding exactly one FeedbackInfoBean built from the reply.
	 */
	@Override
	public List<FeedbackInfoBean> login(CountBean countBean, int operation)
			throws IOException, JSONException {
		JSONObject json = request(countBean);
		FeedbackInfoBean info = new FeedbackInfoBean();
		info.setStatus(json.getString("status"));
		info.setError_code(json.optString("error_code", null));
		info.setSessionid(json.optString("sessionid", null));
		info.setUin(json.optString("uin", null));
		info.setEmail_status(json.optString("email_status", null));
		info.setTel_status(json.optString("tel_status", null));
		List<FeedbackInfoBean> datas = new ArrayList<FeedbackInfoBean>();
		datas.add(info);
		return datas;
	}

	@Override
	public String requestLocalServicePayment(RequestLocalPayment request) throws IOException, JSONException {
		return request(request).getString("status");
	}

	@Override
	public String requestMoney(RequestPaymentMoney money) throws IOException, JSONException {
		// opt gives null for a missing key, which String.valueOf turns into the text "null"; a
		// number such as 12.5 comes back as "12.5".
		return String.valueOf(request(money).opt("money"));
	}

	@Override
	public String requestOrderId(RequestOrderIdBean request) throws IOException, JSONException {
		// Null when the reply has no o key.
		return request(request).optString("o", null);
	}

	/**
	 * 把请求类的字段作为表单提交到它的服务器地址
	 */
	private JSONObject request(Object bean) throws IOException, JSONException {
		// Only fields declared on the bean's own class are read; inherited fields are ignored.
		Map<String, String> form = new HashMap<String, String>();
		String url = null;
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (field.getType() != String.class) {
				continue;
			}
			field.setAccessible(true);
			String value;
			try {
				value = (String) field.get(bean);
			} catch (IllegalAccessException e) {
				throw new IOException(e);
			}
			// The comparison ignores case, so both serviceUrl in CountBean and serviceURL in the
			// other beans become the address rather than a form field.
			if ("serviceUrl".equalsIgnoreCase(field.getName())) {
				url = value;
			} else if (value != null && !"appKey".equals(field.getName())) {
				// Keys are the lowercased field names, so appId is sent as appid and gon as gon;
				// null values and appKey are left out.
				form.put(field.getName().toLowerCase(), value);
			}
		}
		return request(url, form);
	}

	private JSONObject request(String url, Map<String, String> form) throws IOException, JSONException {
		StringBuilder body = new StringBuilder();
		// HashMap iteration order decides the order of pairs. Keys are written as they are and
		// only values are URL-encoded, so u="a b", c="1" gives c=1&u=a+b or u=a+b&c=1.
		for (Map.Entry<String, String> entry : form.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each time out after 30 seconds with SocketTimeoutException, which
		// is an IOException.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getInputStream throws IOException for HTTP status codes of 400 and above, so only
		// successful replies are parsed.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Reads in 1 KB chunks until read returns -1. All bytes are collected before decoding, so
		// multi-byte UTF-8 characters split across chunks decode correctly.
		while ((len = in.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		// The whole body must be one JSON object; an array or plain text throws JSONException.
		return new JSONObject(baos.toString("UTF-8"));
	}
}
