/*
 * Replacement for the outside payment utilities: signs Alipay order strings with the merchant's
 * RSA private key (PKCS#8, Base64), SHA1withRSA, signature in Base64.
 */
package com.xy.xy_payment.utils;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class Rsa {

	/**
	 * @return the Base64 signature, or null when the key can't be read
	 */
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
			signature.update(content.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
