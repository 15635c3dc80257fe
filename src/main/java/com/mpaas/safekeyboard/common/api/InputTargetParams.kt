/*
 * Bundles one input target's id, encryption settings and UI settings. Instances are made only
 * through the nested Builder, whose build() passes itself to the private constructor so init can
 * copy its three fields.
 */
package com.mpaas.safekeyboard.common.api

import android.content.Context
import com.mpaas.safekeyboard.common.UiParams

class InputTargetParams private constructor(builder: Builder) {
    var encryptParams: EncryptParams? = null
    var uiParams: UiParams
    var id: Int = -1

    init {
        this.encryptParams = builder.encryptParams
        this.uiParams = builder.uiParams
        this.id = builder.id
    }

    class Builder(id: Int, context: Context) {
        /**
         * Used only when uiParams() is never called; the four values go to UiParams positionally.
         */
        var uiParams: UiParams = UiParams(context, "black", false, "number_only")
        /**
         * Without encryptParams(), a target gets the plain "none" type with no public key.
         */
        var encryptParams: EncryptParams? = EncryptParams("none", null)
        var id: Int = -1

        init {
            this.id = id
        }

        fun encryptParams(encryptParams: EncryptParams): Builder {
            this.encryptParams = encryptParams
            return this
        }

        fun uiParams(uiParams: UiParams): Builder {
            this.uiParams = uiParams
            return this
        }

        /**
         * Reassigning Builder fields after this call does not change the returned instance.
         */
        fun build(): InputTargetParams {
            return InputTargetParams(this)
        }
    }
}
