/*
 * Holds the text of the rename field and refuses any insert that contains one of nine characters.
 * The whole insert is dropped, not only the bad characters, and a tooltip listing the characters
 * pops up under the editor. A 5-second Swing timer owned by this document hides that tooltip.
 * IsValidFileName applies the same character check, plus a non-empty rule, to the finished name.
 */
package com.zenbelio.FilePanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CFileCellEditorDoc extends PlainDocument implements ActionListener
{
	/**
	 * Each XCHAR constant is the slot of one character in m_chExcludedChars; this size must stay
	 * one above the highest slot (8 + 1 = 9).
	 */
	private static final int MAX_EXCLUDED_CHARS = 9;
	private static final int XCHAR_COLON = 0;
	private static final int XCHAR_STAR = 1;
	private static final int XCHAR_QUESTION_MARK = 2;
	private static final int XCHAR_DOUBLE_QUOTE = 3;
	private static final int XCHAR_LESS_THAN = 4;
	private static final int XCHAR_GREATER_THAN = 5;
	private static final int XCHAR_PIPE = 6;
	private static final int XCHAR_FORWARD_SLASH = 7;
	private static final int XCHAR_BACK_SLASH = 8;

	private StringBuilder m_sbToopTipMsg;
	private char[] m_chExcludedChars;
	private JTextField m_jEditorObj;
	private JToolTip m_jToolTipObj;
	private Popup m_rExcludePopupTip;
	private Timer m_rExcludePopupTimer;

	
	public CFileCellEditorDoc(JTextField jEditor)
	{
		super();
		
		m_jEditorObj = jEditor;
		m_jToolTipObj = new JToolTip();
		
		// Order matters: InitToolTipMsg reads the array that InitExcludedChars fills.
		InitExcludedChars();
		InitToolTipMsg();
		
		m_jToolTipObj.setTipText(m_sbToopTipMsg.toString());
	}
	
	/**
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int nOffset, String sText, AttributeSet tAttrs) throws BadLocationException
	{		
		// Null text inserts nothing. Pasting "a:b" inserts nothing and shows the tooltip, because
		// one excluded character rejects the whole string.
		if (sText != null)
		{
			boolean bInsert = !ContainsExcludedChar(sText);
			if(bInsert == true)
			{
				super.insertString(nOffset, sText, tAttrs);
			}
			else
			{
				if (m_jEditorObj != null)
				{
					ShowExcludedToolTip();
				}
			}
		}
	}
	
	
	private void ShowExcludedToolTip()
	{
		// While the tooltip is showing, another rejected insert does not open a second popup or
		// restart the timer.
		if (!m_jToolTipObj.isShowing())
		{
			if (m_jEditorObj != null)
			{
				if (m_jEditorObj.isShowing())
				{
					Point ptOnScreen = m_jEditorObj.getLocationOnScreen();
					int nXLoc = ptOnScreen.x;
					// Places the tip 6 pixels below the editor's bottom edge; an editor at screen
					// y 200 and 20 high gives y 226.
					int nYLoc = ptOnScreen.y + (m_jEditorObj.getHeight() + 6);
					
					m_rExcludePopupTip = PopupFactory.getSharedInstance().getPopup(m_jEditorObj, m_jToolTipObj, nXLoc, nYLoc);
					m_rExcludePopupTip.show();
					
					// The timer is created once and restarted if it is already running, so the tip
					// stays up for 5 seconds after it opens.
					InitExcludeTimer();
					StartExcludeTimer();
				}
			}
		}
	}
	
	
	private void InitExcludedChars()
	{
		m_chExcludedChars = new char[MAX_EXCLUDED_CHARS];
		m_chExcludedChars[XCHAR_COLON] = ':';
		m_chExcludedChars[XCHAR_STAR] = '*';
		m_chExcludedChars[XCHAR_QUESTION_MARK] = '?';
		m_chExcludedChars[XCHAR_DOUBLE_QUOTE] = '"';
		m_chExcludedChars[XCHAR_LESS_THAN] = '<';
		m_chExcludedChars[XCHAR_GREATER_THAN] = '>';
		m_chExcludedChars[XCHAR_PIPE] = '|';
		m_chExcludedChars[XCHAR_FORWARD_SLASH] = '/';
		m_chExcludedChars[XCHAR_BACK_SLASH] = '\\';
	}
	
	
	private boolean IsExcludedChar(char chChar)
	{
		boolean bIsExcludedChar = false;
		
		for (int nIdx = 0; nIdx < m_chExcludedChars.length; nIdx++)
		{
			if (m_chExcludedChars[nIdx] == chChar)
			{
				bIsExcludedChar = true;
				break;
			}
		}

		return bIsExcludedChar;
	}
	
	
	private void InitToolTipMsg()
	{
		// HTML lets the tooltip break the line and center the list; each character is followed by
		// a space.
		m_sbToopTipMsg = new StringBuilder("<HTML>A file name cannot contain any of the following characters:<br><center>");
		for (int nIdx = 0; nIdx < m_chExcludedChars.length; nIdx++)
		{
			m_sbToopTipMsg.append(m_chExcludedChars[nIdx]);
			m_sbToopTipMsg.append(' ');
		}
				
		m_sbToopTipMsg.append("</center></HTML>");
	}
	
	
	private boolean ContainsExcludedChar(String sFileName)
	{
		boolean bFound = false;
		
		for (int nIdx = 0; nIdx < sFileName.length(); nIdx++)
		{
			if (IsExcludedChar(sFileName.charAt(nIdx)))
			{
				bFound = true;
				break;
			}
		}
		
		return bFound;
	}
	
	
	/**
	 * An empty name is invalid; a null argument throws NullPointerException at length().
	 */
	public boolean IsValidFileName(String sFileName)
	{
		boolean bIsValid = false;
		
		if (sFileName.length() > 0)
		{
			bIsValid = !ContainsExcludedChar(sFileName);
		}
		
		return bIsValid;
	}
	
	
	public void updateUI()
	{
		if (m_jToolTipObj != null)
		{
			m_jToolTipObj.updateUI();
		}
	}
	
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// A Swing Timer repeats by default, so it is stopped before the popup is hidden.
		if (event.getSource() == GetExcludeTimer())
		{
			StopExcludeTimer();
			
			if (GetExcludePopupTip() != null)
			{
				GetExcludePopupTip().hide();
			}
			
		}		
	}
	
	
	private Popup GetExcludePopupTip()
	{
		return m_rExcludePopupTip;
	}
	
	
	private Timer GetExcludeTimer()
	{
		return m_rExcludePopupTimer;
	}

	
	private void InitExcludeTimer()
	{	
		if (GetExcludeTimer() == null)
		{
			m_rExcludePopupTimer = new Timer(5 * 1000, this);
		}
	}
	
	
	private void StartExcludeTimer()
	{
		if (GetExcludeTimer() != null)
		{
			if (GetExcludeTimer().isRunning())
			{
				GetExcludeTimer().restart();
			}
			else
			{
				GetExcludeTimer().start();
			}
		}
	}
	
	
	private void StopExcludeTimer()
	{
		if (GetExcludeTimer() != null)
		{
			GetExcludeTimer().stop();
		}		
	}
	
} // End of class CFileCellEditorDoc extends PlainDocument implements ActionListener
