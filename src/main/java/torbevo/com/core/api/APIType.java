/*
 * Holds HTTP method names as string constants for request code to share.
 */
package torbevo.com.core.api;

public class APIType {

    public static final String POST = "POST";
    public static final String GET = "GET";

}
