// Stand-in for the Kakao SDK's ClientError and ClientErrorCause (the Kakao SDK is not served here).
package com.kakao.sdk.common.model

class ClientError(val reason: ClientErrorCause, msg: String = reason.name) : RuntimeException(msg)

enum class ClientErrorCause {
    Cancelled, TokenNotFound
}
