package app.breathing

import app.result.Result

/** The auth API's answer to a request, as the repository returned it. */
class ApiResponse(val result: Result)
