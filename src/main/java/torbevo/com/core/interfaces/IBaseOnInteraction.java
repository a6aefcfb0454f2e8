/*
 * Callback through which an interactor reports a failure message to its caller.
 */
package torbevo.com.core.interfaces;

public interface IBaseOnInteraction {

    void onFailure(String message);

}
