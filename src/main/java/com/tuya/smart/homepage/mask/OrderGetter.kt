/*
 * Contract for objects that report an integer order value.
 */
package com.tuya.smart.homepage.mask

interface OrderGetter {

    fun getOrder(): Int
}
