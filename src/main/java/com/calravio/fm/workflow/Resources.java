package com.calravio.fm.workflow;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides localized resources.
 * Retrieves localized strings for the current locale, given a string
 * resource key.
 */
class Resources
{
	private static final String CUSTOMIZED_NAME = "fmcustomJarResource";

	private static ResourceBundle resources = null;
	private static Locale lastLocale = null;
	private static String resourceBundlePackageName = null;

	/**
	 * The name is read only when the bundle is reloaded. A bundle already cached for the same
	 * locale stays in use after this call.
	 */
	static void setResourceBundlePackageName(String _resourceBundlePackageName) {
		resourceBundlePackageName = _resourceBundlePackageName;
	}

	/**
	 * Uses the JVM default locale at the time of each call. A changed default locale reloads the
	 * bundle on the next lookup.
	 */
	static String get(String key)
	{
		return get(Locale.getDefault(), key);
	}

	/**
	 * Gets the localized String resource associated with a String,
	 * with the Locale explicitly specified.  This method will always attempt to
	 * load and find locale-specific resources if possible, and will drop down
	 * to ever broader locales, then default locale (if one was not explicitly
	 * Specified), then finally just the default bundle.  If the key is still
	 * missing from the bundle, "Missing resource: " preceeds the String.
	 * @param   key     the resource name
	 * @param   locale  the Locale to load resources from
	 * @return  the resource's String value
	 */
	static synchronized String get(Locale locale, String key)
	{
		// The method is synchronized because it updates the shared static cache.
		ResourceBundle resources = getResources(locale);

		String ret = null;
		try
		{
			ret = resources.getString(key);
		}
		catch (MissingResourceException e)
		{
			// Returns a marker string instead of throwing. For example, key "X" gives "Missing
			// resource: X".
			ret = "Missing resource: " + key;
		}

		return ret;
	}

	/**
	 * Loads a ResourceBundle corresponding to the passed in Locale.
	 * Basically just a wrapper class that loads resources based on fixed
	 * package names.
	 */
	private static ResourceBundle getResources(Locale locale)
	{
		// if the bundle hasn't been loaded yet (presumably), load it
		if ((resources == null) || !locale.equals(lastLocale))
		{
			// Only one bundle is cached. Switching between locales reloads it every time.
			lastLocale = locale;

			if (resourceBundlePackageName == null || resourceBundlePackageName.length() == 0) {
				// A null or empty package name falls back to "localization", which gives the
				// bundle "localization.fmcustomJarResource".
				resourceBundlePackageName = "localization";
			}
			// assume that the resource file will be on the CLASSPATH - this one first
			final String productResourceFileName = resourceBundlePackageName + "." + CUSTOMIZED_NAME;
			try
			{
				resources = ResourceBundle.getBundle(productResourceFileName, locale);
			}
			catch (MissingResourceException msrex)
			{
				// not a problem, just use the default bundle instead 
				final String packageName = Resources.class.getPackage().getName();
				// Falls back to the bundle "Resource" in this class's own package. If that bundle
				// is also missing, MissingResourceException reaches the caller.
				resources = ResourceBundle.getBundle(packageName + ".Resource", locale);
			}
		}

		return resources;
	}
}
