/* Stand-in for Adjust's log level. */
package com.adjust.sdk;

public enum LogLevel { DEBUG, SUPRESS }
