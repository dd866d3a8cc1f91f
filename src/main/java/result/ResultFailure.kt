package result

import api.common.ApiResponse

/** A failed API call: the HTTP error or the exception it ended in. */
class ResultFailure(val exception: Throwable) : ApiResponse<Nothing>()
