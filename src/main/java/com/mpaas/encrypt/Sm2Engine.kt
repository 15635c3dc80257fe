package com.mpaas.encrypt

import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.params.ParametersWithRandom

/**
 * SM2 public-key encryption. The output is C1 (the uncompressed point, 65 bytes), C3 (the SM3
 * digest, 32 bytes) and C2 (as long as the input), so it is 97 bytes longer than its input.
 */
class Sm2Engine {
    private val engine = SM2Engine(SM2Engine.Mode.C1C3C2)

    fun init(params: ParametersWithRandom) {
        engine.init(true, params)
    }

    fun encrypt(input: ByteArray, length: Int): ByteArray {
        return engine.processBlock(input, 0, length)
    }
}
