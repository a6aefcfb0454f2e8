/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.FacebookException, not the real
 * SDK. Only the type exists: the stand-in feed dialog always publishes.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
