/*
 * Generates Triple DES (DESede) keys, then encrypts and decrypts byte arrays with DESede in CBC
 * mode with PKCS5 padding. Raw key bytes pass through toKey, which builds a SecretKey, before each
 * CBC call initializes a fresh Cipher with the caller's IV. Every exception is rethrown wrapped in
 * RuntimeException.
 */
package com.heytap.common.util

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec

object ThreeDes {
    fun genKey(length: Int): ByteArray {
        try {
            val instance = KeyGenerator.getInstance("DESede")
            // length is the key size in bits handed to the provider; a size it rejects ends in a
            // RuntimeException.
            instance.init(length)
            return instance.generateKey().encoded
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private fun toKey(key: ByteArray): Key {
        try {
            // DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException when
            // fewer are given.
            val dks = DESedeKeySpec(key)
            val keyFactory = SecretKeyFactory.getInstance("DESede")
            return keyFactory.generateSecret(dks)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    object CBC {
        val CBC = "DESede/CBC/PKCS5Padding"

        /**
         * 解密
         */
        fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            try {
                val k = toKey(key)
                val cipher = Cipher.getInstance(CBC)
                // The IV must be 8 bytes, the DESede block size, and must match the one used for
                // encryption.
                cipher.init(Cipher.DECRYPT_MODE, k, IvParameterSpec(iv))
                // doFinal removes the PKCS5 padding; a wrong key or IV usually surfaces as
                // BadPaddingException, wrapped below.
                return cipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        /**
         * 加密
         */
        fun encrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            try {
                val k = toKey(key)
                val cipher = Cipher.getInstance(CBC)
                cipher.init(Cipher.ENCRYPT_MODE, k, IvParameterSpec(iv))
                // The output is the input rounded up to the next multiple of 8, e.g. 10 bytes
                // become 16 and 16 bytes become 24.
                return cipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
