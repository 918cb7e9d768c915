/* Stand-in for the host platform: only what this project calls. */
package kd.bos.entity;

public class MainEntityType {
}
