/* Stand-in for a Facebook Graph request error. */
package com.facebook;

public class FacebookRequestError {
    /**
     * The SDK's class exposes this code through getErrorCode; this stub has no getter.
     */
    private final int errorCode;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() { return errorMessage; }
}
