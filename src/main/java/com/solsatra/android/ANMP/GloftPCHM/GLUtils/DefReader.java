/*
 * Decrypts Base64-encoded AES ciphertext with a key derived from a passphrase string, through a
 * lazily created singleton. The passphrase is hashed with SHA-256, and the first 16 hex characters
 * of the digest become the key bytes.
 */
package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefReader {

    private final String ALGORITHM = "AES";
    private static DefReader instance;

    public static DefReader getInstance() {
        if (null == instance) {
            instance = new DefReader();
        }
        return instance;
    }

    /**
     * Uses the provider's default AES mode and padding. Any failure, including a bad key, bad
     * Base64 or bad padding, returns null.
     */
    public String decrypt(String inputString, String vector) {
        String outputString = null;
        Key key;
        byte[] ciphertextBytes;
        Cipher cipher;
        
        try {
            key = new SecretKeySpec(deriveKey(vector), ALGORITHM);
            cipher = Cipher.getInstance(ALGORITHM);

            cipher.init(Cipher.DECRYPT_MODE, key);
            ciphertextBytes = cipher.doFinal(Base64Coder.decode(inputString));
            outputString = new String(ciphertextBytes);
        } catch (Exception e) {
            outputString = null;
		}

        return outputString;
    }

    private byte[] deriveKey(String vector) throws Exception {
        // The 16 hex characters are ASCII, so the key is 16 bytes long, which selects AES-128.
        return sha256Hex(vector).getBytes();
    }

    private String sha256Hex(String base) {
        StringBuffer hash = new StringBuffer();

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(base.getBytes("UTF-8"));

            byte[] byteData = digest.digest();

            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps two digits with any
                // leading zero. For example, byte 0x0a gives 266, then '10a', then '0a'.
                hash.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }

        } catch (Exception e) {
        }

        // If hashing failed the buffer is empty, so substring throws and decrypt returns null.
        return hash.toString().substring(0, 16);
    }

}
