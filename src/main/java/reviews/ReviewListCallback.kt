package reviews

import android.app.Activity

/** Callback of the review list screen, which it closes when the list is done with. */
class ReviewListCallback(val activity: Activity)
