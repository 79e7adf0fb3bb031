/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.utils;

/**
 * The library's licence check. The stand-in makes no key and accepts none: it only says on the
 * console that no licence was verified, and the program goes on as its own code does.
 */
public class Lm {
	public static void verifyLicense(String sCompany, String sProduct, String sKey) {
		System.out.println("No licence verified: the docking and action stand-in makes no licence key and accepts none.");
	}

	/**
	 * Always this fixed string, unlike the library, which reports its own version.
	 */
	public static String getProductVersion() {
		return "stand-in 1.0";
	}
}
