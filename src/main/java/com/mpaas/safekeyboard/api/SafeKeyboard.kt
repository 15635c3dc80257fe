/*
 * Connects a SafeKeyboardView to registered input targets, but only when the licence check in the
 * constructor returns 0. When the check fails, the view references stay null, so the registration
 * and focus methods do nothing. The root-view constructor installs a global focus listener: focus
 * on a registered id switches the keyboard to that target, and focus on any other view hides the
 * keyboard. The context constructor skips that listener, so targets change only through the click
 * listeners added at registration. clear and triggerGetEncryptOperation send cancel and done
 * keycodes to EncryptorManager without checking the licence flag.
 */
package com.mpaas.safekeyboard.api

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import com.mpaas.safekeyboard.biz.LicenceChecker
import com.mpaas.safekeyboard.biz.encryption.EncryptorManager
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.OperationInfo
import com.mpaas.safekeyboard.view.SafeKeyboardEditText
import com.mpaas.safekeyboard.view.SafeKeyboardView

class SafeKeyboard {

    private var rootView: View? = null
    private var keyboardView: SafeKeyboardView? = null
    private var inputTargets: HashMap<Int, IInputTarget>? = null
    /**
     * Set once in a constructor; every other state change here is gated on it.
     */
    private var hasValidLicence = false

    constructor(rootView: View, keyboardView: SafeKeyboardView) {
        // Any nonzero code (1, 2, 3 or 5) leaves the instance inert.
        hasValidLicence = LicenceChecker.Verifier.verifyLicence(rootView.context) == 0
        if(hasValidLicence) {
            this.rootView = rootView
            this.keyboardView = keyboardView
            // Must follow the rootView assignment, because the private monitorFocus returns early
            // while rootView is null.
            monitorFocus()
            LogWrapper.init(rootView.context)
        }
    }

    /**
     * No root view is kept here, so focus changes are never observed; only clicks on registered
     * inputs switch the target.
     */
    constructor(context: Context, keyboardView: SafeKeyboardView) {
        hasValidLicence = LicenceChecker.Verifier.verifyLicence(context) == 0
        if(hasValidLicence) {
            this.keyboardView = keyboardView
            LogWrapper.init(context)
        }
    }

    /**
     * The global focus listener matches the focused view's id against these keys, so id should
     * equal the input view's id. A repeated id replaces the earlier target. The map is created on
     * the first registration.
     */
    fun monitorFocus(id: Int, input: SafeKeyboardEditText) {
        if (hasValidLicence) {
            if (inputTargets == null) {
                inputTargets = HashMap()
            }

            inputTargets?.put(id, input)

            // A click switches the target even when the view already holds focus, which is a case
            // where no focus-change event fires.
            if (input is EditText) {
                input.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        changeInputTarget(input)
                    }
                })
            }
        }
    }

    private fun monitorFocus() {
        if (hasValidLicence) {
            if (rootView == null) {
                return
            }
            val viewTreeObserver = rootView!!.viewTreeObserver ?: return
            viewTreeObserver.addOnGlobalFocusChangeListener(object :
                ViewTreeObserver.OnGlobalFocusChangeListener {
                override fun onGlobalFocusChanged(oldFocusView: View?, newFocusView: View?) {
                    if (newFocusView != null) {
                        LogWrapper.debug(
                            "mpaas_keyboard_ui",
                            "monitorEditFocusState focus changed oldFocusView:" + oldFocusView + " newFocusView:" + newFocusView
                        )
                        // The cast assumes the view owning a registered id is itself an
                        // IInputTarget.
                        if (inputTargets != null && inputTargets!!.containsKey(newFocusView.id)) {
                            changeInputTarget(newFocusView as IInputTarget)
                            return
                        }
                        // A null newFocusView is skipped, so losing focus entirely leaves the
                        // keyboard as it was.
                        if (keyboardView != null) {
                            keyboardView!!.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    /**
     * Does nothing when the licence failed, because keyboardView is then null.
     */
    fun changeInputTarget(target: IInputTarget) {
        if (keyboardView != null) {
            keyboardView!!.changeInputTarget(target)
        }
    }

    /**
     * Wraps the target with the cancel keycode and leaves handling to the encryptor.
     */
    fun clear(target: IInputTarget) {
        val operationInfo = OperationInfo(target, Utils.KEYCODE_CANCEL)
        EncryptorManager.get().encrypt(operationInfo)
    }

    fun triggerGetEncryptOperation(target: IInputTarget) {
        val operationInfo = OperationInfo(target, Utils.KEYCODE_DONE)
        EncryptorManager.get().encrypt(operationInfo)
        // The !! throws if the target has no encryptParams, and this happens only after encrypt
        // has already run.
        SafekeyboardLogger.writeSuccessLog(
            "encryptTriggerFinished",
            target.params.encryptParams!!.encryptType
        )
    }
}
