/*
 * Carries one network call's status code, body, exception and success flag.
 */
package torbevo.com.core.api;

public class NetworkParams {
    public int responseCode;
    public String body;
    public Exception exception;
    /**
     * Defaults to false, so a result never marked successful is treated as a failure.
     */
    public boolean isSuccess = false;

    @Override
    public String toString() {

        String s = "[ ResponseCode=\"" + responseCode +
                "\", Body=" + body +
                "\", Exception " + (exception != null ? exception.getMessage() : null) + "\""
                + "+ isSuccess=" + String.valueOf(isSuccess) + " ]";

        return s;
    }
}
