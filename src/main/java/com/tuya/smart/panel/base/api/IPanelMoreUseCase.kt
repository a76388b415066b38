/*
 * Empty interface for the panel "more" use case; it declares no members.
 */
package com.tuya.smart.panel.base.api

interface IPanelMoreUseCase {
}
