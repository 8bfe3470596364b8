/*
 * Stand-in for the workflow engine's plan interface (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * The definition of a workflow, as the designer edits it.
 */
public interface Plan {
    /**
     * @return the plan's variables
     * @throws WFException when the engine cannot be read
     */
    Variable[] getVariables() throws WFException;
}
