/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.TwitterAuthConfig, not the real
 * SDK. Only the type exists: the stand-in sign-in never uses an app key.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
}
