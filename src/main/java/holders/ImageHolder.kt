package holders

import android.view.View

/** The view an image is shown in. */
class ImageHolder(val view: View)
