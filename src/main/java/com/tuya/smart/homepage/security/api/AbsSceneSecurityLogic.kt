package com.tuya.smart.homepage.security.api

import androidx.lifecycle.LifecycleEventObserver

/**
 * The security logic of the scene tab, following its fragment's lifecycle.
 */
abstract class AbsSceneSecurityLogic : LifecycleEventObserver
