/*
 * Stand-in for the workflow engine's form interface (the host is not part of this project).
 */
package com.calravio.workflow.engineintf;

/**
 * A form attached to an activity.
 */
public interface Form {
    /**
     * @return the form's name
     */
    String getName();

    /**
     * @return the form's path
     */
    String getPath();
}
