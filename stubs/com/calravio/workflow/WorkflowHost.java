/*
 * Stand-in for the workflow host's designer, client and configuration tool (the host is not
 * part of this project). It loads the plug-in's classes and calls them as the host does, so
 * that a user can start each of the plug-in's jobs from the command line.
 */
package com.calravio.workflow;

import com.calravio.fm.workflow.FMListenerProperties;
import com.calravio.fm.workflow.SSAFMCustomNode;
import com.calravio.fm.workflow.SSAFMFormHandler;
import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Form;
import com.calravio.workflow.engineintf.Plan;
import com.calravio.workflow.engineintf.Process;
import com.calravio.workflow.engineintf.Variable;
import com.calravio.workflow.engineintf.WFConnection;
import com.calravio.workflow.engineintf.WFException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Starts a job of the plug-in:
 * <pre>
 * node [--view] [--args ARGUMENTS] [NAME=VALUE ...]
 * form FORM_NAME FORM_PATH [NAME=VALUE ...]
 * listener FOLDER [ROW COLUMN VALUE]
 * </pre>
 */
public class WorkflowHost {
    private static final String USAGE = "usage: node [--view] [--args ARGUMENTS] [NAME=VALUE ...]"
        + " | form FORM_NAME FORM_PATH [NAME=VALUE ...] | listener FOLDER [ROW COLUMN VALUE]";

    /**
     * Runs the command that the arguments name; a failure prints its message on standard
     * error and exits with 1.
     *
     * @param args the command and its arguments
     */
    public static void main(final String[] args) {
        try {
            String command = args.length == 0 ? "" : args[0];
            if (command.equals("node")) {
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        try {
                            node(args);
                        } catch (Exception e) {
                            throw new RuntimeException(e.getMessage(), e);
                        }
                    }
                });
            } else if (command.equals("form") && args.length >= 3) {
                form(args);
            } else if (command.equals("listener") && (args.length == 2 || args.length == 5)) {
                listener(args);
            } else {
                throw new IllegalArgumentException(USAGE);
            }
        } catch (Exception e) {
            Throwable failure = e instanceof InvocationTargetException ? e.getCause() : e;
            System.err.println(failure.getMessage());
            System.exit(1);
        }
        System.exit(0);
    }

    /** The designer: shows the node in a dialog until it is cancelled or saved. */
    private static void node(String[] args) throws Exception {
        boolean view = false;
        String arguments = null;
        HostActivity activity = new HostActivity();
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--view")) {
                view = true;
            } else if (args[i].equals("--args") && i + 1 < args.length) {
                arguments = args[++i];
            } else {
                activity.add(args[i]);
            }
        }
        SSAFMCustomNode node = new SSAFMCustomNode();
        node.init(activity, !view, "localization");
        Component ui = node.getUI();
        if (arguments != null) {
            node.setArguments(arguments);
        }
        String title = node.getDisplayName() + " (" + node.getNodeIdentifier() + ")";
        Object[] options = { "OK", "Cancel", "Help" };
        while (true) {
            int choice = JOptionPane.showOptionDialog(null, ui, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
            if (choice == 0) {
                String[] messages = node.validateChanges();
                if (messages == null) {
                    System.out.println(node.getArguments());
                    break;
                }
                JOptionPane.showMessageDialog(null, messages, title, JOptionPane.ERROR_MESSAGE);
            } else if (choice == 2) {
                JEditorPane help = new JEditorPane(
                    WorkflowHost.class.getClassLoader().getResource(node.getHelpFileName()));
                help.setEditable(false);
                JScrollPane pane = new JScrollPane(help);
                pane.setPreferredSize(new Dimension(500, 400));
                JOptionPane.showMessageDialog(null, pane, title, JOptionPane.PLAIN_MESSAGE);
            } else {
                break;
            }
        }
        node.cleanUp();
    }

    /** The client: opens a form of an activity; server options are system properties. */
    private static void form(final String[] args) throws WFException {
        HostActivity activity = new HostActivity();
        for (int i = 3; i < args.length; i++) {
            activity.add(args[i]);
        }
        Form form = new Form() {
            public String getName() { return args[1]; }
            public String getPath() { return args[2]; }
        };
        WFConnection connection = new WFConnection() {
            public String getServerOption(String name) { return System.getProperty(name); }
        };
        boolean handled = new SSAFMFormHandler().handleForm(form, null, activity, connection, null, null);
        System.out.println("handled: " + handled);
    }

    /** The configuration tool: shows the listener options and saves one changed value. */
    private static void listener(String[] args) {
        String folder = args[1];
        FMListenerProperties properties = new FMListenerProperties(folder);
        System.out.println(properties.getConfigDescription());
        System.out.println(properties.getXMLColNames());
        Vector rows = properties.getXMLValues(properties.getXMLDocument());
        printRows(rows);
        System.out.println("add allowed: " + properties.isAddAllowed() + ", update allowed: "
            + properties.isUpdateAllowed() + ", delete allowed: " + properties.isDeleteAllowed());
        if (args.length == 5) {
            if (!properties.isUpdateAllowed()) {
                throw new IllegalStateException("update not allowed");
            }
            int row = Integer.parseInt(args[2]) - 1;
            int column = Integer.parseInt(args[3]) - 1;
            ((Vector) rows.get(row)).set(column, args[4]);
            properties.saveXMLValues(rows, folder);
            System.out.println("saved; read back:");
            FMListenerProperties saved = new FMListenerProperties(folder);
            printRows(saved.getXMLValues(saved.getXMLDocument()));
        }
    }

    private static void printRows(Vector rows) {
        for (int i = 0; i < rows.size(); i++) {
            System.out.println((i + 1) + ": " + rows.get(i));
        }
    }

    /** An activity with no process, whose plan holds the variables given as NAME=VALUE. */
    private static class HostActivity implements Activity, Plan {
        private final Vector variables = new Vector();

        void add(String assignment) {
            final int equals = assignment.indexOf('=');
            if (equals < 1) {
                throw new IllegalArgumentException("not NAME=VALUE: " + assignment);
            }
            variables.add(new Variable() {
                public String getName() { return assignment.substring(0, equals); }
                public String getValue() { return assignment.substring(equals + 1); }
            });
        }

        public Variable getVariable(String name) throws WFException {
            for (int i = 0; i < variables.size(); i++) {
                Variable variable = (Variable) variables.get(i);
                if (variable.getName().equals(name)) {
                    return variable;
                }
            }
            throw new WFException("No variable " + name);
        }

        public Process getProcess() {
            return null;
        }

        public Plan getPlan() {
            return this;
        }

        public Variable[] getVariables() {
            return (Variable[]) variables.toArray(new Variable[variables.size()]);
        }
    }
}
