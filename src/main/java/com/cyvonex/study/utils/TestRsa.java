/*
 * Hashing and encryption helper: md5HexDigest gives the lower-case hex MD5 of a string's UTF-8
 * bytes (the NPS signature); getPhone encrypts a login field with RSA (PKCS#1 v1.5 padding) under
 * the server's public key, the app setting login_rsa_public_key, and gives it in Base64.
 */
package com.cyvonex.study.utils;

import android.content.Context;
import android.util.Base64;

import com.cyvonex.study.user_manager.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TestRsa {

    public static String md5HexDigest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPhone(Context context, String text) {
        try {
            byte[] encoded = Base64.decode(context.getString(R.string.login_rsa_public_key), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
