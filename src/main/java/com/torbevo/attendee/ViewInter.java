/*
 * Callbacks a screen listing Person entries exposes: progress, errors, list refresh and an
 * optional category filter.
 */
package com.torbevo.attendee;

import java.util.List;

public interface ViewInter {
    public void showProgress();

    public void hideProgress();

    public void onFailure(String message);

    public void notifyAdapter();

    public void showList(List<? extends Person> mList);

    public void reload();

    public void showCategory(List<String> category);

    public void hideCategory();
}
