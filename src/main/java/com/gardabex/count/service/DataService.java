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

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 功能：用于获取业务信息 <li>1、获取服务器信息数据服务类</li> <li>2、用户绑定激活服务类</li>
 * <li>3、忘记密码数据服务类</li> <li>4、取消协助玩家</li> <li>5、获取用户问题反馈类型</li>
 * <li>6、提交问题反馈内容</li> <li>7、获取我得提问</li> <li>8、获取问题的详情</li>
 * <li>9、上对协助玩家</li><li>10、实现获取订单号</li><li>11、实现提交抵扣券
 * <li>1.1、请求购买货币数量接口服务实现类</li>
 */
public interface DataService {

	/**
	 * 功能：实现获取服务器信息数据服务
	 * @param request 请求数据
	 * @return 返回服务器信息数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public ResponseGameinfoBean loadGameInfo(RequestGameinfoBean request)
			throws IOException, JSONException;

	/**
	 * 功能：实现用户绑定激活服务
	 * @param countBean 激活绑定数据
	 * @return 返回激活状态数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public String activeBind(CountBean countBean) throws IOException,
			JSONException;

	/**
	 * 功能:实现忘记密码服务
	 * @param request 请求数据
	 * @return 返回结果
	 * @throws IOException
	 * @throws JSONException
	 */
	public String forgetPwd(RequestForgetPwdBean request) throws IOException,
			JSONException;

	/**
	 * 功能:取消协助玩家
	 * @param bean 请求数据
	 * @return 返回结果
	 * @throws IOException
	 * @throws JSONException
	 */
	public String cancelReplyerPower(RequestFeedbackDetailBean bean)
			throws IOException, JSONException;

	/**
	 * 功能:用来实现获取问题反馈类型数据
	 * @param uuid 唯一id
	 * @param uid 用户id
	 * @param gameappId 游戏appId
	 * @param random 随机数
	 * @param sign 签名
	 * @return 返回问题反馈类型数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public List<FeedbackTypeBean> loadFeedBackType(String uuid, String uid,
			String gameappId, String random, String sign) throws IOException,
			JSONException;

	/**
	 * 功能:用来实现问题反馈数据的提交
	 * @param uploadFeedbackBean 问题反馈提交数据封装类
	 * @return 返回提交结果
	 * @throws IOException
	 * @throws JSONException
	 */
	public String CommitQuestion(UploadFeedbackBean uploadFeedbackBean)
			throws IOException, JSONException;

	/**
	 * 功能:实现我得问题反馈数据获取
	 * @param bean 请求数据封装类
	 * @return 返回我得提问
	 * @throws IOException
	 * @throws JSONException
	 */
	public List<MyQuestionBean> requestMyQuestion(RequestMyQuestionBean bean)
			throws IOException, JSONException;

	/**
	 * 功能:用来实现获取问题详情数据
	 * @param bean 请求你数据
	 * @return 返回问题详情
	 * @throws IOException
	 * @throws JSONException
	 */
	public ResponseFeedBackDetailBean requestMyQuestionDetail(
			RequestFeedbackDetailBean bean) throws IOException, JSONException;

	/**
	 * 功能:用来实现上报协助玩家
	 * @param bean 请求数据封装类
	 * @return 返回协助玩家数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public ReplyerBean uploadReplyerInfo(CommitFeedBackBean bean)
			throws IOException, JSONException;

	/**
	 * 功能:实现账号登录
	 * @param countBean 登录请求数据
	 * @param operation 操作码
	 * @return 返回登录结果
	 * @throws IOException
	 * @throws JSONException
	 */
	public List<FeedbackInfoBean> login(CountBean countBean,
			int operation) throws IOException, JSONException;


	 /**
     * 功能2:提交抵扣券ID(提交本地服务器,区别于充值提交的方式)
     * 
     * @param request
     *            用于提供提交本地服务器数据
     * @return
     * @throws IOException
     * @throws JSONException
     */
    public String requestLocalServicePayment(RequestLocalPayment request)
            throws IOException, JSONException;
    /**
	 * 实现自己购买货币数量的接口
	 * @param money
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public String requestMoney(RequestPaymentMoney money)
			throws IOException, JSONException;
	/**
	 * 功能:实现获取订单号的业务
	 * @param request 订单号获取请求data
	 * @throws JSONException
	 * @throws IOException 
	 */
	public String requestOrderId(RequestOrderIdBean request) throws IOException, JSONException;

}
