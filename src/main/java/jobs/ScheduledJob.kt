/*
 * runs is increased only after work.run() returns, so a run that throws is not counted.
 */
package jobs

/** A unit of background work; process() runs it and counts the runs. */
class ScheduledJob(private val work: Runnable) {
    var runs = 0
        private set

    fun process() {
        work.run()
        runs++
    }
}
