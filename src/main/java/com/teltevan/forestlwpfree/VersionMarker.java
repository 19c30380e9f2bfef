package com.teltevan.forestlwpfree;

/**
 * Marker class whose package name is used to look up the installed package info.
 *
 */
public final class VersionMarker {
	
}
