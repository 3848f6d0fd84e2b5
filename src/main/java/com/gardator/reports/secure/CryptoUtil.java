/*
 * Encrypts and decrypts strings with AES in CBC mode, using one fixed key string that also serves
 * as the IV, and carries the ciphertext as single-line Base64 text. Each method returns "" for
 * empty input and also when any step throws, after printing the stack trace, so an empty result
 * means either case. decrypt reverses encrypt, while decrypt1 decrypts without padding and keeps
 * only the first 8 characters of the plaintext.
 */
package com.gardator.reports.secure;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static String encrypt(String content) {
        String encoderStr = "";
        try {
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            String KEY = "PLACEHOLDER_KEY_";
            String ALGORITHM = "AES/CBC/PKCS5PADDING";
            String iv = KEY;

            byte[] raw = KEY.getBytes("UTF-8");
            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);//"算法/模式/补码方式"  
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParam);

            // getBytes() without a charset uses the platform default, and decrypt rebuilds the
            // text with the same default, so the pair round-trips on one device.
            byte[] encrypted = cipher.doFinal(content.getBytes());
            // NO_WRAP keeps the output on one line with no line breaks, matching the flag that
            // decrypt and decrypt1 decode with.
            byte[] resultByte = Base64.encode(encrypted, Base64.NO_WRAP);
            encoderStr = new String(resultByte, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoderStr;
    }

    public static String decrypt(String content) {
        String encoderStr = "";
        try {
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            // Malformed Base64 throws IllegalArgumentException here, which the catch below turns
            // into "".
            byte[] encrypted1 = Base64.decode(content.getBytes("UTF-8"), Base64.NO_WRAP);

            String KEY = "PLACEHOLDER_KEY_";
            String ALGORITHM = "AES/CBC/PKCS5PADDING";
            String iv = KEY;

            byte[] raw = KEY.getBytes("UTF-8");
            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);//"算法/模式/补码方式"      
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParam);

            // doFinal checks and strips the PKCS5 padding, so a wrong key or damaged input
            // normally fails here with BadPaddingException and yields "".
            byte[] original = cipher.doFinal(encrypted1);
            encoderStr = new String(original);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoderStr;
    }

    public static String decrypt1(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String encoderStr = "";
        try {
            byte[] encrypted1 = Base64.decode(content.getBytes("UTF-8"), Base64.NO_WRAP);

            String KEY = "PLACEHOLDER_KEY_";
            // With NoPadding the input length must be a multiple of the 16-byte AES block, and any
            // padding bytes stay in the output.
            String ALGORITHM = "AES/CBC/NoPadding";
            String iv = KEY;

            byte[] raw = KEY.getBytes("UTF-8");
            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);//"算法/模式/补码方式"      
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParam);

            byte[] original = cipher.doFinal(encrypted1);
            // A plaintext shorter than 8 characters makes substring throw
            // StringIndexOutOfBoundsException, which is caught, and "" is returned.
            encoderStr = new String(original).substring(0, 8);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoderStr;
    }
}
