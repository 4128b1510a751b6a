package activity.transition

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zennenix.sdk.core.clients.responses.ErrorResponse
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Runs server calls with the retry rules every service uses: at most `times` attempts, a 4xx
 * stops at once, any other failure waits 1 s × attempt before the next one. Both forms are
 * suspending and run on the caller's dispatcher.
 */
class HttpService(val gson: Gson) {

    companion object {
        val TAG by lazy { HttpService::class.simpleName }
        val tag: String?
            get() = TAG

        /** An onRetry that logs the failed attempt's code and detail under [tag]. */
        fun logRetry(tag: String?): (Int, Response<JsonElement>, ErrorResponse?) -> Unit = { _, apiResponse, error ->
            if (error != null) {
                Log.w(tag, "Retrying... [Code=${error.errorCode}] - ${error.errorDetail}")
            } else {
                Log.w(tag, "Retrying... [Code=${apiResponse.code()}] - ${apiResponse.message()}")
            }
        }
    }

    /**
     * For calls whose answer is not read: onSuccess after a 2xx, onError with the attempts left
     * after each failure, and onComplete once at the end whatever the outcome.
     */
    suspend fun execute(
        call: suspend () -> Response<ResponseBody>,
        onSuccess: () -> Unit,
        onError: (Int, Response<ResponseBody>, ErrorResponse?) -> Unit,
        onComplete: () -> Unit
    ) {
        val times = 3
        try {
            for (i in 1..times) {
                val response = call()
                if (response.isSuccessful) {
                    onSuccess()
                    break
                }

                val error = gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                onError(times - i, response, error)
                if (response.code() in 400..499) {
                    break
                }

                delay(i * 1000L)
            }
        } catch (e: Exception) {
            Log.w(TAG, "HTTP error: ${e.message}")
        }
        onComplete()
    }

    /**
     * Parses a 2xx body into T and hands it to onSuccess. onRetry gets the attempts left, the
     * response and its parsed error body (null when there is none). Exhausted attempts, a 4xx, a
     * thrown exception or a body that parses to null end in onFailure.
     */
    suspend inline fun <reified T> execute(
        times: Int,
        call: suspend () -> Response<JsonElement>,
        onSuccess: (T) -> Unit,
        onRetry: (Int, Response<JsonElement>, ErrorResponse?) -> Unit,
        onFailure: () -> Unit
    ) {
        try {
            var result: T? = null
            for (i in 1..times) {
                val response = call()
                if (response.isSuccessful) {
                    result = gson.fromJson(response.body(), T::class.java)
                    break
                }

                val error = gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                onRetry(times - i, response, error)
                if (response.code() in 400..499) {
                    break
                }

                delay(i * 1000L)
            }

            if (result != null) {
                onSuccess(result)
                return
            }
        } catch (e: Exception) {
            Log.w(TAG, "HTTP error: ${e.message}")
        }
        onFailure()
    }
}
