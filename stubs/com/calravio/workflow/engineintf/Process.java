/*
 * Stand-in for the workflow engine's process interface (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * A running instance of a plan.
 */
public interface Process {
    /**
     * @return the process's variables
     * @throws WFException when the engine cannot be read
     */
    Variable[] getVariables() throws WFException;
}
