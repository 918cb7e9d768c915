/* Stand-in for the host platform: only what this project calls. */
package kd.bos.logging;

public interface Log {

    void info(String message);
}
