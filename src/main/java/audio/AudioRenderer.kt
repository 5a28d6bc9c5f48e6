/*
 * Holds the dispatcher through which the renderer reports events, such as audio sink errors, to an
 * optional listener.
 */
package audio

import android.os.Handler

/** Audio renderer of the video player; its events reach the listener on the dispatcher's handler thread. */
class AudioRenderer(val eventDispatcher: EventDispatcher) {

    /** Posts events to listener on handler; without a listener there is no handler and events are dropped. */
    class EventDispatcher(handler: Handler?, val listener: Listener?) {
        /**
         * With no listener the handler is dropped, so a null handler means events go nowhere.
         */
        val handler: Handler? = if (listener != null) handler else null
    }

    fun interface Listener {
        fun onAudioSinkError(error: Exception)
    }
}
