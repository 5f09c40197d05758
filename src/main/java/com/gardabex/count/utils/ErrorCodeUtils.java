/*
 * Maps the server error codes 1001 to 1006 to fixed messages for the user; any other code, null
 * included, gets a generic message that ends with the code itself.
 */
package com.gardabex.count.utils;

/**
 * 功能：把服务器返回的错误码转成提示信息
 */
public class ErrorCodeUtils {

	public static String parseErrorCode(String code) {
		if ("1001".equals(code)) {
			return "用户名不存在！";
		} else if ("1002".equals(code)) {
			return "密码错误！";
		} else if ("1003".equals(code)) {
			return "登录已失效，请重新登录！";
		} else if ("1004".equals(code)) {
			return "手机号或邮箱与账号不符！";
		} else if ("1005".equals(code)) {
			return "支付未完成！";
		} else if ("1006".equals(code)) {
			return "问题不存在！";
		}
		// For example, "9" yields the message ending in 9; a null code ends in "null" because
		// string concatenation prints it that way.
		return "请求失败，错误码：" + code;
	}
}
