/*
 * Runs one payment screen: on start it fetches the user's account balance, shows the order total,
 * and works out how much is still owed. If the balance is to be used and covers the total, it
 * places an order at once and settles it from the balance. Otherwise a button tap requests an
 * order id for the chosen channel, and wichWayToPay hands that id either to the AliPay call or to
 * a background fetch of a tn string that starts UPPayAssistEx. Network work runs in AsyncTasks or
 * plain threads, and results come back to the main thread through mHandler, keyed by message code.
 * Outcomes are broadcast as a boolean under ConstUtils.XY_PAYMENT_BROADCAST.
 */
package com.gardabex.count.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import org.apache.commons.codec.digest.DigestUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.xy.xy_payment.utils.Result;
import com.xy.xy_payment.utils.Rsa;
import com.gardabex.count.R;
import com.gardabex.count.bean.RequestLocalPayment;
import com.gardabex.count.bean.RequestOrderIdBean;
import com.gardabex.count.bean.RequestPaymentMoney;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.service.DataService;
import com.gardabex.count.service.DataServiceImpl;
import com.gardabex.count.utils.ConstUtils;
import com.gardabex.count.utils.ProgressDialogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Activity and takes its inputs from the launching Intent: ConstUtils.FLAG_BOOLEAN says
 * whether to use the balance, and ConstUtils.ACTION_BEAN carries the PaymentParmas for the order.
 */
public class PaymentFragment extends Activity implements View.OnClickListener {

	private TextView accountMoney;// 账号余额
	private TextView totalMoney;// 总价格

	private TextView needMoney;// 需要支付的价格
	private View aliButton;// 支付宝支付
	private View unionButton;// 银联支付
	private SharedPreferences loginShared;
	private SharedPreferences propertiesInfo;
	/**
	 * Defaults to false when the launching Intent lacks the extra.
	 */
	private boolean useAccount;
	/**
	 * Must arrive non-null, because initDatas reads it straight away.
	 */
	private PaymentParmas paymentBean;

	private RequestPaymentMoney requestMoney;

	/**
	 * Amount charged through the AliPay or bank channel. It is set only in requestMoney's
	 * onPostExecute, and it stays null when the balance covers the total, since that path pays
	 * from the balance instead.
	 */
	private String needPayMoney;

	/**
	 * Built as a field of the Activity, so it handles messages on the main thread even when they
	 * are sent from worker threads. Code 0 carries the AliPay result string, 1 the raw body from
	 * getTestTn, and 888 the balance-payment outcome.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String result;
			switch (msg.what) {
			case 0:
				// 支付宝支付
				Result resultObj = new Result((String) msg.obj, propertiesInfo.getString(ConstUtils.PUBLIC, ""));
				// Takes the text before the first ';' and then the part after its first '='; for
				// example "k={9000};x=y" yields "{9000}". Any other value counts as failure.
				String resultStatus = resultObj.getResult().split(";")[0].split("=")[1];
				if ("{9000}".equals(resultStatus)) {
					sendBroadCast(true);
					Toast.makeText(PaymentFragment.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					sendBroadCast(false);
					Toast.makeText(PaymentFragment.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case 1:
				result = "";
				// 银联支付
				if (msg.obj != null && ((String) msg.obj).length() != 0) {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						result = obj.getString("tn");
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PaymentFragment.this, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(PaymentFragment.this, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
					return;
				}
				paymentByUnionPay(result, paymentBean.getIsTest());
				break;
			case 888:
				// 余额支付结果
				sendBroadCast((Boolean) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// A true ScreenFlag gives landscape, and a false or missing flag gives portrait; this is
		// applied again on every resume.
		boolean portraitFlag = propertiesInfo.getBoolean(ConstUtils.ScreenFlag, false);
		if (portraitFlag) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_layout);

		// Order matters: the listeners need the views, and initDatas writes into totalMoney and
		// starts the balance request.
		initViews();
		initListeners();
		initDatas();
	}

	private void initViews() {
		accountMoney = findViewById(R.id.accountMoney);
		totalMoney = findViewById(R.id.totalMoney);
		needMoney = findViewById(R.id.needMoney);
		aliButton = findViewById(R.id.aliButton);
		unionButton = findViewById(R.id.unionButton);
	}

	private void initListeners() {
		aliButton.setOnClickListener(this);
		unionButton.setOnClickListener(this);
	}

	private void initDatas() {
		requestMoney = new RequestPaymentMoney();
		loginShared = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		propertiesInfo = getSharedPreferences(ConstUtils.PropertiesInfo, MODE_PRIVATE);
		useAccount = getIntent().getBooleanExtra(ConstUtils.FLAG_BOOLEAN, false);
		paymentBean = (PaymentParmas) getIntent().getSerializableExtra(ConstUtils.ACTION_BEAN);

		totalMoney.setText(paymentBean.getOm());
		requestMoney.setAppId(propertiesInfo.getString(ConstUtils.AppId, ""));
		requestMoney.setAppKey(propertiesInfo.getString(ConstUtils.AppKey, ""));
		requestMoney.setC("login");
		requestMoney.setS(loginShared.getString(ConstUtils.sessionid, ""));
		requestMoney.setT("2");
		requestMoney.setU(loginShared.getString(ConstUtils.UserId, ""));
		requestMoney.setUuid(propertiesInfo.getString(ConstUtils.Uuid, ""));
		requestMoney.setServiceURL(GameWrapper.getServiceURL(this));
		// The sign covers AppId, AppKey, C, T, U, S and Uuid joined in that order as UTF-8, so it
		// is computed only after all of them are set.
		try {
			requestMoney.setSign(DigestUtils.md5Hex(requestMoney.getAppId().concat(requestMoney.getAppKey()).concat(requestMoney.getC()).concat(requestMoney.getT())
					.concat(requestMoney.getU()).concat(requestMoney.getS()).concat(requestMoney.getUuid()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		requestMoney(requestMoney);
	}

	/**
	 * Fetches the balance string off the main thread. Any exception inside leaves the result null.
	 */
	private void requestMoney(final RequestPaymentMoney requestBean) {
		new AsyncTask<Void, Void, String>() {
			private DataService service;
			private String templeDatas;

			@Override
			protected String doInBackground(Void... params) {
				try {
					service = new DataServiceImpl();
					templeDatas = service.requestMoney(requestBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return templeDatas;
			}

			@Override
			protected void onPreExecute() {
				ProgressDialogUtil.showProgressDialog(PaymentFragment.this, "获取账号信息", "加载中...");
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				ProgressDialogUtil.dismissProgressDialog();
				super.onPostExecute(result);
				// Null means the request failed. The screen closes without broadcasting anything.
				if (result == null) {
					Toast.makeText(PaymentFragment.this, "稍后重试！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// A literal "null" text is treated as a zero balance, so the parseDouble calls
					// below succeed.
					if ("null".equals(result)) {
						result = "0";
					}
					accountMoney.setText(result);
					if (useAccount) {
						if (paymentBean.getIsTest()) {
							// Compared as doubles. For example, a balance of "50" against an om of
							// "30" pays everything from the balance: it places an order with pm
							// "0", method "1" and index 0, with flag true so a failed order
							// request closes the screen.
							if (Double.parseDouble(result) >= Double.parseDouble(paymentBean.getOm())) {
								needMoney.setText("0");
								getOrderId("order", "1", "0", "1", "1", ConstUtils.pack, true, 0);
							} else {
								// The shortfall goes through BigDecimal rounded half-up to two
								// places. For example, om "0.3" minus balance "0.1" is
								// 0.19999999999999998, which becomes "0.2"; trailing zeros drop,
								// so 17.50 shows as "17.5".
								BigDecimal bg = new BigDecimal(Double.parseDouble(paymentBean.getOm()) - Double.parseDouble(result));
								double j = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								needPayMoney = String.valueOf(j);
								needMoney.setText(needPayMoney);
							}
						} else {
							if (Double.parseDouble(result) >= Double.parseDouble(paymentBean.getOm())) {
								needMoney.setText("0");
								getOrderId("order", "1", "0", "1", "1", ConstUtils.pack, true, 0);
							} else {
								BigDecimal bg = new BigDecimal(Double.parseDouble(paymentBean.getOm()) - Double.parseDouble(result));
								double j = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								needPayMoney = String.valueOf(j);
								needMoney.setText(needPayMoney);
							}
						}

					} else {
						// Without balance use, test mode rounds om the same way, so "10" becomes
						// "10.0", while otherwise the om text is used unchanged.
						if (paymentBean.getIsTest()) {
							BigDecimal bg = new BigDecimal(Double.parseDouble(paymentBean.getOm()));
							double j = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							needPayMoney = String.valueOf(j);
						} else {
							needPayMoney = paymentBean.getOm();
						}
						needMoney.setText(needPayMoney);
					}
				}
			}
		}.execute();
	}

	/**
	 * Builds and signs an order request from the PaymentParmas plus the stored session values,
	 * then sends it. The flag decides whether a failed request closes the screen, and index picks
	 * the channel in wichWayToPay.
	 */
	protected void getOrderId(String c, String t, String pm, String st, String method, String pack, Boolean flag, int index) {
		RequestOrderIdBean bean = new RequestOrderIdBean();
		bean.setAppId(propertiesInfo.getString(ConstUtils.AppId, ""));
		bean.setAppKey(propertiesInfo.getString(ConstUtils.AppKey, ""));
		bean.setBurl(paymentBean.getBurl());
		bean.setC(c);
		bean.setGc(paymentBean.getGc());
		bean.setGid(paymentBean.getGid());
		bean.setGin(paymentBean.getGin());
		bean.setGon(paymentBean.getGon());
		bean.setMethod(method);
		bean.setNt(paymentBean.getNt());
		bean.setOm(paymentBean.getOm());
		bean.setPack(pack);
		bean.setPm(pm);
		bean.setS(loginShared.getString(ConstUtils.sessionid, ""));
		bean.setSt(st);
		bean.setT(t);
		bean.setU(loginShared.getString(ConstUtils.UserId, ""));
		bean.setServiceURL(GameWrapper.getServiceURL(this));
		try {
			// The sign joins these seventeen values in exactly this order, so adding or reordering
			// fields changes the digest.
			bean.setSign(DigestUtils.md5Hex(bean.getAppId().concat(bean.getAppKey()).concat(bean.getC()).concat(bean.getT()).concat(bean.getU()).concat(bean.getS())
					.concat(bean.getGon()).concat(bean.getGid()).concat(bean.getGin()).concat(bean.getGc()).concat(bean.getOm()).concat(bean.getPm()).concat(bean.getNt())
					.concat(bean.getSt()).concat(bean.getBurl()).concat(bean.getMethod()).concat(bean.getPack()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		requestOrderId(bean, flag, index);
	}

	private void requestOrderId(final RequestOrderIdBean bean, final Boolean flag, final int index) {
		new AsyncTask<Void, Void, String>() {
			private DataService service;
			private String templeDatas;

			@Override
			protected String doInBackground(Void... params) {
				try {
					service = new DataServiceImpl();
					templeDatas = service.requestOrderId(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return templeDatas;
			}

			@Override
			protected void onPreExecute() {
				ProgressDialogUtil.showProgressDialog(PaymentFragment.this, "获取订单", "加载中...");
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				ProgressDialogUtil.dismissProgressDialog();
				super.onPostExecute(result);

				// Button taps pass flag false, so a failed order request leaves the screen open
				// for a retry.
				if (result == null) {
					Toast.makeText(PaymentFragment.this, "稍后重试！", Toast.LENGTH_SHORT).show();
					if (flag) {
						finish();
					}
				} else {
					// The response text is used directly as the order id.
					wichWayToPay(index, result);
				}
			}
		}.execute();
	}

	/**
	 * Index 0 pays from the balance, 1 goes to AliPay and 2 to the bank channel; any other index
	 * does nothing.
	 */
	private void wichWayToPay(int index, String orderId) {
		switch (index) {
		case 0:
			// 余额支付
			RequestLocalPayment bean = new RequestLocalPayment();
			bean.setAppId(propertiesInfo.getString(ConstUtils.AppId, ""));
			bean.setAppKey(propertiesInfo.getString(ConstUtils.AppKey, ""));
			bean.setC("payment");
			bean.setO(orderId);
			bean.setS(loginShared.getString(ConstUtils.sessionid, ""));
			bean.setServiceURL(GameWrapper.getServiceURL(this));
			bean.setU(loginShared.getString(ConstUtils.UserId, ""));
			try {
				// The sign covers AppId, AppKey, C, U, S and O in that order.
				bean.setSign(DigestUtils.md5Hex(bean.getAppId().concat(bean.getAppKey()).concat(bean.getC()).concat(bean.getU()).concat(bean.getS()).concat(bean.getO())
						.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			requestLocalServicePayment(bean);
			break;
		case 1:
			// 支付宝支付
			aliPayment(paymentBean, orderId, needPayMoney);
			break;
		case 2:
			// 银联支付
			getTestTn(paymentBean, orderId, needPayMoney);
			break;
		}
	}

	private void requestLocalServicePayment(final RequestLocalPayment bean) {
		new AsyncTask<Void, Void, String>() {
			private DataService service;
			private String templeDatas;

			@Override
			protected String doInBackground(Void... params) {
				try {
					service = new DataServiceImpl();
					templeDatas = service.requestLocalServicePayment(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return templeDatas;
			}

			@Override
			protected void onPreExecute() {
				ProgressDialogUtil.showProgressDialog(PaymentFragment.this, "正在支付", "加载中...");
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				ProgressDialogUtil.dismissProgressDialog();
				super.onPostExecute(result);
				if (result == null) {
					// The broadcast runs in mHandler on a later loop turn, after finish() has
					// already been requested.
					Message message = Message.obtain(mHandler, 888, false);
					message.sendToTarget();
					Toast.makeText(PaymentFragment.this, "稍后重试！", Toast.LENGTH_SHORT).show();
					finish();
				} else if ("0".equals(result)) {
					// 支付成功
					Message message = Message.obtain(mHandler, 888, true);
					message.sendToTarget();
					Toast.makeText(PaymentFragment.this, "支付成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Message message = Message.obtain(mHandler, 888, false);
					message.sendToTarget();
					// 支付失败
					finish();
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		// AliPay sends method "2" with index 1, and the bank channel sends "3" with index 2. Both
		// pass needPayMoney as pm and flag false.
		if (v.getId() == R.id.aliButton) {
			getOrderId("order", "1", needPayMoney, "1", "2", ConstUtils.pack, false, 1);
		} else if (v.getId() == R.id.unionButton) {
			getOrderId("order", "1", needPayMoney, "1", "3", ConstUtils.pack, false, 2);
		}
	}

	/**
	 * Builds the order string with GameWrapper, signs it with Rsa using the stored PRIVATE key,
	 * and appends the URL-encoded signature and the sign type. AliPay.pay runs on its own thread,
	 * and its result returns as message 0.
	 */
	private void aliPayment(PaymentParmas paymentBean, String orderId, String needPayMoney) {
		try {
			Log.i("ExternalPartner", "onItemClick");
			String info = GameWrapper.aliParamWrapper(propertiesInfo.getString(ConstUtils.DEFAULT_PARTNER, ""), propertiesInfo.getString(ConstUtils.DEFAULT_SELLER, ""), orderId, paymentBean.getGin(),
					paymentBean.getNt(), needPayMoney, paymentBean.getIsTest());

			String sign = Rsa.sign(info, propertiesInfo.getString(ConstUtils.PRIVATE, ""));
			sign = URLEncoder.encode(sign);
			info += "&sign=\"" + sign + "\"&" + GameWrapper.getSignType();
			final String orderInfo = info;
			new Thread() {
				public void run() {
					AliPay alipay = new AliPay(PaymentFragment.this, mHandler);
					String result = alipay.pay(orderInfo);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * On a worker thread, builds a query from the note (URL-encoded as UTF-8), the order id and
	 * the amount (both appended raw). The host depends on isTest.
	 */
	private void getTestTn(final PaymentParmas paymentBean, final String orderId, final String needPayMoney) {
		new Thread(new Runnable() {
			public void run() {
				String strUrl = null;
				String tn = null;
				InputStream inputStream = null;
				try {
					if (paymentBean.getIsTest()) {
						strUrl = "http://sdktest.pay.example/payment/bank/purchase.php?note=".concat(URLEncoder.encode(paymentBean.getNt(), "UTF-8")).concat("&order_no=").concat(orderId).concat("&money=")
								.concat(needPayMoney);
					} else {
						strUrl = "http://sdk.pay.example/payment/bank/purchase.php?note=".concat(URLEncoder.encode(paymentBean.getNt(), "UTF-8")).concat("&order_no=").concat(orderId).concat("&money=")
								.concat(needPayMoney);
					}
					URL myURL = new URL(strUrl);
					URLConnection ucon = myURL.openConnection();
					// 120000 ms gives a two-minute connect timeout.
					ucon.setConnectTimeout(120000);
					inputStream = ucon.getInputStream();

					int i = -1;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads the body one byte at a time into a buffer. toString() then decodes it
					// with the platform default charset.
					while ((i = inputStream.read()) != -1) {
						baos.write(i);
					}
					tn = baos.toString();

					inputStream.close();
					baos.close();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Sent even after a failure, when tn is null, so handler case 1 always gets the
				// outcome.
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = tn;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		showPayResult(data);
		finish();
	}

	public void showPayResult(Intent data) {
		if (data != null) {
			/**
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String str = data.getExtras().getString("pay_result");
			String msg;
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				sendBroadCast(true);
				Toast.makeText(PaymentFragment.this, msg, Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
				sendBroadCast(false);
				Toast.makeText(PaymentFragment.this, msg, Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
				sendBroadCast(false);
				Toast.makeText(PaymentFragment.this, msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			sendBroadCast(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is treated as a cancel: it broadcasts false and finishes before returning.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadCast(false);
			Toast.makeText(PaymentFragment.this, "取消支付", Toast.LENGTH_SHORT).show();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receivers read the outcome from the ConstUtils.PAYMENT_RESULT extra.
	 */
	private void sendBroadCast(Boolean flag) {
		Intent mIntent = new Intent(ConstUtils.XY_PAYMENT_BROADCAST);
		mIntent.putExtra(ConstUtils.PAYMENT_RESULT, flag);
		sendBroadcast(mIntent);
	}

	/*******************************************
	 * 银联支付
	 *******************************************/
	/*****************************************************************
	 * mMode参数解释： 00 - 启动银联正式环境 01 - 连接银联测试环境
	 *****************************************************************/
	public void paymentByUnionPay(String tn, Boolean isTest) {
		if (isTest) {
			UPPayAssistEx.startPayByJAR(PaymentFragment.this, PayActivity.class, null, null, tn, "01");
		} else {
			UPPayAssistEx.startPayByJAR(PaymentFragment.this, PayActivity.class, null, null, tn, "00");
		}
	}

}
