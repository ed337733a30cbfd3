package com.unionpay.tsmservice.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Session-key helper shared by the pay and secure-element clients. Keys and ciphertexts travel as
 * Base64 text; the service's public key is RSA (X.509), the session keys are AES-128 and an AES
 * ciphertext is the 16-byte IV followed by the CBC/PKCS5 output.
 */
public final class IUPJniInterface {
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> packageKeys = new HashMap<>();
    private static String clientKey;
    private static String sessionKey;

    private IUPJniInterface() {
    }

    /** The client's own session key, made once. */
    public static synchronized String mSK() {
        // Made lazily from 16 random bytes, which encode to 24 Base64 characters. The method is
        // synchronized, so concurrent first callers all get the same key.
        if (clientKey == null) {
            byte[] key = new byte[16];
            random.nextBytes(key);
            clientKey = Base64.getEncoder().encodeToString(key);
        }
        return clientKey;
    }

    /** Encrypts data with the service's RSA public key. */
    public static String rER(String publicKey, String data) {
        try {
            // PKCS#1 v1.5 padding caps the input at the key size minus 11 bytes, e.g. 245 UTF-8
            // bytes for a 2048-bit key. Longer data, a bad key or bad Base64 ends in
            // IllegalStateException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot encrypt with the service key", e);
        }
    }

    /** Decrypts a message with the client's session key. */
    public static String dMG(String cipherText) {
        // Uses the key from mSK, not the one set by sSK.
        return dMG(cipherText, Base64.getDecoder().decode(mSK()));
    }

    /** Decrypts a message with the given AES key. */
    public static String dMG(String cipherText, byte[] key) {
        try {
            // Example: 48 decoded bytes give a 16-byte IV and 32 bytes of ciphertext. Input under
            // 16 bytes, a wrong key or bad padding ends in IllegalStateException.
            byte[] data = Base64.getDecoder().decode(cipherText);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | IndexOutOfBoundsException e) {
            throw new IllegalStateException("cannot decrypt the message", e);
        }
    }

    /** Sets the key that later replies are decrypted with. */
    public static synchronized void sSK(String key) {
        sessionKey = key;
    }

    /** The key set by sSK. */
    public static synchronized String gSK() {
        return sessionKey;
    }

    /** Keeps the session key of a package. */
    public static synchronized void uSKT(String packageName, String key) {
        packageKeys.put(packageName, key);
    }
}
