// Stand-in for Firebase JobDispatcher's GooglePlayDriver (needs Google Play services): runs the job at once by starting its service with ACTION_EXECUTE on this device.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    int schedule(Job job) {
        context.startService(new Intent(JobService.ACTION_EXECUTE).setClass(context, job.service).putExtra("tag", job.tag));
        return 0;
    }
}
