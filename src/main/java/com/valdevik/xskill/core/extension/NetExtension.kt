package com.valdevik.xskill.core.extension

import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/**
 * Awaits the request in scope with callback.dialog shown. code 0 gives onSuccess(data), any other
 * code onError with the server's msg, and a failed call onError with code -1.
 */
@Suppress("UNCHECKED_CAST")
fun <T> launchNet(deferred: Deferred<CommonData<T>>, callback: NetCallback<T>, scope: CoroutineScope) =
    scope.launch {
        callback.dialog?.show()
        val result = try {
            deferred.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CommonData<T>(-1, e.message ?: e.toString(), null)
        } finally {
            callback.dialog?.dismiss()
        }
        if (result.code == 0) {
            callback.onSuccess(result.data as T)
        } else {
            callback.onError(RequestException(result.code, result.msg ?: ""))
        }
    }

fun <T> launchNet(owner: Any, deferred: Deferred<CommonData<T>>, callback: NetCallback<T>, scope: CoroutineScope) =
    launchNet(deferred, callback, scope)
