/*
 * View contract for showing a failure message and showing or hiding a progress indicator.
 */
package torbevo.com.core.interfaces;

public interface IBaseView {

    void onFailure(String mesage);

    void showProgress(String message);

    void hideProgress();

}
