/*
 * Contract for storing a Boolean flag under a string key.
 */
package com.tuya.smart.homepage.mask

interface IGuideShownSaver {
    fun save(key: String, shown: Boolean)
}
