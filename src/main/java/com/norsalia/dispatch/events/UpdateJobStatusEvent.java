package com.norsalia.dispatch.events;

/**
 * Posted when the rider's job status changes: 1 on duty, 2 busy, 3 off duty.
 */
public class UpdateJobStatusEvent {
    /**
     * The same int codes as UserInfoBean's jobStatus, not the strings that LoginBean carries.
     */
    private int jobStatus;

    public UpdateJobStatusEvent(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }
}
