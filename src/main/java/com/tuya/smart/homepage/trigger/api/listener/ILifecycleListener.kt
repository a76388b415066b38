/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.tuya.smart.homepage.trigger.api.listener

interface ILifecycleListener
