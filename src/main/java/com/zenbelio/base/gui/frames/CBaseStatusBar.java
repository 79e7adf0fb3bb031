/*
 * Abstract status bar panel holding a status label and a resize label; InitVars only creates and
 * aligns them, and their placement is left to the subclass's LayoutControls. SetStatus turns null
 * into an empty string, stores the text and shows it on the status label, echoing it to standard
 * output when DEBUG_STATUS_TXT is on.
 */
package com.zenbelio.base.gui.frames;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class CBaseStatusBar extends JPanel
{
	public static boolean DEBUG_STATUS_TXT = false;
	
	static
	{
		// Evaluated once when the class is initialised, so later changes to the debug flags it
		// reads do not turn status echoing on.
		if (CBaseMainFrame.DEBUG && (false || com.zenbelio.base.gui.components.CBaseFrame.DEBUG_KEYSTROKES || com.zenbelio.base.gui.components.CBaseDialog.DEBUG_KEYSTROKES))
			DEBUG_STATUS_TXT = true;
	}
	
	private JLabel	m_cStatusArea;
	private JLabel	m_cResizeArea;
	private String	m_sCurStatusTxt;
	
	public CBaseStatusBar()
    {
		InitVars();
    }

	protected abstract void LayoutControls();

	private void InitVars()
    {
		m_sCurStatusTxt = ""; // Initialize to empty string (not null value)

		this.m_cStatusArea = new JLabel(); // Create the status bar area
		if (this.GetStatusArea() != null)
			this.GetStatusArea().setAlignmentY(Component.BOTTOM_ALIGNMENT);

		this.m_cResizeArea = new JLabel(); // Create the resize area
		if (this.GetResizeArea() != null)
		{
			this.GetResizeArea().setAlignmentX(Component.RIGHT_ALIGNMENT);
			this.GetResizeArea().setAlignmentY(Component.BOTTOM_ALIGNMENT);
		}
    }

	protected JLabel GetStatusArea()
	{
	    return m_cStatusArea;
    }

	protected JLabel GetResizeArea()
	{
	    return m_cResizeArea;
    }

	public void SetStatus(String sStatus)
	{
		// Null is shown as an empty label rather than being passed to setText.
		if (sStatus == null)
			sStatus = "";
		if (this.GetStatusArea() != null)
		{
			this.SetCurStatusTxt(sStatus);
			this.GetStatusArea().setText(this.GetCurStatusTxt());

			if (DEBUG_STATUS_TXT)
				System.out.printf("CBaseStatusBar.SetStatus(%s)\r\n", this.GetCurStatusTxt());
		}
	}

	private void SetCurStatusTxt(String sCurStatus)
    {
		if (sCurStatus == null)
			sCurStatus = "";
		if (m_sCurStatusTxt != null)
		{
			// The stored text is replaced only when the new value differs from it; equal text
			// leaves the field unchanged.
			if (!m_sCurStatusTxt.equals(sCurStatus))
			{
				m_sCurStatusTxt = sCurStatus;
			}
		}
		else
		{
			m_sCurStatusTxt = sCurStatus;
		}
    }

	protected String GetCurStatusTxt()
    {
	    return m_sCurStatusTxt;
    }

}
