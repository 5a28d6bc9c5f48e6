/*
 * Wraps a Runnable; execute runs it on the calling thread each time.
 */
package tasks

/** Work put off until later; execute() runs it now. */
class PendingTask(private val work: Runnable) {
    fun execute() = work.run()
}
