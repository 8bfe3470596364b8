/*
 * Stand-in for the workflow engine's variable interface (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * A named variable of a process or plan.
 */
public interface Variable {
    /**
     * @return the variable's name
     */
    String getName();

    /**
     * @return the variable's value as text
     */
    String getValue();
}
