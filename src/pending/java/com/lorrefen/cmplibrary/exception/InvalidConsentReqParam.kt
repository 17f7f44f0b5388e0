/*
 * Consent library exception for an invalid consent status request parameter, reported under
 * INVALID_CONSENT_STATUS_REQUEST_PARAM.
 */
package com.lorrefen.cmplibrary.exception

class InvalidConsentReqParam @JvmOverloads constructor(
    cause: Throwable? = null,
    description: String,
    isConsumed: Boolean = false
) : ConsentLibExceptionK(isConsumed, description, cause) {

    override val code = CodeList.INVALID_CONSENT_STATUS_REQUEST_PARAM
}
