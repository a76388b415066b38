/*
 * An empty interface with an empty companion object; it declares no constants.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager

interface EventConst {
    companion object
}
