/*
 * Stand-in for the Huawei pay SDK (com.android.huawei.pay.util.Rsa), which no registry serves.
 * RSA signatures (SHA1withRSA, UTF-8 text, Base64 keys and signatures) with the JDK.
 */
package com.android.huawei.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class Rsa {
	private static final String SIGN_ALGORITHM = "SHA1withRSA";

	/** Whether sign (Base64) is content's signature by the key of publicKey (Base64 X.509). */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(
					factory.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getMimeDecoder().decode(sign));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}

	/** content's signature (Base64) by privateKey (Base64 PKCS#8). */
	public static String sign(String content, String privateKey) throws GeneralSecurityException {
		KeyFactory factory = KeyFactory.getInstance("RSA");
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
		signature.update(content.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(signature.sign());
	}
}
