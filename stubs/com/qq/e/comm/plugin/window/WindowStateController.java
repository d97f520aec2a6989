// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the SDK window's bar state.
package com.qq.e.comm.plugin.window;

public class WindowStateController {
    private boolean visible = true;
    private boolean transientBar;

    public void setTransient(boolean transientBar) {
        this.transientBar = transientBar;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
