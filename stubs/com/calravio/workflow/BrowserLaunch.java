/*
 * Stand-in for the workflow host's browser launcher. A browser is a host program and is not
 * rebuilt here: this one prints the URL it is asked to open.
 */
package com.calravio.workflow;

/**
 * Opens URLs for the workflow client.
 */
public class BrowserLaunch {
    /**
     * Prints the URL on standard output, one line, where the host would open it in a browser.
     *
     * @param url the URL to open
     */
    public static void displayURL(String url) {
        System.out.println(url);
    }
}
