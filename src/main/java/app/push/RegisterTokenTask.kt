/*
 * Runs the token registration through RegisterTokenLambda on Dispatchers.IO and returns its
 * result; the scope parameter goes unused.
 */
package app.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RegisterTokenTask(private val token: String) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return withContext(Dispatchers.IO, RegisterTokenLambda(this.token))
    }
}
