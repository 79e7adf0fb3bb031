/*
 * Provides a status bar panel holding two labels, a status area and a resize area, which the
 * constructor creates and aligns before any subclass code runs. Subclasses supply LayoutControls
 * to place the labels and reach them through the protected getters, while SetStatus writes text
 * into the status area.
 */
package com.zenbelio.base.gui.frames;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class CBaseStatusBar extends JPanel
{


	///////////////////////////////////////////////////////////////////////////
	//Members
	///////////////////////////////////////////////////////////////////////////
	private JLabel m_cStatusArea;
	private JLabel m_cResizeArea;



	///////////////////////////////////////////////////////////////////////////
	//Constructors/Destructor
	///////////////////////////////////////////////////////////////////////////
	public CBaseStatusBar()
	{
		InitVars();
   }


	///////////////////////////////////////////////////////////////////////////
	//Protected Methods
	///////////////////////////////////////////////////////////////////////////
	protected abstract void LayoutControls();


	///////////////////////////////////////////////////////////////////////////
	//Private Methods
	///////////////////////////////////////////////////////////////////////////
	private void InitVars()
	{
		// Bottom alignment is a hint that layout managers such as BoxLayout read; it matters only
		// once the label is added to a container.
		m_cStatusArea = new JLabel();
		if (GetStatusArea() != null)
		{
			GetStatusArea().setAlignmentY(Component.BOTTOM_ALIGNMENT);
		}
		m_cResizeArea = new JLabel();
		if (GetResizeArea() != null)
		{
			// Right and bottom alignment put the resize label in the lower right corner under
			// layouts that honor alignment hints.
			GetResizeArea().setAlignmentX(Component.RIGHT_ALIGNMENT);
			GetResizeArea().setAlignmentY(Component.BOTTOM_ALIGNMENT);
      }
	}




	///////////////////////////////////////////////////////////////////////////
	//Protected Methods
	///////////////////////////////////////////////////////////////////////////
	protected JLabel GetStatusArea()
	{
		return(m_cStatusArea);
	}

	protected JLabel GetResizeArea()
	{
		return(m_cResizeArea);
	}




	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////

	//Sets the status in the status area
	//	sStatus -- new status
	public void SetStatus(String sStatus)
	{
		// A null status becomes an empty string, so passing null clears the label.
		if (sStatus == null)
		{
			sStatus = "";
		}
		if (GetStatusArea() != null)
		{
			GetStatusArea().setText(sStatus);
		}
	}





} //end class
