/*
 * Adds a download button, handled under message ID 12009, to the shared browser toolbar and reads
 * its layout and customize settings from the remote toolbar options. Each override handles ID
 * 12009 itself and passes every other ID to the base toolbar. CreateToolbarComponent must run for
 * 12009 before AddToolbarComponent or SetEnabled use that ID, because both dereference the button
 * field.
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.jidesoft.swing.JideButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.app.dialogs.COptionsToolbarRemotePanel;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserToolbar;
import com.zenbelio.strings.CString;

import java.awt.Component;

import javax.swing.ImageIcon;

public class CRemoteToolbar extends CBrowserToolbar
{
	/**
	 * Stays null until CreateToolbarComponent receives ID 12009.
	 */
	private JideButton m_cDownloadBtn;

	public CRemoteToolbar(String sKey)
	{
		super(sKey);
	}
	
	@Override
	protected String GetCustomizeStartupKey()
	{
		return COptionsToolbarRemotePanel.GetKey();
	}

	@Override
	protected ImageIcon FetchCustomizeImage()
	{
		return CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_REMOTE_16_PNG.GetFileName());
	}
	
	@Override
	protected Component[] GetAllComponents()
	{
		// With 5 base components the result holds 6, and the download button sits at index 5. That
		// slot is null if the button was never created.
		Component[] aComps = super.GetAllComponents();
		Component[] aComps2 = new Component[aComps.length+1];
		
		// Insert this one at the end. No need to keep them sorted
		System.arraycopy(aComps, 0, aComps2, 0, aComps.length);
		
		aComps2[aComps2.length-1] = m_cDownloadBtn;
		
		return aComps2;
	}

	@Override
	protected CActionLayoutToolbarAttr FetchToolbarAttr()
	{
		CActionLayoutToolbarAttr rToolbarAttr = null;

		// Returns null when no application instance exists.
		if( CApp.GET_APP() != null )
			rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarRemote();

		return rToolbarAttr;
	}

	@Override
	protected boolean IsLocal()
	{
		return false;
	}

	@Override
	protected void CreateToolbarComponent(int nMsgID, boolean bIsVisible)
	{
		switch( nMsgID )
		{
		case 12009:
			m_cDownloadBtn = CreateJideButton(nMsgID, bIsVisible);
			// Label text comes from the string table, not the base button factory.
			m_cDownloadBtn.setText(CString.LoadString("IDS_DOWNLOAD_BTN"));
			break;
			
		default:
			super.CreateToolbarComponent(nMsgID, bIsVisible);
			break;
		}
	}
	
	@Override
	protected JideButton GetButton(int nMsgID)
	{
		JideButton rBtn = null;

		switch( nMsgID )
		{
		case 12009:
			// Lets the base toolbar find this button by ID, like its own buttons.
			rBtn = m_cDownloadBtn;
			break;
			
		default:
			rBtn = super.GetButton(nMsgID);
			break;
		}

		return rBtn;
	}

	@Override
	protected void AddToolbarComponent(int nMsgID, boolean bIsVisible)
	{
		switch( nMsgID )
		{
			case 12009:
			{
				m_cDownloadBtn.setVisible(bIsVisible);
				// Visibility is set before the button is added, so a hidden button still takes its
				// place in the toolbar order.
				add(m_cDownloadBtn);
			}
			break;
			
			default:
			super.AddToolbarComponent(nMsgID, bIsVisible);
			break;
		}
	}

	@Override
	protected void SetEnabled(int nMsgID, boolean bIsEnabled)
	{
		switch (nMsgID) 
		{
		case 12009:
			// Only the download button is changed here; other IDs are handled by the base toolbar.
			m_cDownloadBtn.setEnabled(bIsEnabled);
			break;
			
		default:
			super.SetEnabled(nMsgID, bIsEnabled);
			break;
		}
	}
	
}
