/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.TwitterSession, not the real
 * SDK. Only the type exists: the stand-in sign-in hands one over
 * with no account data.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
}
