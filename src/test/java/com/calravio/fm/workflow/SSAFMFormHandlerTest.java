/*
 * Calls SSAFMFormHandler.handleForm with a fixed activity and connection and captures standard
 * output, where the URL to open is printed. A form whose name starts with Client.fm.base.url, in
 * any letter case as the first call shows, is handled: the server option's URL is followed by the
 * form path, with each {uda_NAME} replaced by the URL-encoded variable value. Other forms return
 * false and print nothing.
 */
package com.calravio.fm.workflow;

import static org.junit.Assert.*;

import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Form;
import com.calravio.workflow.engineintf.Plan;
import com.calravio.workflow.engineintf.Process;
import com.calravio.workflow.engineintf.Variable;
import com.calravio.workflow.engineintf.WFConnection;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The client opens an FM form through the form handler.
 */
public class SSAFMFormHandlerTest {

    /**
     * amt gives "1 200" and any other name "A&B", values that need encoding: the space becomes +
     * and the ampersand %26.
     */
    private final Activity activity = new Activity() {
        public Variable getVariable(String name) {
            return SSAFMCustomNodeTest.variable(name, name.equals("amt") ? "1 200" : "A&B");
        }
        public Process getProcess() { return null; }
        public Plan getPlan() { return null; }
    };

    private final WFConnection connection = new WFConnection() {
        public String getServerOption(String name) {
            return name.equals("Client.fm.base.url") ? "http://localhost:8080/fm?" : null;
        }
    };

    private static Form form(final String name, final String path) {
        return new Form() {
            public String getName() { return name; }
            public String getPath() { return path; }
        };
    }

    /** Runs handleForm and returns what it asked the browser to open. */
    private String open(Form form, boolean handled) throws Exception {
        // System.out is swapped for a buffer and restored in finally, so a failed assertion does
        // not leave output redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        System.setOut(new PrintStream(opened, true, "UTF-8"));
        try {
            assertEquals(handled, new SSAFMFormHandler().handleForm(form, null, activity, connection, null, null));
        } finally {
            System.setOut(out);
        }
        // trim drops the line end that println adds.
        return opened.toString("UTF-8").trim();
    }

    @Test
    public void fmFormOpensTheBaseUrlWithVariablesFilledIn() throws Exception {
        assertEquals("http://localhost:8080/fm?s=WU1&a1=X&a2=1+200&a3=A%26B",
            open(form("client.FM.base.url.order", "s=WU1&a1=X&a2={uda_amt}&a3={uda_cust}"), true));
        assertEquals("http://localhost:8080/fm?s=WU1", open(form("Client.fm.base.url", "s=WU1"), true));
    }

    @Test
    public void otherFormsAreLeftAlone() throws Exception {
        assertEquals("", open(form("Other.form", "s=WU1&a1={uda_amt}"), false));
    }
}
