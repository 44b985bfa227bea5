/*
 * Keeps one process-wide chat state integer, which starts at -1.
 */
package com.zenvidex.chatuibase.state

object ChatStateHolder {
    /**
     * Lets Java call static getState and setState directly.
     */
    @JvmStatic
    var state: Int = -1
}
