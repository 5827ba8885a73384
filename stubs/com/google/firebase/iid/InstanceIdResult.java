// Stand-in for Firebase Instance ID's result (push service needing Google Play services): never produced, as the task always fails.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
