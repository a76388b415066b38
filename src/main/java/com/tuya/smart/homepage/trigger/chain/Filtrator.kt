/*
 * Empty interface holding a nested empty Chain interface; neither declares members.
 */
package com.tuya.smart.homepage.trigger.chain

interface Filtrator {

    interface Chain
}
