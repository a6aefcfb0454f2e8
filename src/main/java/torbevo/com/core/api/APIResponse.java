/*
 * Callback receiving a parsed result on success or the raw NetworkParams on failure.
 */
package torbevo.com.core.api;

public interface APIResponse<S> {

    public void onSuccess(S data);

    public void onFailure(NetworkParams response);

}
