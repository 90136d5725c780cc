package com.solsatra.android.ANMP.GloftPCHM;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.Base64Coder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values UtilsWrapper stores (HDIDFV, age and gender gates) as Base64 text of AES
 * data; decrypt is the inverse of crypt and throws on text that crypt did not make.
 */
public class AESEncrypter {

	private static final String ALGORITHM = "AES";
	private static final byte[] KEY = "GloftPCHMStorage".getBytes(StandardCharsets.UTF_8);

	public static String crypt(String text) {
		return Base64Coder.encodeLines(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String text) {
		return new String(run(Cipher.DECRYPT_MODE, Base64Coder.decode(text)), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
