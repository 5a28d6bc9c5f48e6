package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.service.ShopifyService
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoEditText
import com.belrito.base.view.BelritoTextView

/**
 * E-mail login. Opened for a screen that needs a login (extra "type", e.g. "productDetail" or
 * "chat", with "productId"), it goes on to that screen's chat once logged in.
 */
class CommonLoginActivity : BelritoBaseActivity() {
    lateinit var emailInput: BelritoEditText
    lateinit var passwordInput: BelritoEditText
    lateinit var messageView: BelritoTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = DrawableUtils.createColumn(this, 16)
        emailInput = BelritoEditText(this)
        emailInput.hint = "E-mail"
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        passwordInput = BelritoEditText(this)
        passwordInput.hint = "Password"
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        messageView = BelritoTextView(this)
        val loginButton = DrawableUtils.createButton(this, "LOGIN") { loginWithEmail(emailInput.text.toString(), passwordInput.text.toString()) }
        for (view in arrayOf(emailInput, passwordInput, messageView, loginButton)) {
            form.addView(view)
        }
        setContentView(form)
    }

    /** Logs in; on success goes on to the screen that asked for it, else shows why not. */
    fun loginWithEmail(email: String?, password: String?) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            messageView.text = "Enter your e-mail and password."
            return
        }
        val progress = DrawableUtils.createLoadingDialog(this)
        progress.show()
        ShopifyService.loginShopify(email!!.trim(), password, { results, success ->
            runOnUiThread {
                progress.dismiss()
                if (success) {
                    onLoggedIn()
                } else {
                    messageView.text = results.firstOrNull()?.toString() ?: "Login failed."
                }
            }
        })
    }

    private fun onLoggedIn() {
        val type = intent.getStringExtra("type")
        if (type == "productDetail" || type == "chat") {
            val next = Intent(this, MessageScreenActivity::class.java)
            next.putExtra("productId", intent.getStringExtra("productId"))
            next.putExtra("type", type)
            startActivity(next)
        }
        setResult(RESULT_OK)
        finish()
    }
}
