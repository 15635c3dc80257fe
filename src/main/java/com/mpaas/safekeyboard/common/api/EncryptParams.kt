/*
 * Holds one input target's encryption settings: a type string, an optional public key, a maximum
 * input length that defaults to -1, and a UI-thread flag.
 */
package com.mpaas.safekeyboard.common.api

class EncryptParams {
    /**
     * 加密方式：
     * none：明文
     */
    var encryptType: String

    /**
     * 公钥
     */
    var publicKey: String? = null

    /**
     * 最大输入长度
     */
    var maxLength: Int = -1

    var encryptInUiThread: Boolean = true

    constructor(encryptType: String, publicKey: String?) {
        this.encryptType = encryptType
        this.publicKey = publicKey
    }
}
