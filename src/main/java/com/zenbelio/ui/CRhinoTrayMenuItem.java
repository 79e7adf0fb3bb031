/*
 * Keeps an AWT MenuItem and a Swing JMenuItem in step as one menu entry. Text, mnemonic and action
 * listeners set here go to both items, and the action command goes only to the Swing item. Save
 * and Load only log in debug mode.
 */
package com.zenbelio.ui;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class CRhinoTrayMenuItem extends CAttr
{
	private MenuItem m_MenuItem;
	private JMenuItem m_jMenuItem;
	
	public CRhinoTrayMenuItem( String sText )
	{
		_CRhinoTrayMenuItem(sText);
	}
	
	private void _CRhinoTrayMenuItem( String sText )
	{
		m_MenuItem = new MenuItem();
		m_jMenuItem = new JMenuItem();
		
		this.SetText(sText);
	}
	
	/**
	 * Does nothing when the AWT item is null. A mnemonic found by CString.GetMnemonic becomes the
	 * AWT shortcut, using the character's code, and the Swing mnemonic. Both labels get the text
	 * after RemoveMnemonic strips the marker.
	 */
	public void SetText( String sText )
	{
		if( m_MenuItem != null )
		{
		    Character ch = CString.GetMnemonic(sText);
		    
	    	if( ch != null )
	    	{
	    		Integer rKeyCode = new Integer(ch);
	    		int nKeyCode = rKeyCode.intValue();
	    		m_MenuItem.setShortcut( new MenuShortcut(nKeyCode) );
	    		if( m_jMenuItem != null )
	    		{
	    			m_jMenuItem.setMnemonic((char)ch);
	    		}
	    	}
	    	
	    	sText = CString.RemoveMnemonic(sText);
	    	
			m_MenuItem.setLabel(sText);  
			if( m_jMenuItem != null )
			{
				m_jMenuItem.setText(sText);
			}
		}
	}

	public void addActionListener(ActionListener rListener)
	{
		if( m_MenuItem != null )
		{
			m_MenuItem.addActionListener(rListener);
		}
		
		if( m_jMenuItem != null )
		{
			m_jMenuItem.addActionListener(rListener);
		}
	}
	
	public void removeActionListener( ActionListener rListener )
	{
		if( m_MenuItem != null )
		{
			m_MenuItem.removeActionListener(rListener);
		}
		
		if( m_jMenuItem != null )
		{
			m_jMenuItem.removeActionListener(rListener);
		}
	}
	
	public MenuItem GetMenuItem()
	{
		return m_MenuItem;
	}	
	
	public JMenuItem GetJMenuItem()
	{
		return m_jMenuItem;
	}
	
	/**
	 * The AWT item keeps its own command, which AWT reports as its label when no command is set.
	 */
	public void SetActionCmd( String sCmd )
	{
		if( m_jMenuItem != null )
		{
			m_jMenuItem.setActionCommand(sCmd);
		}
	}
	
	@Override
	public void Save(IArchive rArchive) 
	{
		if( DEBUG ) CDebugLog.INFO("Not implemented.");
	}

	@Override
	public void Load(IArchive rArchive) 
	{
		if( DEBUG ) CDebugLog.INFO("Not implemented.");
	}	

}
