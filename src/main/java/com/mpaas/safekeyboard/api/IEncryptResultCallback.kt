package com.mpaas.safekeyboard.api

/**
 * Receives the result of the done key: "02" plus the Base64 of the encrypted input, or null.
 */
interface IEncryptResultCallback {
    fun onFinishedInput(result: String?)
}
