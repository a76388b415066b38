/*
 * Contract for reading a Boolean flag stored under a string key.
 */
package com.tuya.smart.homepage.mask

interface IGuideShownProvider {
    fun provide(key: String): Boolean
}
