/* Stand-in for Facebook's Graph HTTP method. */
package com.facebook;

public enum HttpMethod { GET, POST }
