/*
 * Holds a fixed version number constant alongside a static accessor method.
 */
package com.branorel.android;

public class Version {
	public static final int VersionCode = 155;

	public static int getVersionCode() {
		return 0;
	}
}
