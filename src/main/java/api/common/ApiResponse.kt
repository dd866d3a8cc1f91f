package api.common

import result.ResultFailure
import retrofit2.HttpException
import retrofit2.Response

/**
 * The outcome of an API call: [ApiSuccess] with the body of a 2xx answer, or a
 * [ResultFailure] with what went wrong (an HTTP error status, or the exception the call threw).
 */
abstract class ApiResponse<out T> {
    companion object {
        fun <T> create(response: Response<T>): ApiResponse<T> =
            if (response.isSuccessful) ApiSuccess(response.body()) else ResultFailure(HttpException(response))

        fun <T> create(error: Throwable): ApiResponse<T> = ResultFailure(error)
    }
}

class ApiSuccess<out T>(val body: T?) : ApiResponse<T>()
