package preview

import android.app.Activity

/** Callback of a preview screen; owner is the screen that gets the previewed config. */
class PreviewCallback(val owner: Activity)
