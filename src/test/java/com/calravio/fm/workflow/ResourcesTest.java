/*
 * Checks Resources lookups: bundled English text, the "Missing resource: KEY" text given for an
 * unknown key instead of an exception, and a switched bundle package whose keys win while keys it
 * lacks come back as missing.
 */
package com.calravio.fm.workflow;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

/**
 * Localized text.
 */
public class ResourcesTest {

    @Test
    public void bundledTextAndMissingKeys() {
        assertEquals("Add", Resources.get(Locale.ENGLISH, "BUTTON_ADD"));
        assertEquals("Missing resource: NO_SUCH_KEY", Resources.get(Locale.ENGLISH, "NO_SUCH_KEY"));
    }

    @Test
    public void customizedBundleComesFirst() {
        try {
            Resources.setResourceBundlePackageName("testlocalization");
            assertEquals("Custom FM node", Resources.get(Locale.GERMAN, "NODE_NAME_FM"));
            assertEquals("Missing resource: BUTTON_ADD", Resources.get(Locale.GERMAN, "BUTTON_ADD"));
        } finally {
            Resources.setResourceBundlePackageName("localization");
            Resources.get(Locale.ENGLISH, "BUTTON_ADD");
        }
    }
}
