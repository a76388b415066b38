/*
 * Empty marker interface; implementing it requires no methods.
 */
package com.tuya.smart.homepage.security.api

interface VisibilityListener
