/*
 * Stand-in for the workflow engine's activity interface (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * A step of a plan, and of a process once one runs.
 */
public interface Activity {
    /**
     * @param name the variable's name
     * @return the variable of that name
     * @throws WFException when the engine cannot be read
     */
    Variable getVariable(String name) throws WFException;

    /**
     * @return the running process, or null in the designer
     * @throws WFException when the engine cannot be read
     */
    Process getProcess() throws WFException;

    /**
     * @return the plan the activity belongs to
     * @throws WFException when the engine cannot be read
     */
    Plan getPlan() throws WFException;
}
