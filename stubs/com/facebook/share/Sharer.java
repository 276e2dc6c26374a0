/* Stand-in for Facebook's Sharer and its result (a dialog share has no post id). */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
