package com.zenbelio.ui;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.attrs.CLookAndFeelAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CWorkerThreadMsg;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Holds the chosen Swing Look and Feel and persists the menu message ID that selected it, not the
 * class name.
 */
public class CLookAndFeel extends CAttrs
{
	
	public static final String IDS_NIMBUS_LNF_NAME = "Nimbus";
	
	public static final int ACTIVE_ID_METAL = 0;
	public static final int ACTIVE_ID_NIMBUS = 1;
	public static final int ACTIVE_ID_WINDOWS = 2;
	public static final int ACTIVE_ID_MOTIF = 3;
	public static final int ACTIVE_ID_MAC = 4;
	

	private CIntAttr m_nCurLnFMsgID;
	
	protected String m_sLnFClassName;
	protected boolean m_bAlreadyLoadedFromArchive;
	
	public CLookAndFeel(long lUniqueID, String sLnFClassName)
	{
		super(lUniqueID);
		
		_CLookAndFeel(sLnFClassName);
	}
	
	private void _CLookAndFeel(String sLnFClassName)
	{
		// Runs before the current ID attribute is created, so overrides must not touch it.
		InitExtensions();
		
		m_nCurLnFMsgID = CreateCurLnFMsgID();
		m_bAlreadyLoadedFromArchive = false;
		
		m_sLnFClassName = sLnFClassName;
		
		//Apply the requested Look and Feel; failures are ignored.
		try
		{
			// Any exception while applying the initial Look and Feel is swallowed so construction
			// always completes.
			SetLookAndFeel(m_sLnFClassName);
		}
		catch (Exception e)
		{
		}
	}
	
	protected void InitExtensions()
	{
		
	}
	
	/*
	 * Static Methods:
	*/
	
	public static void SetLookAndFeelUI(String sClassName)
	{
		// Null or empty falls back to the cross-platform Look and Feel; load failures are only
		// printed in debug builds, leaving the previous Look and Feel active.
		if(sClassName == null || sClassName.isEmpty())
		{
			sClassName = GetCrossPlatformClassName();
		}
		
		try
		{
			UIManager.setLookAndFeel(sClassName);
		}
		catch (ClassNotFoundException cnfe)
		{
			if(CAttr.DEBUG)
				cnfe.printStackTrace();
		}
		catch (InstantiationException ie)
		{
			if(CAttr.DEBUG)
				ie.printStackTrace();
		}
		catch (IllegalAccessException iae)
		{
			if(CAttr.DEBUG)
				iae.printStackTrace();
		}
		catch (UnsupportedLookAndFeelException ulafe)
		{
			if(CAttr.DEBUG)
				ulafe.printStackTrace();
		}
	}
	
	public static String GetCrossPlatformClassName()
	{
		return UIManager.getCrossPlatformLookAndFeelClassName();
	}
	
	public static String GetDefaultLookAndFeelClassName()
	{
		String sDefLnfClassName = UIManager.getSystemLookAndFeelClassName();
		if(sDefLnfClassName == null || sDefLnfClassName.isEmpty())
		{
			sDefLnfClassName = GetCrossPlatformClassName();
		}
		return sDefLnfClassName;
	}
	
	public void SetLookAndFeel(String sLnFClassName)
	throws UnsupportedOperationException
	{
		if(sLnFClassName == null || sLnFClassName.isEmpty())
		{
			sLnFClassName = GetCrossPlatformClassName();
		}
		// The name is recorded before applying, so IsMetal and IsNimbus report the requested name
		// even if UIManager rejected it.
		m_sLnFClassName = sLnFClassName;
		SetLookAndFeelUI(sLnFClassName);
		
		//Post an update UI message so the application can refresh its frames.
		PostUpdateUI();
	}
	
	/**
	 * Sub-classes must override this method, in order to support additional Look and Feel's.
	 * @param sLnFClassName
	 * @param nStyle
	 * @throws java.lang.UnsupportedOperationException
	 */
	public void SetLookAndFeel(String sLnFClassName, int nStyle)
	throws UnsupportedOperationException 
	{
		SetLookAndFeel(sLnFClassName, nStyle, null);
	}
	/**
	 * Sub-classes must override this method, in order to support additional Look and Feel's.
	 * @param sLnFClassName
	 * @param nStyle
	 * @param sTheme
	 * @throws java.lang.UnsupportedOperationException
	 */
	public void SetLookAndFeel(String sLnFClassName, int nStyle, String sTheme)
	throws UnsupportedOperationException 
	{
		// The base class supports no style or theme variants, so every call here throws.
		throw new UnsupportedOperationException();
	}
	
	public static boolean HasNimbusLnF()
	{
		boolean bHasNimbus = false;
		
		String sClassName = GetNimbusClassName();
		if(sClassName != null && !sClassName.isEmpty())
		{
			bHasNimbus = true;
		}
		
		return bHasNimbus;
	}
	
	
	/**
	 * Returns null when no installed Look and Feel is named exactly "Nimbus"; a null passed to
	 * SetLookAndFeel then falls back to cross-platform.
	 */
	public static String GetNimbusClassName()
	{
		String sClassName = null;
		
		UIManager.LookAndFeelInfo[] aInfo = UIManager.getInstalledLookAndFeels();
		if(aInfo != null)
		{
			for(int nIdx=0; nIdx<aInfo.length; nIdx++)
			{
				UIManager.LookAndFeelInfo rInfo = aInfo[nIdx];
				if(rInfo != null)
				{
					String sLnfName = rInfo.getName();
					if(sLnfName != null && !sLnfName.isEmpty())
					{
						if(sLnfName.equals(IDS_NIMBUS_LNF_NAME))
						{
							sClassName = rInfo.getClassName();
							break;
						}
					}
				}
			} //end for()
		} //end if(aInfo != null)
		
		return sClassName;
	}
	
	/*
	 * Public Methods:
	*/
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		super.OnMessage(rMsg);
		if(rMsg != null)
		{
			//Look and Feel menu message IDs.
			switch(rMsg.GetMsgID())
			{
			// All these IDs are routed here, but the base OnChangeLnF handles only 3202 and 3203;
			// the rest need a subclass override.
			case 3010:
			case 3202:
			case 3203:
			case 3204:
			case 3205:
			case 3207:
			case 3208:
			case 3211:
			case 3212:
			case 3213:
			case 3215:
			case 3217:
			case 3218:
			case 3219:
			{
				OnChangeLnF(rMsg.GetMsgID());
				break;
			}
				
				default:
					//Unhandled message.
					break;
			}
		}
	}
	
	protected void OnChangeLnF(int nMsgID)
	{
		switch(nMsgID)
		{
			//Standard (cross-platform) Look and Feel.
			case 3202:
				SetLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				SetCurLnFMsgID(3202);
				break;
				
			//Nimbus Look and Feel.
			case 3203:
				SetLookAndFeel(GetNimbusClassName());
				SetCurLnFMsgID(3203);
				break;
			
			default:
				if (DEBUG)
				{
					CDebugLog.ASSERT(CLookAndFeel.class.getName(), CDebugLog.GetLineNumber(), "Unsupported LnF Message ID!");
				}
				break;
		} //end switch()
	}
	
	protected void SetCurLnFMsgID(int nMsgID)
	{
		m_nCurLnFMsgID.SetValue(nMsgID);
	}
	
	protected CIntAttr CreateCurLnFMsgID()
	{
		return new CLookAndFeelAttr();
	}
	
	
	
	
	/*
	 * Loads the stored Look and Feel message ID once from the archive, then posts it to the application to apply.
	*/
	@Override
	public void OnLoadAttrs()
	{
		super.OnLoadAttrs();
		if(m_nCurLnFMsgID != null)
		{
			// The archive is read only on the first call; later calls just repost the stored ID so
			// the application reapplies it.
			if(!m_bAlreadyLoadedFromArchive)
			{
				m_bAlreadyLoadedFromArchive = true;
				
				IArchive rArchive = null;
				if(CRhinoApp.GET_RHINO_APP() != null)
				{
					rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
				}
				if(rArchive != null)
				{
					m_nCurLnFMsgID.Load(rArchive);
				}
			}
			
			if(CRhinoApp.GET_RHINO_APP() != null)
			{
				// Sent straight to the application's OnMessage rather than queued, so it runs on
				// the caller's thread.
				CRhinoApp.GET_RHINO_APP().OnMessage(new CWorkerThreadMsg(m_nCurLnFMsgID.GetValueInt()));
			}
		} //end if(m_nCurLnFMsgID != null)
	}
	
	@Override
	public void OnSaveAttrs()
	{
		super.OnSaveAttrs();
		IArchive rArchive = null;
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}
		if(rArchive != null && m_nCurLnFMsgID != null)
		{
			m_nCurLnFMsgID.Save(rArchive);
		}
	}
	
	public boolean IsMetal()
	{
		//If the class name for Metal is the same as our current L&F class name, then we're using metal, else we aren't.
		boolean bIsMetal = false;
		
		String sCrossPlatName = GetCrossPlatformClassName();
		if(m_sLnFClassName != null && sCrossPlatName != null)
		{
			if(m_sLnFClassName.equals(sCrossPlatName))
			{
				bIsMetal = true;
			}
		}
		return bIsMetal;
	}
	
	public boolean IsNimbus()
	{
		boolean bIsNimbus = false;
		String sNimbusClassName = GetNimbusClassName();
		if(m_sLnFClassName != null && sNimbusClassName != null)
		{
			if(m_sLnFClassName.equals(sNimbusClassName))
			{
				bIsNimbus = true;
			}
		}
		return bIsNimbus;
	}
	
	public boolean IsXerto()
	{
		boolean bIsXerto = false;
		//Xerto Look and Feel message ID.
		if(m_nCurLnFMsgID.GetValueInt() == 3217)
		{
			bIsXerto = true;
		}
		
		return bIsXerto;
	}
	
	/*
	 * Protected Methods:
	*/
	protected void PostUpdateUI()
	{
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostUpdateUI();
		}
	}
	
	/**
	 * Returns the focus color of the current Look and Feel for the given component's type.
	 * @param rComp
	 * @return the "focus" color from the UIManager
	 */
	public static Color GetFocusColor(Component rComp) {
		// Component types are tested most specific first because JRadioButton extends
		// JToggleButton, which extends AbstractButton; null or other components use the CheckBox
		// key, e.g. a JRadioButton reads "RadioButton.focus".
		String sName = "CheckBox";
		if(rComp != null) {
			if(rComp instanceof JTabbedPane) {
				sName = "TabbedPane";
			}
			else if(rComp instanceof JRadioButton) {
				sName = "RadioButton";
			}
			else if(rComp instanceof JToggleButton) {
				sName = "ToggleButton";
			} 
			else if(rComp instanceof AbstractButton) {
				sName = "Button";
			}
		} //end if(rComp != null)
		
		// UIManager returns null if the current Look and Feel defines no such color.
		return UIManager.getColor(String.format("%s.focus", sName));
	}
	
	public static int GetCurrentlySetLnFID() {
		int nID = ACTIVE_ID_METAL;
		
		// Matched on the lowercased ID prefix; anything unrecognized, including no Look and Feel,
		// reports Metal.
		LookAndFeel rLnF = UIManager.getLookAndFeel();
		if(rLnF != null) {
			String sID = rLnF.getID();
			if(sID != null && !sID.isEmpty()) {
				sID = sID.toLowerCase();
				if(sID.startsWith("windows")) {
					nID = ACTIVE_ID_WINDOWS;
				}
				else if(sID.startsWith("motif")) {
					nID = ACTIVE_ID_MOTIF;
				}
				else if(sID.startsWith("mac") || sID.startsWith("aqua")) {
					nID = ACTIVE_ID_MAC;
				}
				else if(sID.startsWith("nimbus")) {
					nID = ACTIVE_ID_NIMBUS;
				}
			}
		}
		return nID;
	}
}
