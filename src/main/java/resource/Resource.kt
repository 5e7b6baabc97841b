package resource

import com.garnolio.icommunity.utils.Status

/**
 * The result of a repository call as the screens observe it: its [status], the [data] it carries
 * and the [message] to show when it failed. A failure that the API error handler answered
 * ([ErrorWithCode], [ApiError]) has the status FAILED; any other failure has ERROR.
 */
sealed class Resource<T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val message: String?,
) {
    /**
     * Success never carries a message.
     */
    class Success<T>(data: T) : Resource<T>(Status.SUCCESS, data, null)

    /**
     * An Error may carry data along with its message.
     */
    class Error<T>(message: String?, data: T? = null) : Resource<T>(Status.ERROR, data, message)

    class ErrorWithCode<T>(
        message: String?,
        @JvmField val code: Int? = null,
        data: T? = null,
    ) : Resource<T>(Status.FAILED, data, message)

    /**
     * Loading may carry data that is already present.
     */
    class Loading<T>(data: T? = null) : Resource<T>(Status.LOADING, data, null)

    /**
     * ApiError never carries data or a code, unlike ErrorWithCode, although both have the status
     * FAILED.
     */
    class ApiError<T>(message: String?) : Resource<T>(Status.FAILED, null, message)
}
