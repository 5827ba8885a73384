// Stand-in for Firebase JobDispatcher's JobService (library not served): a plain service whose job callbacks are called directly.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters jobParameters);

    public abstract boolean onStopJob(JobParameters jobParameters);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
