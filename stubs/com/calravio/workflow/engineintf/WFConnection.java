/*
 * Stand-in for the workflow engine's connection interface (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * A client's connection to the workflow engine.
 */
public interface WFConnection {
    /**
     * @param name the option's name
     * @return the server's value for that option
     * @throws WFException when the engine cannot be read
     */
    String getServerOption(String name) throws WFException;
}
