package com.torbevo.pubnub;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers for the chat and the screens that reuse them.
 */
public class Utils {

	/**
	 * Messages of the chat window that is open. PubNubService appends incoming messages of that
	 * channel; the chat window fills it from the channel history.
	 */
	public static List<ChatMessage> messageList = new ArrayList<ChatMessage>();

	/**
	 * Matches a backslash, "u" and exactly four hex digits of either case; any other text passes
	 * through unchanged.
	 */
	private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");

	/**
	 * True when a network connection is up.
	 */
	public static boolean haveNetwork(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no default network.
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Writes every non-ASCII character as a "\\uXXXX" escape (emoji become their two surrogate
	 * escapes), so the text survives servers that only keep ASCII.
	 */
	public static String encodeToNonLossyAscii(String original) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < original.length(); i++) {
			char c = original.charAt(i);
			// ASCII is kept as is; everything else is escaped one UTF-16 unit at a time.
			if (c < 128) {
				result.append(c);
			} else {
				result.append(String.format("\\u%04x", (int) c));
			}
		}
		return result.toString();
	}

	/**
	 * Turns "\\uXXXX" escapes back into characters. null is returned as null.
	 */
	public static String decodeFromNonLossyAscii(String original) {
		if (original == null) {
			return null;
		}
		Matcher matcher = UNICODE_ESCAPE.matcher(original);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			// Each escape gives one char, so the two surrogate escapes of an emoji come back as
			// the same pair.
			char c = (char) Integer.parseInt(matcher.group(1), 16);
			// quoteReplacement stops a decoded "$" or "\" from being read as a group reference.
			matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(c)));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone into epoch millis; 0 when the text
	 * cannot be parsed.
	 */
	public static long getTimeInMillis(String dateTime) {
		try {
			// Same pattern as chat message times.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Options for attendee pictures: cleared before loading, cached in memory and on disk.
	 */
	public static DisplayImageOptions getDisplayOptions() {
		return new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true)
				.build();
	}

	/**
	 * Options for sponsor logos: the view is not cleared (the caller shows its own placeholder)
	 * and the logo is decoded at full size.
	 */
	public static DisplayImageOptions getDisplayOptionsNorton() {
		return new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}
}
