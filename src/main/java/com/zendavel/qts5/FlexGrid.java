/*
 * Forwards strings to two native functions in the "flexgrid" library, which is loaded once when
 * the class is initialized; each instance method passes its arguments straight through.
 */
package com.zendavel.qts5;

public class FlexGrid {
	static {
        System.loadLibrary("flexgrid");
    }

	public String sayHello(String inputString) {
		return FlexGrid.test(inputString);
	}

	public String parseString(String className, String value) {
		return FlexGrid.parse(className, value);
	}
	
	
	private static native String parse(String className, String value);
	private static native String test(String sdepth);

}
