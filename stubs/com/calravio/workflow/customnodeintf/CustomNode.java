/*
 * Stand-in for the workflow host's custom node interface (the host is not part of this
 * project). It holds only the members that the plug-in's designer node implements.
 */
package com.calravio.workflow.customnodeintf;

import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.WFException;

import java.awt.Component;

/**
 * A node that the workflow designer shows, edits and saves as an argument string.
 */
public interface CustomNode {
    /**
     * Binds the node to its activity before its UI is built.
     *
     * @param activity the activity the node stands for
     * @param editMode whether the user may edit the node
     * @param resourceBundlePackageName package of the localized text bundle
     */
    void init(Activity activity, boolean editMode, String resourceBundlePackageName);

    /**
     * Releases what the node holds once the designer is done with it.
     */
    void cleanUp();

    /**
     * @return the name shown for the node
     */
    String getDisplayName();

    /**
     * @return the identifier the host stores the node under
     */
    String getNodeIdentifier();

    /**
     * @return the arguments built from the node's UI
     */
    String getArguments();

    /**
     * Fills the node's UI from saved arguments.
     *
     * @param arguments the saved arguments
     * @throws WFException when the arguments cannot be read
     */
    void setArguments(String arguments) throws WFException;

    /**
     * @return the component the designer shows for the node
     * @throws WFException when the engine cannot be read
     */
    Component getUI() throws WFException;

    /**
     * @return the messages for wrong entries, or null when all is well
     */
    String[] validateChanges();

    /**
     * @return the classpath name of the node's HTML help page
     */
    String getHelpFileName();
}
