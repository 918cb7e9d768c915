/* Stand-in for the host platform: only what this project calls. */
package kd.bos.servicehelper;

public class TimeServiceHelper {

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }
}
