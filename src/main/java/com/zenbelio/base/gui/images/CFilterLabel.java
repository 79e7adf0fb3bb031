package com.zenbelio.base.gui.images;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label whose displayed icon is always the shared filtered wrapper; callers pass the plain icon
 * to setIcon.
 */
public class CFilterLabel extends JLabel
{
	// vars
	private CFilterIcon m_Icon = new CFilterIcon();

	/**
	 * It set the icon in use
	 */
	@Override
	public void setIcon( Icon icon )
	{
		// m_Icon is still null while the JLabel constructor runs
		if( m_Icon != null )
		{
			m_Icon.SetOriginal( icon );
		}
		// The label always holds m_Icon itself, so filter changes show up without calling setIcon
		// again.
		super.setIcon( m_Icon );
	}
	
	
	/**
	 * It set the filter mix value
	 * @param fMixVal the mix value ( 0 = original image, 1 = mix color only )
	 */
	public void SetMix( float fMixVal )
	{
		m_Icon.SetMix( fMixVal , this );
	}
}
