/*
 * Stand-in for the Facebook Android SDK 3.x class
 * com.facebook.FacebookOperationCanceledException, not the real SDK. Only the type exists: the
 * stand-in feed dialog has no cancel button.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}
