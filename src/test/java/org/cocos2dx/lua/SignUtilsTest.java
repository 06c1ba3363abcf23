/*
 * Checks that SignUtils.sign makes a Base64 signature that the matching public key accepts.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    @Test
    public void signatureVerifiesWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The private key goes in as Base64 of its encoded form, which for RSA is PKCS#8.
        String privateKey = java.util.Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());

        String signed = SignUtils.sign("order=1&amount=6", privateKey);

        // Verifying with SHA1WithRSA shows which algorithm sign used.
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("order=1&amount=6".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(java.util.Base64.getDecoder().decode(signed)));
    }

    @Test
    public void badKeyGivesNull() {
        // A Base64 string that does not decode to a key gives null rather than an exception.
        assertNull(SignUtils.sign("order=1", "bm90IGEga2V5"));
    }
}
