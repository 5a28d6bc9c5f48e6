/*
 * Each click runs a new ScreenActionRunnable for this callback with code 12, synchronously.
 */
package com.belrito.base.activity

import android.view.View

/** A tap on the photo viewer's image. */
class PhotoTapCallback(val activity: CommonPhotoViewerActivity) : View.OnClickListener {
    override fun onClick(v: View?) = ScreenActionRunnable(this, 12).run()
}
