/*
 * Enumerates five request outcomes: success, loading, forbidden, failure and no network.
 */
package com.prisavex.awe.net

enum class APIStatus {
    SUCCESS,
    LOADING,
    FORBIDDEN,
    FAILURE,
    NO_NETWORK
}
