/*
 * Supplies random numbers by handing every call to the calling thread's ThreadLocalRandom, looked
 * up fresh on each call rather than stored.
 */
package app.random

import app.randomsource.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : AbstractRandomSource() {
    /**
     * Each read returns the current thread's instance, so a caller should not pass it to other
     * threads.
     */
    override val impl: Random
        get() {
            return ThreadLocalRandom.current()
        }

    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    override fun nextDouble(until: Double): Double =
        ThreadLocalRandom.current().nextDouble(until)

    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)
}
