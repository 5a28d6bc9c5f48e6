/*
 * Holds the activity a chat runs in and exposes that same activity as its Context.
 */
package app.ui.tasks

import android.app.Activity
import android.content.Context

/** The chat screen's controller: the activity the chat runs in, which opens products named in messages. */
class ChatController(val activity: Activity) {
    val context: Context get() = activity
}
