/* Stand-in for the AlgoriX SDK init callback. */
package com.alxad.api;

public interface AlxSdkInitCallback {
    void onInit(boolean success, String message);
}
