// Stand-in for Firebase JobDispatcher (library not served; its driver needs Google Play services): hands each job to its driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Returns 0 once the job is handed on. */
    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
