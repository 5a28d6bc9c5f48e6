/*
 * Runnable that hands one renderer event to the dispatcher's listener when it runs.
 */
package audio

/** Delivers one renderer event to the dispatcher's listener; mode 1 is an audio sink error. */
class DispatchTask(
    private val dispatcher: AudioRenderer.EventDispatcher,
    private val value: Any?,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            // Mode 1 needs value to be an Exception, and it does nothing when there is no
            // listener; any other mode throws.
            1 -> dispatcher.listener?.onAudioSinkError(value as Exception)
            else -> throw IllegalStateException("Unknown audio event $mode")
        }
    }
}
