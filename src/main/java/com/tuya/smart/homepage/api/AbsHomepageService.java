package com.tuya.smart.homepage.api;

import unnamed.BaseService;

/**
 * Lets other modules show, hide or refresh the home page.
 */
public abstract class AbsHomepageService extends BaseService {

    public abstract void showHome();

    public abstract void hideHome();

    public abstract void refreshHome();

    public void refreshHomepage() {
        refreshHome();
    }
}
