// Stand-in for Firebase JobDispatcher's JobParameters (library not served): the app reads none of it.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
