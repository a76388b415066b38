/*
 * Declares no members, so implementing it adds no obligations; it serves only as a type.
 */
package com.tuya.smart.theme.core.color

interface IColorBackgroundBlender {
}
