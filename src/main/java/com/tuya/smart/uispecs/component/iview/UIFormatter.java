/*
 * Declares an empty interface with no members, so implementing it adds no methods.
 */
package com.tuya.smart.uispecs.component.iview;

public interface UIFormatter {

}
