/*
 * Mirrors an in-memory map of cookies into SharedPreferences and writes every change through at
 * once. Map keys are the cookie name followed by its domain. The constructor rebuilds the map from
 * the stored key list. addCookie, clear and clearExpired each change the map and commit the
 * matching preference entries and the key list through one editor. Cookies go to and from JSON
 * through encodeCookie and decodeCookie.
 */
package com.torbevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A CookieStore kept in SharedPreferences, so the login cookies outlive the process. Each cookie is
 * stored as JSON under "cookie_" + its key, and "names" lists the keys joined by commas.
 */
public class PersistentCookieStore implements CookieStore {

	private static final String COOKIE_PREFS = "CookiePrefsFile";
	private static final String COOKIE_NAME_STORE = "names";
	private static final String COOKIE_NAME_PREFIX = "cookie_";

	/**
	 * Because this is a ConcurrentHashMap, iterating it here does not throw if another thread adds
	 * a cookie at the same time.
	 */
	private final ConcurrentHashMap<String, Cookie> cookies;
	private final SharedPreferences cookiePrefs;

	/**
	 * Loads every stored cookie, expired ones included, until clearExpired is called.
	 */
	public PersistentCookieStore(Context context) {
		cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
		cookies = new ConcurrentHashMap<String, Cookie>();

		String storedCookieNames = cookiePrefs.getString(COOKIE_NAME_STORE, null);
		if (storedCookieNames != null) {
			// TextUtils.split returns no names for an empty stored string, so nothing is loaded. A
			// name whose entry is missing or fails to decode is skipped.
			String[] cookieNames = TextUtils.split(storedCookieNames, ",");
			for (String name : cookieNames) {
				String encodedCookie = cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
				if (encodedCookie != null) {
					Cookie decodedCookie = decodeCookie(encodedCookie);
					if (decodedCookie != null) {
						cookies.put(name, decodedCookie);
					}
				}
			}
		}
	}

	/**
	 * A cookie with the same name and domain replaces the stored one; an expired cookie removes
	 * it.
	 */
	@Override
	public void addCookie(Cookie cookie) {
		// For example, name "sid" with domain "host" gives the key "sidhost", stored under
		// "cookie_sidhost". A null domain is concatenated as the text "null".
		String name = cookie.getName() + cookie.getDomain();

		if (!cookie.isExpired(new Date())) {
			cookies.put(name, cookie);
		} else {
			cookies.remove(name);
		}

		SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
		// The key list is rebuilt from the whole map on every add, so after this commit it matches
		// the map as it stood during this call.
		prefsWriter.putString(COOKIE_NAME_STORE, TextUtils.join(",", cookies.keySet()));
		if (cookies.containsKey(name)) {
			prefsWriter.putString(COOKIE_NAME_PREFIX + name, encodeCookie(cookie));
		} else {
			prefsWriter.remove(COOKIE_NAME_PREFIX + name);
		}
		prefsWriter.commit();
	}

	@Override
	public void clear() {
		SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
		// Only preference entries whose keys are in the map are removed. The map itself is emptied
		// after the commit.
		for (String name : cookies.keySet()) {
			prefsWriter.remove(COOKIE_NAME_PREFIX + name);
		}
		prefsWriter.remove(COOKIE_NAME_STORE);
		prefsWriter.commit();

		cookies.clear();
	}

	@Override
	public boolean clearExpired(Date date) {
		boolean clearedAny = false;
		SharedPreferences.Editor prefsWriter = cookiePrefs.edit();

		Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Cookie> entry = it.next();
			// Removing through the entry-set iterator also removes the entry from the map.
			if (entry.getValue().isExpired(date)) {
				it.remove();
				prefsWriter.remove(COOKIE_NAME_PREFIX + entry.getKey());
				clearedAny = true;
			}
		}

		// The key list is rewritten only when something expired. Otherwise the commit has nothing
		// to write.
		if (clearedAny) {
			prefsWriter.putString(COOKIE_NAME_STORE, TextUtils.join(",", cookies.keySet()));
		}
		prefsWriter.commit();

		return clearedAny;
	}

	@Override
	public List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	private String encodeCookie(Cookie cookie) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", cookie.getName());
			obj.put("value", cookie.getValue());
			// In org.json, putting a null value removes the key, so a null comment, domain or path
			// is left out of the JSON. decodeCookie then leaves that field unset.
			obj.put("comment", cookie.getComment());
			obj.put("domain", cookie.getDomain());
			obj.put("path", cookie.getPath());
			// Session cookies have no expiry date, so no "expiry" key is written, and they read
			// back without one.
			if (cookie.getExpiryDate() != null) {
				obj.put("expiry", cookie.getExpiryDate().getTime());
			}
			obj.put("version", cookie.getVersion());
			obj.put("secure", cookie.isSecure());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Returns null for a stored value that is not a cookie written by encodeCookie.
	 */
	private Cookie decodeCookie(String encoded) {
		try {
			JSONObject obj = new JSONObject(encoded);
			// "name", "version" and "secure" are required when reading. A stored JSON that lacks
			// any of them throws, and that cookie is dropped.
			BasicClientCookie cookie = new BasicClientCookie(obj.getString("name"),
					obj.has("value") ? obj.getString("value") : null);
			if (obj.has("comment")) {
				cookie.setComment(obj.getString("comment"));
			}
			if (obj.has("domain")) {
				cookie.setDomain(obj.getString("domain"));
			}
			if (obj.has("path")) {
				cookie.setPath(obj.getString("path"));
			}
			if (obj.has("expiry")) {
				cookie.setExpiryDate(new Date(obj.getLong("expiry")));
			}
			cookie.setVersion(obj.getInt("version"));
			cookie.setSecure(obj.getBoolean("secure"));
			return cookie;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
