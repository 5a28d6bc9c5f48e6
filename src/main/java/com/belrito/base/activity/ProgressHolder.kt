package com.belrito.base.activity

/** Holds the preview login screen whose progress bar a finished step hides. */
class ProgressHolder(val activity: CommonPreviewLoginActivity)
