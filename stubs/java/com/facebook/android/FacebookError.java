/*
 * Stand-in for the old Facebook Android SDK class com.facebook.android.FacebookError, not the
 * real SDK. Only the type exists; the stand-in SDK never raises it.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
