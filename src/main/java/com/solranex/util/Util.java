/*
 * Returns the ApiService.Versions.V2 constant as the API version number.
 */
package com.solranex.util;

import com.solranex.client.ApiService;

public final class Util {

    private Util() {
    }

    public static int getApiVersion() {
        return ApiService.Versions.V2;
    }
}
