package com.belrito.base.activity

/** The password reset screen; it goes back once the reset mail is asked for. */
class CommonForgotPasswordActivity : BelritoBaseActivity()
