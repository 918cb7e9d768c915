/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form;

public enum ShowType {
    InContainer, MainNewTabPage
}
