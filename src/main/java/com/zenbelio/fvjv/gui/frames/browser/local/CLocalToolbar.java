/*
 * Adds an upload button, handled under message ID 12008, to the shared browser toolbar and reads
 * its layout and customize settings from the local toolbar options. Each override handles ID 12008
 * itself and passes every other ID to the base toolbar. CreateToolbarComponent must run for 12008
 * before AddToolbarComponent or SetEnabled use that ID, because both dereference the button field.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.jidesoft.swing.JideButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.app.dialogs.COptionsToolbarLocalPanel;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserToolbar;
import com.zenbelio.strings.CString;

import java.awt.Component;

import javax.swing.ImageIcon;

public class CLocalToolbar extends CBrowserToolbar
{
	
	/**
	 * Stays null until CreateToolbarComponent receives ID 12008.
	 */
	private JideButton m_cUploadBtn;
	
	public CLocalToolbar(String sKey)
	{
		super(sKey);
	}
	
	@Override
	protected String GetCustomizeStartupKey()
	{
		return COptionsToolbarLocalPanel.GetKey();
	}

	@Override
	protected ImageIcon FetchCustomizeImage()
	{
		return CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_LOCAL_16_PNG.GetFileName());
	}

	@Override
	protected CActionLayoutToolbarAttr FetchToolbarAttr()
	{
		CActionLayoutToolbarAttr rToolbarAttr = null;

		// Returns null when no application instance exists.
		if( CApp.GET_APP() != null )
			rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarLocal();

		return rToolbarAttr;
	}

	@Override
	protected boolean IsLocal()
	{
		return true;
	}

	@Override
	protected Component[] GetAllComponents()
	{
		// With 5 base components the result holds 6, and the upload button sits at index 5. That
		// slot is null if the button was never created.
		Component[] aComps = super.GetAllComponents();
		Component[] aComps2 = new Component[aComps.length+1];
		
		// Insert this one at the end. No need to keep them sorted
		System.arraycopy(aComps, 0, aComps2, 0, aComps.length);
		
		aComps2[aComps2.length-1] = m_cUploadBtn;
		
		return aComps2;
	}

	@Override
	protected void CreateToolbarComponent(int nMsgID, boolean bIsVisible)
	{
		switch( nMsgID )
		{
		case 12008:
			m_cUploadBtn = CreateJideButton(nMsgID, bIsVisible);
			// Label text comes from the string table, not the base button factory.
			m_cUploadBtn.setText(CString.LoadString("IDS_UPLOAD_BTN"));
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
		case 12008:
			// Lets the base toolbar find this button by ID, like its own buttons.
			rBtn = m_cUploadBtn;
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
			case 12008:
			{
				m_cUploadBtn.setVisible(bIsVisible);
				// Visibility is set before the button is added, so a hidden button still takes its
				// place in the toolbar order.
				add(m_cUploadBtn);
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
		switch( nMsgID )
		{
		case 12008:
			m_cUploadBtn.setEnabled(bIsEnabled);
			break;
			
		default:
			super.SetEnabled(nMsgID, bIsEnabled);
			break;
		}
	}
	
}
