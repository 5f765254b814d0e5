/*
 * Static payment-partner settings: application id, merchant id and a merchant RSA public key
 * string.
 */
package mobi.quadelia.sdk.haiwei;

public class HaiWeiPartnerConfig {
	public static final String applicationID = "YOUR_APPLICATION_ID"; //获取的应用ID(必填)
	public static final String userID = "YOUR_MERCHANT_ID"; //获取的商户ID(必填)
	/**
	 * PayResultHandler verifies signatures with a key read from a string resource, not with this
	 * constant.
	 */
	public static final String RSA_PUBLIC = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIL/7zgG9KCjm5IeGFzq8oVaxCqFJ9+m/3rGMXU2p9K+bHLPR1m3c9TMZRGjkZbTZ0G/VLPO6BxiP+w+VM+Z3fECAwEAAQ=="; //商户RSA公钥(必填)
}
