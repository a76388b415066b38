/*
 * Merges the mask and security contracts into one View bound to one combined Presenter.
 */
package com.tuya.smart.homepage.security.api

import com.tuya.smart.homepage.mask.api.MaskContract

interface SyntheticContract {

    interface View: MaskContract.View<Presenter>, SecurityContract.View<Presenter>

    interface Presenter: MaskContract.Presenter, SecurityContract.Presenter

}
