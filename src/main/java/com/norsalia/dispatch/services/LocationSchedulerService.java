/*
 * JobService that starts ForeGroundService each time its scheduled job runs and reports the job
 * finished at once.
 */
package com.norsalia.dispatch.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class LocationSchedulerService extends JobService {

    private JobParameters mJobParams;
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        mJobParams = jobParameters;
        startService(new Intent(this, ForeGroundService.class));
        // Returning false tells JobScheduler no work continues, so the job ends right away.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks JobScheduler not to reschedule the stopped job.
        return false;
    }
}
