// Stand-in part shared by the remote pay and secure-element services: the service's RSA key
// pair, the session-key exchange, and AES encryption of replies under the exchanged key.
package remote;

import android.os.Binder;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class KeyExchangeBinder extends Binder {
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private byte[] workingKey;

    protected KeyExchangeBinder() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers a public-key call (an int version, then the out array's length): the array with the
     * service's public key in slot 0.
     */
    protected String[] publicKeyReply(Parcel data) {
        data.readInt();
        String[] out = new String[data.readInt()];
        out[0] = publicKey();
        return out;
    }

    /**
     * Answers a key-exchange call (the client's encrypted key, then the out array's length): the
     * array with the new working key, encrypted under the client's key, in slot 0.
     */
    protected String[] exchangeReply(Parcel data) throws GeneralSecurityException {
        String clientKey = data.readString();
        String[] out = new String[data.readInt()];
        out[0] = exchange(clientKey);
        return out;
    }

    /** The service's public key, Base64 of its X.509 form. */
    private String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /**
     * Takes the client's key, encrypted with the public key, makes a fresh working key and returns
     * it encrypted under the client's key.
     */
    private String exchange(String encryptedClientKey) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        String clientKey = new String(rsa.doFinal(Base64.getDecoder().decode(encryptedClientKey)), StandardCharsets.UTF_8);
        workingKey = new byte[16];
        random.nextBytes(workingKey);
        return encrypt(Base64.getEncoder().encodeToString(workingKey), Base64.getDecoder().decode(clientKey));
    }

    /** Encrypts a reply under the working key. */
    protected String encrypt(String text) throws GeneralSecurityException {
        return encrypt(text, workingKey);
    }

    private String encrypt(String text, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
