/*
 * Stand-in for the old Facebook Android SDK class com.facebook.android.DialogError, not the real
 * SDK. Only the type exists; the stand-in SDK never raises it.
 */
package com.facebook.android;

public class DialogError extends Throwable {
}
