/*
 * String extensions that turn text into ciphertext, digests or encoded text. The triple-DES pair
 * both build a 24-byte key from the password through build3Deskey, so decrypt3DES reverses
 * encrypt3DES's Base64 output. encryptAES packs a random IV ahead of the GCM ciphertext.
 * encryptBase64 picks its suffix and round count from UrlConfig.isTestEnv().
 */
package com.oplus.studycenter.common.ext

import android.util.Base64
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the receiver's UTF-8 bytes and returns Base64 text; DEFAULT flags insert line breaks.
 */
fun String.encrypt3DES(psw: String): String {
    val skek: SecretKey = SecretKeySpec(build3Deskey(psw.toByteArray(charset("UTF-8"))), "DESede")
    val cipher = Cipher.getInstance("DESede")
    cipher.init(Cipher.ENCRYPT_MODE, skek)
    val encryptJumpCodebytes = cipher.doFinal(toByteArray(charset("UTF-8")))
    val ecryptJumpCodebase = Base64.encode(encryptJumpCodebytes, Base64.DEFAULT)
    return String(ecryptJumpCodebase, charset("UTF-8"))
}

/**
 * 解密方法
 * param psw 密钥
 * return decryString
 */
fun String.decrypt3DES(psw: String): String {
    val skek: SecretKey = SecretKeySpec(build3Deskey(psw.toByteArray(charset("UTF-8"))), "DESede")
    val cipher = Cipher.getInstance("DESede")
    cipher.init(Cipher.DECRYPT_MODE, skek)
    // Nothing here catches errors, so a wrong key or malformed input makes this or doFinal throw.
    val cl1 = Base64.decode(toByteArray(charset("UTF-8")), Base64.DEFAULT)
    val decryptdate = cipher.doFinal(cl1)
    return String(decryptdate, charset("UTF-8"))
}

/**
 * Zero-pads a 5-byte password to 24 bytes; a 30-byte one keeps only its first 24.
 */
private fun build3Deskey(temp: ByteArray): ByteArray {
    val bt = ByteArray(24)
    if (bt.size > temp.size) {
        System.arraycopy(temp, 0, bt, 0, temp.size)
    } else {
        System.arraycopy(temp, 0, bt, 0, bt.size)
    }
    return bt
}

fun String.encryptAES(psw: String): String? {
    try {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")  //采用AES/GCM填充方式
        // The key is the raw UTF-8 bytes, so psw must be 16, 24 or 32 bytes; other lengths throw,
        // are caught, and yield null.
        val key = SecretKeySpec(psw.toByteArray(charset("UTF-8")), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The IV is generated randomly at init and stored in the first 12 output bytes so a
        // decryptor can recover it.
        val IV = cipher.iv   //获取随机的拼接的向量值
        val IV_SIZE = 12  //向量大小
        val encryData =
            cipher.doFinal(toByteArray(charset("UTF-8")))  //开始加密
        val TAG_SIZE = 16   //Tag的码长
        // GCM output is the plaintext length plus a 16-byte tag, so 5 input bytes give 21, and 33
        // in total.
        val total = IV_SIZE + toByteArray(charset("UTF-8")).size + TAG_SIZE  //整体密文长度
        val dst = ByteArray(total)
        System.arraycopy(IV, 0, dst, 0, IV_SIZE)
        System.arraycopy(encryData, 0, dst, IV_SIZE, encryData.size)
        val encryptJumpCodebase = Base64.encode(dst, Base64.DEFAULT)
        return String(encryptJumpCodebase, charset("UTF-8"))

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun String.toMD5(): String {
    val instance = MessageDigest.getInstance("MD5")
    val digest = instance.digest(this.toByteArray())
    val sb = StringBuilder()
    for (b in digest) {
        // Masking maps negative bytes into 0..255, and the zero pad keeps every byte at two hex
        // digits, 32 in all.
        val i = b.toInt() and 0xff
        var hexString = Integer.toHexString(i)
        if (hexString.length < 2) {
            sb.append(0)
        }
        sb.append(hexString)
    }
    return sb.toString()
}

fun String.encryptBase64(): String? {
    try {
        // Empty input is returned unchanged, with no suffix added.
        if (isEmpty()) {
            return this
        }
        val isTestEnv = UrlConfig.isTestEnv()
        val encodeTimes = if (isTestEnv) 5 else 3
        // In production, "ab" becomes "abvipwelfare" before three encoding rounds.
        var encodeBytes = plus(if (isTestEnv) "testEncode" else "vipwelfare")
            .toByteArray(StandardCharsets.UTF_8)
        repeat(encodeTimes) {
            encodeBytes = org.apache.commons.codec.binary.Base64.encodeBase64(encodeBytes)
        }
        return String(encodeBytes, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
