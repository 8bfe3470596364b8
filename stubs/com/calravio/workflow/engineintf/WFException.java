/*
 * Stand-in for the workflow engine's exception (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * A failure reported to the workflow host, with a message fit for its user.
 */
public class WFException extends Exception {
    /**
     * @param message the message for the user
     */
    public WFException(String message) {
        super(message);
    }

    /**
     * @param cause the failure this one wraps
     */
    public WFException(Exception cause) {
        super(cause);
    }
}
