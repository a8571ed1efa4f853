/*
 * Runs submitted tasks one at a time, in submission order, on a wrapped executor. execute queues a
 * wrapper whose finally block calls scheduleNext, and scheduleNext polls the next wrapper and
 * hands it on, so each finished task, even one that throws, starts the next. The active field,
 * read and written under lock, records whether a wrapper is in flight.
 */
package appcompat.delegate

import executors.TaskExecutor
import java.util.ArrayDeque
import java.util.concurrent.Executor

internal class SerialExecutor : Executor {
    // 0 when backed by a TaskExecutor, 1 for any other executor
    private val mode: Int
    private val executor: Executor
    /**
     * FIFO queue of wrapped tasks waiting for the running one to finish.
     */
    private val tasks: ArrayDeque<Runnable> = ArrayDeque<Runnable>()
    private val lock = Any()

    private var active: Runnable? = null

    constructor(executor: Executor) {
        mode = 1
        this.executor = executor
    }

    constructor(executor: TaskExecutor) {
        mode = 0
        this.executor = executor
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                tasks.add(Runnable {
                    try {
                        runnable.run()
                    } finally {
                        scheduleNext()
                    }
                })
                // Only an idle executor starts the chain here; otherwise the running wrapper's
                // finally block will reach this task.
                if (active == null) {
                    scheduleNext()
                }
            }
            else -> synchronized(lock) {
                tasks.offer(Runnable {
                    try {
                        runnable.run()
                    } finally {
                        scheduleNext()
                    }
                })
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }

    fun scheduleNext() {
        when (mode) {
            0 -> synchronized(lock) {
                // poll gives null on an empty queue, so active returns to null and the chain stops
                // until the next execute.
                active = tasks.poll()
                active?.let { (executor as TaskExecutor).execute(it) }
            }
            else -> synchronized(lock) {
                active = tasks.poll()
                active?.let { executor.execute(it) }
            }
        }
    }
}
