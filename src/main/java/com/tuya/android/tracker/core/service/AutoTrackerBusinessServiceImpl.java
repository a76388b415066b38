/*
 * Subclass of AutoTrackBusinessService that adds or overrides nothing of its own.
 */
package com.tuya.android.tracker.core.service;

import com.tuya.smart.tracker.api.AutoTrackBusinessService;

public class AutoTrackerBusinessServiceImpl extends AutoTrackBusinessService {
}
