/*
 * Replacement for the outside payment utilities: holds Alipay's answer, the raw
 * resultStatus={..};memo={..};result={..} string.
 */
package com.xy.xy_payment.utils;

public class Result {

	private String result;

	public Result(String rawResult, String publicKey) {
		this.result = rawResult;
	}

	public String getResult() {
		return result;
	}
}
