/*
 * Holds the fully qualified names of five custom permissions declared under the app's package, as
 * string constants usable wherever a permission name is needed in code.
 */
package com.solnenix.twowheeler;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.solnenix.twowheeler.permission.JPUSH_MESSAGE";
public static final String MIPUSH_RECEIVE="com.solnenix.twowheeler.permission.MIPUSH_RECEIVE";
public static final String PROCESS_PUSH_MSG="com.solnenix.twowheeler.permission.PROCESS_PUSH_MSG";
public static final String PUSH_PROVIDER="com.solnenix.twowheeler.permission.PUSH_PROVIDER";
public static final String PUSH_WRITE_PROVIDER="com.solnenix.twowheeler.permission.PUSH_WRITE_PROVIDER";
}
}
