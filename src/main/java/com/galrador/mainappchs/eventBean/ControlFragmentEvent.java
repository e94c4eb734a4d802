package com.galrador.mainappchs.eventBean;

import com.galrador.mainappchs.global.ModuleType;

/**
 * Posted by a module panel inside ControlActivity to have it closed; the type names the panel.
 */
public class ControlFragmentEvent {

    private int action;
    private ModuleType type;

    public ControlFragmentEvent(int action, ModuleType type) {
        this.action = action;
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public ModuleType getType() {
        return type;
    }
}
