package wepayserver;

import com.valnovio.wepayplatform.ValnovioCrypto;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the wepay SDK's native crypto library ("valnovio", libvalnovio.so), which is not in
 * the tree: the host's part of ValnovioCrypto, whose methods are native. ValnovioCrypto stays as
 * it is; under Robolectric (the host of the tests and of the README's start command) this class
 * is its shadow, registered for every run in src/test/resources/robolectric.properties
 * (shadows=, and instrumentedPackages= naming ValnovioCrypto so that the host takes its native
 * methods and its System.loadLibrary). It does the library's work in Java:
 * - TripleDes_Encrypt_Byte / TripleDes_Decrypt_Byte: Triple DES (a 16-byte key is the
 *   double-length key K1 K2 K1, 24 bytes are used as they are), mode 1 ECB, any other CBC with a
 *   zero IV, PKCS#5 padding; the cipher text is upper-case hex, and decrypting takes the hex
 *   text's bytes and gives the plain text. The callers hand the data first and the key second.
 * - Des: single DES in the same way (the key's first 8 bytes).
 * - Sign: HMAC-SHA256 of the input under the key, upper-case hex.
 * - Public_Encrypt: RSA (PKCS#1 v1.5) under the wepay server's public key (a null key) or the
 *   given base64 key, base64. The key pair is a generated test pair shared with the wepay server
 *   stand-in (test-keys.properties beside this file), so the server reads what the screens encrypt.
 * - Mode: the sandbox (1) or production (0) mode; both use the one test key pair.
 */
@Implements(ValnovioCrypto.class)
public class ValnovioLibrary {
    static final String KEYS = Paths.get("stubs", "backend", "wepayserver", "test-keys.properties").toString();
    private static int mode = 1;

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is this class: nothing to load.
    }

    @Implementation
    protected static String getVersion() {
        return "valnovio stand-in 1.0 (" + (mode == 1 ? "sandbox" : "production") + ")";
    }

    @Implementation
    protected static void Mode(int newMode) {
        mode = newMode;
    }

    @Implementation
    protected static String TripleDes_Encrypt_Byte(byte[] input, byte[] key, int cipherMode) {
        return hex(run("DESede", desedeKey(key), cipherMode, Cipher.ENCRYPT_MODE, input));
    }

    @Implementation
    protected static String TripleDes_Decrypt_Byte(byte[] hexInput, byte[] key, int cipherMode) {
        byte[] plain = run("DESede", desedeKey(key), cipherMode, Cipher.DECRYPT_MODE,
                unhex(new String(hexInput, StandardCharsets.US_ASCII)));
        return new String(plain, StandardCharsets.UTF_8);
    }

    @Implementation
    protected static String Des(byte[] key, byte[] data, int cipherMode) {
        byte[] des = new byte[8];
        System.arraycopy(key, 0, des, 0, Math.min(8, key.length));
        return hex(run("DES", des, cipherMode, Cipher.ENCRYPT_MODE, data));
    }

    @Implementation
    protected static String Sign(String input, String key) {
        return sign(input, key);
    }

    @Implementation
    protected static String Public_Encrypt(String input, String key) {
        try {
            byte[] encoded = Base64.getDecoder().decode(key != null ? key : keys().getProperty("public"));
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(rsa.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // The same work, for the wepay server stand-in.

    public static String encrypt(String plain, String key) {
        return TripleDes_Encrypt_Byte(plain.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8), 1);
    }

    public static String decrypt(String hex, String key) {
        return TripleDes_Decrypt_Byte(hex.getBytes(StandardCharsets.US_ASCII), key.getBytes(StandardCharsets.UTF_8), 1);
    }

    public static String sign(String input, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static Properties keys() throws IOException {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(KEYS)) {
            keys.load(in);
        }
        return keys;
    }

    private static byte[] desedeKey(byte[] key) {
        byte[] full = new byte[24];
        if (key.length >= 24) {
            System.arraycopy(key, 0, full, 0, 24);
        } else {
            System.arraycopy(key, 0, full, 0, 16);
            System.arraycopy(key, 0, full, 16, 8);
        }
        return full;
    }

    private static byte[] run(String algorithm, byte[] key, int cipherMode, int direction, byte[] data) {
        try {
            boolean ecb = cipherMode == 1;
            Cipher cipher = Cipher.getInstance(algorithm + (ecb ? "/ECB/PKCS5Padding" : "/CBC/PKCS5Padding"));
            SecretKeySpec spec = new SecretKeySpec(key, algorithm);
            if (ecb) {
                cipher.init(direction, spec);
            } else {
                cipher.init(direction, spec, new IvParameterSpec(new byte[8]));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
