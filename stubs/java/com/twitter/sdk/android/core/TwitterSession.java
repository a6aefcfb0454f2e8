/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.TwitterSession, not the real
 * SDK. Only the type exists: the stand-in sign-in never produces a session.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
}
