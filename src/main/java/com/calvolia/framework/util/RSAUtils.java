/*
 * RSA helpers built on the JCA. init turns a string, converted by TypeUtils.toBytes, into an
 * X.509-encoded public key. encryptRSA cuts plaintext into 245-byte pieces and decryptRSA cuts
 * ciphertext into 256-byte pieces; each piece runs through RSA/ECB/PKCS1Padding and the results
 * are concatenated. Caught key-spec, key, block-size and padding errors give null.
 */
package com.calvolia.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Logger;

public class RSAUtils {

	private static Logger log = Logger.getLogger(RSAUtils.class);

	/**
	 * Returns null when the RSA key factory is unavailable or the bytes are not a valid X.509 key
	 * spec.
	 */
	public static RSAPublicKey init(String pubkey) {
		KeyFactory kf;
		try {
			kf = KeyFactory.getInstance("RSA");

			byte[] bPubKeyClient = TypeUtils.toBytes(pubkey);
			X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
					bPubKeyClient);

			return (RSAPublicKey) kf.generatePublic(publicKeySpec);
		} catch (NoSuchAlgorithmException e) {
			log.warn("", e);
		} catch (InvalidKeySpecException e) {
			log.warn("", e);
		}
		return null;

	}
	
	public static byte[] decryptRSA(byte[] pCipherText,Key key)  {
		Cipher rsaCipher = null;
		try {
			rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsaCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (NoSuchAlgorithmException e1) {
		} catch (NoSuchPaddingException e) {
		
		} catch (InvalidKeyException e) {
			log.warn("", e);
				return null;
		}
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] tobeCipher=pCipherText;
			// Each full 256-byte block is decrypted and the tail is copied into a new array, so
			// 600 bytes go as 256, 256, then a final 88.
			while(tobeCipher.length>256){
				byte[] tobeCipherpart=new byte[256];
				System.arraycopy(tobeCipher, 0, tobeCipherpart, 0, 256);
				byte[] tobeCiphernext=new byte[tobeCipher.length-256];
				// doFinal returns the cipher to its initialized state, which lets the same
				// instance handle the next block.
				bos.write(rsaCipher.doFinal(tobeCipherpart));
				System.arraycopy(tobeCipher, 256, tobeCiphernext, 0, tobeCipher.length-256);
				tobeCipher=tobeCiphernext;
			}
			// The last 1 to 256 bytes, or an empty array for empty input, get one final doFinal;
			// 512 bytes therefore give exactly two blocks.
			bos.write(rsaCipher.doFinal(tobeCipher));
			return bos.toByteArray();

		} catch (IOException e){
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			log.warn("", e);
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encryptRSA(byte[] pPlainText,Key key) {
		Cipher rsaCipher = null;
		try {
			rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsaCipher.init(Cipher.ENCRYPT_MODE, key);
		} catch (NoSuchAlgorithmException e1) {
		} catch (NoSuchPaddingException e) {

		} catch (InvalidKeyException e) {
			log.warn("", e);
			return null;
		}

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] tobeCipher=pPlainText;
			// Same scheme with 245-byte pieces: 500 bytes go as 245, 245 and 10, each encrypted on
			// its own and appended.
			while(tobeCipher.length>245){
				byte[] tobeCipherpart=new byte[245];
				System.arraycopy(tobeCipher, 0, tobeCipherpart, 0, 245);
				byte[] tobeCiphernext=new byte[tobeCipher.length-245];
				bos.write(rsaCipher.doFinal(tobeCipherpart));
				System.arraycopy(tobeCipher, 245, tobeCiphernext, 0, tobeCipher.length-245);
				tobeCipher=tobeCiphernext;
			}
			bos.write(rsaCipher.doFinal(tobeCipher));
			return bos.toByteArray();
		} catch (IOException e) {
		} catch (IllegalBlockSizeException e) {
			log.warn("", e);
		} catch (BadPaddingException e) {
		}
		return null;
	}
	
	

}
