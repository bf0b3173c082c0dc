/*
 * Computes digests of text, byte arrays, files and content URIs and renders each as lowercase hex.
 * Text is UTF-8 encoded and passed to the byte-array overload. The file and URI overloads stream
 * their content through an 8192-byte buffer. Every non-empty result comes from convertToHexString.
 * A failed digest lookup is logged through AcNetRequestLogUtil and returns an empty string instead
 * of throwing.
 */
package com.oplus.account.netrequest.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AcMd5Utils {
    private static final int BYTE_BUFFER_LENGTH = 8192;
    private static final String TAG = "AcIntercept.MD5";

    private AcMd5Utils() {
    }

    /**
     * Null or empty text returns an empty string without hashing, which is the same value the
     * other overloads return on failure.
     */
    public static String calcMd5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return calcMd5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String calcMd5(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(bytes);
            return convertToHexString(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            AcNetRequestLogUtil.e(TAG, "calcMd5 fail, " + e.getMessage());
            return "";
        }
    }

    /**
     * messageDigest is set only after the stream opens and getInstance succeeds. A file that
     * cannot be opened therefore leaves it null and yields an empty string.
     */
    public static String getMD5(File file) {
        MessageDigest messageDigest = null;
        try (InputStream fileInputStream = new FileInputStream(file)) {
            messageDigest = MessageDigest.getInstance("");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, so the loop stops on any non-positive count and
            // feeds only the bytes actually read; a 10000-byte file is fed as 8192 bytes and then
            // 1808.
            for (int read = fileInputStream.read(buffer, 0, 8192); read > 0; read = fileInputStream.read(buffer, 0, 8192)) {
                messageDigest.update(buffer, 0, read);
            }
        } catch (NoSuchAlgorithmException e) {
            AcNetRequestLogUtil.e(TAG, "getMD5 NoSuchAlgorithmException" + e.getMessage());
        } catch (IOException e2) {
            AcNetRequestLogUtil.e(TAG, "getMD5 IOException" + e2.getMessage());
        }
        return messageDigest != null ? convertToHexString(messageDigest.digest()) : "";
    }

    /**
     * Null arguments are rejected before the content resolver is touched.
     */
    public static String getMD5(Context context, Uri uri) {
        if (context == null) {
            AcNetRequestLogUtil.e(TAG, "getMD5 context is null");
            return "";
        } else if (uri == null) {
            AcNetRequestLogUtil.e(TAG, "getMD5 uri is null");
            return "";
        } else {
            MessageDigest messageDigest = null;
            try (AssetFileDescriptor openAssetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "");
                 InputStream fileInputStream = new FileInputStream(openAssetFileDescriptor.getFileDescriptor())) {
                messageDigest = MessageDigest.getInstance("");
                byte[] buffer = new byte[8192];
                for (int read = fileInputStream.read(buffer, 0, 8192); read > 0; read = fileInputStream.read(buffer, 0, 8192)) {
                    messageDigest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                AcNetRequestLogUtil.e(TAG, "getMD5 uri = " + uri + "" + e + "" + e.getMessage());
            }
            if (messageDigest != null) {
                return convertToHexString(messageDigest.digest());
            }
            return "";
        }
    }

    /**
     * Each byte is shifted to its unsigned value, so -1 becomes 255 and then "ff". Values below 16
     * get a leading zero (10 gives "0a"), so the output is always twice as long as the input.
     */
    public static String convertToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte b : bytes) {
            int value = b;
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(value));
        }
        return stringBuilder.toString();
    }
}
