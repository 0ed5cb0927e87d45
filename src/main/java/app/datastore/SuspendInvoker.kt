/*
 * Wraps a suspending block so that invoking it runs the block and returns its result.
 */
package app.datastore

internal class SuspendInvoker(private val block: suspend () -> Any?) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return this.block()
    }
}
