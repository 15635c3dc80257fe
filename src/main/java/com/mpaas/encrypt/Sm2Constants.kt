package com.mpaas.encrypt

import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.math.ec.ECCurve

/**
 * The sm2p256v1 curve and its domain parameters.
 */
object Sm2Constants {
    private val x9 = GMNamedCurves.getByName("sm2p256v1")

    @JvmField
    val curve: ECCurve = x9.curve

    @JvmField
    val domainParameters = ECDomainParameters(x9.curve, x9.g, x9.n, x9.h)

    /**
     * Two hex digits per byte, e.g. "04ff" gives [0x04, 0xFF].
     */
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        val result = ByteArray(hex.length / 2)
        for (i in result.indices) {
            result[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return result
    }
}
