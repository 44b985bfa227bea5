/*
 * Groups a session id and four setting objects into one value.
 */
package com.tencent.aegis.core

data class AegisConfig(val sessionId : String,
                       val userConfig: AegisUserConfig,
                       val logConfig: LogConfig,
                       val customEventConfig: CustomEventConfig,
                       val uploadConfig: UploadConfig) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    val platform = "1"
}
