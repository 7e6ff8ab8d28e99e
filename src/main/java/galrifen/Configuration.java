/*
 * Keeps five user settings in the Java Preferences node for this package, so they last across
 * runs. Each getter falls back to a fixed default when its key was never stored: autostart 1, cbuf
 * 4, off 1, len 2, language "DE".
 */
package galrifen;

import java.util.prefs.Preferences;

/**
 * Holds the last user configuration
 * 
 *
 */
abstract class Configuration {
	
	private final static String KEY_AUTOSTART = "autostart";
	private final static String KEY_CBUF = "cbuf";
	private final static String KEY_OFF = "off";
	private final static String KEY_LEN = "len";
	private final static String KEY_LANGUAGE = "language";
	
	/**
	 * The node belongs to the current user and to the galrifen package path.
	 */
	private static Preferences prefs = Preferences.userNodeForPackage(Configuration.class);

	public static int getAutostart() {
		return prefs.getInt(KEY_AUTOSTART, 1);
	}
	public static int getCbuf() {
		return prefs.getInt(KEY_CBUF, 4);
	}
	public static int getOff() {
		return prefs.getInt(KEY_OFF, 1);
	}
	public static int getLen() {
		return prefs.getInt(KEY_LEN, 2);
	}
	public static String getLanguage() {
		return prefs.get(KEY_LANGUAGE, "DE");
	}
	
	/**
	 * The getters see values put here at once, but the backing store may save them later.
	 */
	public static void setAutostart(int value) {
		prefs.putInt(KEY_AUTOSTART, value);
	}
	public static void setCbuf(int value) {
		prefs.putInt(KEY_CBUF, value);
	}
	public static void setOff(int value) {
		prefs.putInt(KEY_OFF, value);
	}
	public static void setLen(int value) {
		prefs.putInt(KEY_LEN, value);
	}
	public static void setLanguage(String value) {
		prefs.put(KEY_LANGUAGE, value);
	}
}
