/*
 * Stand-in for the workflow host's custom form handler interface (the host is not part of
 * this project). It holds only the members that the plug-in's form handler implements.
 */
package com.calravio.workflow.customformhandlerintf;

import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Form;
import com.calravio.workflow.engineintf.WFConnection;
import com.calravio.workflow.engineintf.WFException;

import java.awt.Frame;
import java.util.prefs.Preferences;

/**
 * Opens a form of an activity for the workflow client.
 */
public interface CustomFormHandler {
    /**
     * Opens the form if this handler serves it.
     *
     * @param form the form to open
     * @param option option passed in by the engine
     * @param activity the activity the form belongs to
     * @param connection the connection to the engine
     * @param pref the client's preferences
     * @param parent the client's frame
     * @return true if the form was handled
     * @throws WFException when the form cannot be opened
     */
    boolean handleForm(Form form, String option, Activity activity, WFConnection connection,
                       Preferences pref, Frame parent) throws WFException;

    /**
     * @return whether the user cancelled the form
     */
    boolean isCanceled();

    /**
     * @return whether the handler chooses the next form by itself
     */
    boolean isAutoChoiceEnabled();
}
