/*
 * Suspending flow body that loads the stored state once, emits it, then keeps emitting from the
 * in-memory cache. Failed states are rethrown, an empty first state ends collection without
 * emitting anything, and the owner is told when the live phase starts and stops.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

internal class StoredStateLoader<T>(
    private val owner: StoreOwner<T>
) : suspend (FlowCollector<T>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>) {
        // The read runs in the owner's scope context, not the collector's.
        val state = withContext(owner.scope.coroutineContext) { owner.readState() }
        when (state) {
            is DataHolder -> collector.emit(state.value)

            is ErrorState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            is FailedState -> throw state.error
            is EmptyState -> return
        }

        // Follow the in-memory state after the first value until the store is closed.
        collector.emitAll(
            owner.inMemoryCache.flow
                .onStart { owner.onCollectorStarted() }
                .takeWhile { it !is EmptyState }
                .dropWhile { it === state }
                // A later failed read reaches the collector as its stored error.
                .map { if (it is FailedState) throw it.error; (it as DataHolder<T>).value }
                .onCompletion { owner.onCollectorStopped() }
        )
    }
}
