/*
 * Carries the failure code and message that launchNet passes to onError.
 */
package com.valdevik.xskill.core.exception

class RequestException(val code: Int, message: String) : Exception(message)
