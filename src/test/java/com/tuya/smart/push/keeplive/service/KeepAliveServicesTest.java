package com.tuya.smart.push.keeplive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServicesTest {

    @Test
    public void theKeepAliveServiceShowsItsNotificationWhileItRuns() {
        ServiceController<KeepAliverService> controller = Robolectric.buildService(KeepAliverService.class).create();
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Running in the background to receive alarms", shown.extras.getString(Notification.EXTRA_TEXT));

        controller.destroy();
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    @Test
    public void theHeartbeatJobIsScheduledForTheJobService() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        KeepAliveJobSchedulerService.startJobSchedulerService(screen);

        JobInfo job = ((JobScheduler) screen.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(10001);
        assertEquals(KeepAliveJobSchedulerService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void theHeartbeatJobIsNotDueBeforeItsDelay() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        KeepAliveJobSchedulerService.startJobSchedulerService(screen);

        JobInfo job = ((JobScheduler) screen.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(10001);
        assertTrue(job.getMaxExecutionDelayMillis() >= job.getMinLatencyMillis());
    }
}
