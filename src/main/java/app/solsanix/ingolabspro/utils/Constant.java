/*
 * Holds an app-wide request code, so a storage permission request and its result callback can
 * match on the same number.
 */
package app.solsanix.ingolabspro.utils;

public class Constant {
    public static final int REQUEST_STORAGE_PERMISSION = 5001;

}
