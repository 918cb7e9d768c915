/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form.control;

public class Label extends Control {

    public void setText(String text) {
        state().put("text", text);
    }
}
