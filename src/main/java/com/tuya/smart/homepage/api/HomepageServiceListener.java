package com.tuya.smart.homepage.api;

/**
 * The home page, told to show, hide or refresh itself.
 */
public interface HomepageServiceListener {

    void showHome();

    void hideHome();

    void refreshHome();
}
