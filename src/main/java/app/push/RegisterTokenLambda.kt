/*
 * Registers the token with the client of the current PushSdk instance and returns the client's
 * result, throwing PushPushException when no instance exists.
 */
package app.push

import app.errors.PushPushException
import app.sdk.PushSdk
import kotlinx.coroutines.CoroutineScope

internal class RegisterTokenLambda(
    private val token: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val sdk = PushSdk.instance
            ?: throw PushPushException("You have to initialize JallaVo with context first!")
        return sdk.client().register(token)
    }
}
