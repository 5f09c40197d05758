/*
 * Calls DataServiceImpl directly against the local account server at the sdktest URL, covering
 * requests that no screen sends in the other tests. Each request bean carries c and t values that
 * differ per request, plus the user, the session and the service URL. The first test signs in to
 * get a session. It then takes one question through submit, list, detail, claiming a replyer and
 * releasing it, checking the server's stored row along the way.
 */
package com.gardabex.count.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardabex.count.SdkTest;
import com.gardabex.count.bean.CommitFeedBackBean;
import com.gardabex.count.bean.CountBean;
import com.gardabex.count.bean.FeedbackInfoBean;
import com.gardabex.count.bean.MyQuestionBean;
import com.gardabex.count.bean.RequestFeedbackDetailBean;
import com.gardabex.count.bean.RequestMyQuestionBean;
import com.gardabex.count.bean.RequestOrderIdBean;
import com.gardabex.count.bean.UploadFeedbackBean;
import com.gardabex.count.utils.ErrorCodeUtils;

import java.util.List;

import org.junit.Test;

public class DataServiceTest extends SdkTest {

	private static final String URL = "http://sdktest.example/index.php";
	private final DataService service = new DataServiceImpl();

	/**
	 * Signs in through login with 4 as the second argument and keeps the first list entry, which
	 * carries the status, the error code and the session id.
	 */
	private FeedbackInfoBean signIn(String pwd) throws Exception {
		CountBean bean = new CountBean();
		bean.setC("login");
		bean.setT("1");
		bean.setU("player");
		bean.setP(pwd);
		bean.setServiceUrl(URL);
		return service.login(bean, 4).get(0);
	}

	@Test
	public void callsThatNoScreenMakesGetTheServersAnswer() throws Exception {
		String session = signIn("123456").getSessionid();
		CountBean bind = new CountBean();
		bind.setC("member");
		bind.setT("8");
		bind.setU("player");
		bind.setServiceUrl(URL);
		// "0" is the answer these calls give on success here.
		assertEquals("0", service.activeBind(bind));

		UploadFeedbackBean upload = new UploadFeedbackBean();
		upload.setC("comment");
		upload.setT("2");
		upload.setU("player");
		upload.setS(session);
		upload.setType("1");
		upload.setContent("卡在第三关");
		upload.setServiceURL(URL);
		assertEquals("0", service.CommitQuestion(upload));

		RequestMyQuestionBean mine = new RequestMyQuestionBean();
		mine.setC("comment");
		mine.setT("3");
		mine.setU("player");
		mine.setS(session);
		mine.setServiceURL(URL);
		// The question just sent is the only one stored, so the list holds exactly one entry, with
		// the same content.
		List<MyQuestionBean> questions = service.requestMyQuestion(mine);
		assertEquals(1, questions.size());
		assertEquals("卡在第三关", questions.get(0).getContent());

		RequestFeedbackDetailBean detail = new RequestFeedbackDetailBean();
		detail.setC("comment");
		detail.setT("4");
		detail.setU("player");
		detail.setS(session);
		detail.setId(questions.get(0).getId());
		detail.setServiceURL(URL);
		assertEquals("卡在第三关", service.requestMyQuestionDetail(detail).getContent());

		CommitFeedBackBean replyer = new CommitFeedBackBean();
		replyer.setC("comment");
		replyer.setT("5");
		replyer.setU("player");
		replyer.setS(session);
		replyer.setId(questions.get(0).getId());
		replyer.setServiceURL(URL);
		// Claiming sets the replyer to the user; this shows both in the answer and in column 3 of
		// the server's row.
		assertEquals("player", service.uploadReplyerInfo(replyer).getReplyer());
		assertEquals("player", server.questions.get(0)[3]);

		// Reusing the detail bean with t 6 releases the replyer, and column 3 of the row goes back
		// to null.
		detail.setT("6");
		assertEquals("0", service.cancelReplyerPower(detail));
		assertNull(server.questions.get(0)[3]);
	}

	@Test
	public void refusedCallsComeBackWithTheirErrorCode() throws Exception {
		FeedbackInfoBean refused = signIn("wrong");
		// Status "1" marks a refused call; its code 1002 maps to the wrong-password message, while
		// unknown code 9 falls through to the generic message.
		assertEquals("1", refused.getStatus());
		assertEquals("密码错误！", ErrorCodeUtils.parseErrorCode(refused.getError_code()));
		assertEquals("请求失败，错误码：9", ErrorCodeUtils.parseErrorCode("9"));

		RequestOrderIdBean order = new RequestOrderIdBean();
		order.setC("order");
		order.setT("1");
		order.setU("player");
		order.setS("not-a-session");
		order.setServiceURL(URL);
		// A bad session makes requestOrderId return null rather than throw.
		assertNull(service.requestOrderId(order));
	}
}
