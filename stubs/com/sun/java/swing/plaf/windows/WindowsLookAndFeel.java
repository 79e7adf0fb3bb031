// Plain stand-in for the JDK's Windows look and feel, which the JDK on this platform does not ship.
// The JIDE library (jide-oss) tests the current look and feel against this class whatever the
// platform, and fails with NoClassDefFoundError where the class is missing. Like the real one off
// Windows, it reports itself unsupported, so choosing it leaves the look and feel unchanged.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

@SuppressWarnings("serial")
public class WindowsLookAndFeel extends MetalLookAndFeel
{
	@Override
	public String getName()
	{
		return "Windows";
	}

	@Override
	public boolean isSupportedLookAndFeel()
	{
		return false;
	}
}
