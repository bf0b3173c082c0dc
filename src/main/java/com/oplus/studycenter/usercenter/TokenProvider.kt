/*
 * Turns sign data into an auth token: the data is AES-encrypted, sent through the user repository
 * in a "v1" request, and the token is read from a successful result; one shared instance lives in
 * a holder object.
 */
package com.oplus.studycenter.usercenter

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.encryptAES
import com.oplus.studycenter.data.entity.HttpGetTokenEntity
import com.oplus.studycenter.data.repository.UserRepository
import org.koin.java.KoinJavaComponent.inject

class TokenProvider {
    /**
     * Koin resolves this lazily, so UserRepository must be registered before the first getToken
     * call.
     */
    private val userRepository: UserRepository by inject(UserRepository::class.java)

    suspend fun getToken(signData : String) : String? {
        Log.d(TAG,"getToken signData:$signData")
        // The !! makes a null encryption result throw here.
        val encryptedData = signData.encryptAES("YOUR_AES_KEY_16B")!!
        Log.d(TAG,"getToken encryptedData:$encryptedData")
        val entity = HttpGetTokenEntity("v1", encryptedData)
        val result = userRepository.getToken(entity)
        // Stays null for any non-success result, so callers receive null on failure.
        var token: String? = null
        if (result is Result.Success) {
            token = result.data.token
        }
        // Only report whether a token was obtained; the token itself is not logged
        Log.d(TAG,"getToken result:${token != null}")
        return token
    }

    companion object {
        val instance = SingletonHolder.holder
        internal val TAG :String = "TokenProvider"
    }

    private object SingletonHolder {
        val holder = TokenProvider()
    }
}
