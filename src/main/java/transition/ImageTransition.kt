/*
 * Functional interface, so transitions can be lambdas; DIRECT needs the holder's view to be an
 * ImageView and the image to be a Drawable or null, or its casts throw.
 */
package transition

import android.graphics.drawable.Drawable
import android.widget.ImageView
import holders.ImageHolder

/** Shows a loaded image in its holder's view; true when it animated the change. */
fun interface ImageTransition {
    fun showImage(drawable: Any?, holder: ImageHolder): Boolean

    companion object {
        /** Sets the image at once, without animation. */
        @JvmField
        val DIRECT = ImageTransition { drawable, holder ->
            (holder.view as ImageView).setImageDrawable(drawable as Drawable?)
            false
        }
    }
}
