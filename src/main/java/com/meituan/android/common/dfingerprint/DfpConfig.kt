package com.meituan.android.common.dfingerprint

import android.content.Context
import com.meituan.android.common.dfingerprint.interfaces.DataCipher

/**
 * What the id cache needs from the fingerprint manager: a context and the optional cipher.
 */
interface DfpConfig {
    fun getContext(): Context

    val encryptor: DataCipher?
}
