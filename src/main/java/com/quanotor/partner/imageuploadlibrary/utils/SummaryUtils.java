/*
 * Computes MD5 digests: summary streams a file into a 16-byte digest and summary2UUID packs
 * exactly 16 bytes into a UUID, so a file digest can serve as a UUID. get32MD5 hashes a string
 * into 32 lowercase hex characters.
 */
package com.quanotor.partner.imageuploadlibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 类描述：摘要相关工具类
 */

public class SummaryUtils {

    /**
     * 将字节数组转换成UUID
     *
     * @param bytes 字节数组
     * @return uuid对象
     */
    public static UUID summary2UUID(byte[] bytes) {
        // Any length other than 16 is rejected, which matches the size of the MD5 digest that
        // summary returns.
        if (bytes == null || bytes.length != 16)
            throw new IllegalArgumentException();
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        // ByteBuffer reads big-endian, so bytes 00 01 … 0F give high 0x0001020304050607 and low
        // 0x08090A0B0C0D0E0F.
        long high = bb.getLong();
        long low = bb.getLong();
        UUID uuid = new UUID(high, low);
        return uuid;
    }

    /**
     * 获取文件的摘要
     *
     * @param file 文件对象
     * @return 摘要byte字节数组
     * @throws IOException
     */
    public static byte[] summary(File file) throws IOException {
        MessageDigest ds = null;
        try {
            ds = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int lent = 0;
            byte[] bufs = new byte[1024];
            // read returns how many bytes it filled, so only that prefix is hashed; a 2500-byte
            // file reads 1024, 1024, then 452 before returning -1.
            while ((lent = fis.read(bufs)) != -1) {
                ds.update(bufs, 0, lent);
            }
            byte[] sum = ds.digest();
            return sum;
        } finally {
            // 关闭文件
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * 对字符串md5加密(32位小写)
     *
     * @param str 传入要加密的字符串
     * @return MD5加密后的字符串
     */
    public static String get32MD5(String str) {
        String ret = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes encodes with the platform default charset.
            md.update(str.getBytes());
            byte[] b = md.digest();

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Java bytes are signed, so 0xF0 arrives as -16 and becomes 240 here.
                if (i < 0) {
                    i += 256;
                }
                // Pads to two digits, so 10 gives 0a and the result stays at 32 characters.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            ret = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;

    }
}
