/*
 * Encrypts a password with an RSA public key that is embedded as Base64 text, and returns the
 * cipher bytes as a Base64 string.
 */
package com.quanotor.imerchants.base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;

/**
 * @describe 加密工具类
 */

public class EncryptUtil {

    private static final String ALGORITHM = "RSA/None/PKCS1Padding";
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKI93UQCBPFbKpjNZVt7hf16MNw/Itxo60DEdeVvB5P7vOeeYqCdY09ikeQ//TmjtQfqGdxe9y16fZLkUFzEIh9Qco3AwGfnAyrLbhR3fAM12K3tkdu4UTevyhph5wfZwVGXfTwsThNIOLPq4bo/L6IiWs+wWWfPbG5spz+xuH4wIDAQAB";
    private static final String RELEASE_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCS46aozOu6FF/swDIG4DOMBrX2boyeMrQQchH39CGdaOJc2/7iXff0wqLet8aQaMGOHO4ncP6ERi/Nr9XkMYUozYjKg7Tad+xw4ArC3DRiRmCaVtq2PuwbDi4sa47dF84kfkz2/IbNmYcIX6zB+POgquGhIpbbRVSjwgy/aXttnQIDAQAB";

    /**
     * 加密密码
     */
    public static String encryptPassword(String pwd) {
        // A null or empty password returns an empty string without any encryption.
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        // The key text is Base64-decoded into key bytes, and the password is turned into bytes
        // with the platform default charset before encryption.
        return EncodeUtils.base64Encode2String(EncryptUtils.encryptRSA(pwd.getBytes(), EncodeUtils.base64Decode(RELEASE_PUBLIC_KEY), 1024, ALGORITHM));
    }

}
