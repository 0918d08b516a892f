/*
 * The encrypted login request kept for biometric login: the ciphertext and the initialisation
 * vector that the cipher chose, both needed to decrypt it again with the key store's key.
 */
package com.prisavex.awe.utils.biometric

data class CiphertextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray) {
    override fun equals(other: Any?): Boolean =
        other is CiphertextWrapper && ciphertext.contentEquals(other.ciphertext) &&
                initializationVector.contentEquals(other.initializationVector)

    override fun hashCode(): Int = 31 * ciphertext.contentHashCode() + initializationVector.contentHashCode()
}
