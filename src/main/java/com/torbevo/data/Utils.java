package com.torbevo.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The name HomeActivity uses for Utility's stream copy.
 */
public class Utils {

	/**
	 * Only forwards to Utility.copyStream, so any change to how streams are copied belongs there.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		Utility.copyStream(is, os);
	}
}
