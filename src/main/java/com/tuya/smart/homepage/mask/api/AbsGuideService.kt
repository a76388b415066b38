/*
 * Abstract base joining BaseService with the IGuideService contract for implementations.
 */
package com.tuya.smart.homepage.mask.api

import unnamed.BaseService

abstract class AbsGuideService : BaseService(), IGuideService
