/*
 * Declares two byte-array transforms, encryption and decryption, each returning a nullable result.
 */
package com.meituan.android.common.dfingerprint.interfaces

interface DataCipher {
    fun encrypt(data: ByteArray): ByteArray?
    fun decrypt(data: ByteArray): ByteArray?
}
