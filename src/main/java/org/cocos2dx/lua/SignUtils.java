/*
 * Signs the UTF-8 bytes of a string with RSA over SHA-1, using a Base64 PKCS#8 private key, and
 * returns the signature as Base64 text. Any failure returns null instead of throwing.
 */
package org.cocos2dx.lua;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
    //签名类型
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String ALGORITHM = "RSA";
    //字符编码
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * RSA签名
     * @param content 待签名数据
     * @param privateKey Base64编码的PKCS8私钥
     * @return 签名值，失败时为null
     */
    public static String sign(String content, String privateKey) {
        // Every exception, including a malformed key, an unavailable algorithm or null content, is
        // caught and printed, and the method then returns null, so callers must check for it.
        try {
            PrivateKey priKey = KeyFactory
                    .getInstance(ALGORITHM)
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            byte[] signed = signature.sign();
            return Base64.encode(signed);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
