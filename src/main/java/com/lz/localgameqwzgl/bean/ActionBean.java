package com.lz.localgameqwzgl.bean;

/** An action a game view asks its page to do; "start" = Config.Action.action_start. */
public class ActionBean {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
