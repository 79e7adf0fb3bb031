/*
 * Puts an icon for the application in the OS system tray with a right-click popup menu, and
 * switches its image and tooltip to show states. Construction runs a fixed order: get the initial
 * state from the overridable CreateDefaultStateItem, then, only if the platform supports a tray,
 * build the popup, fill it through the overridable InitPopupMenuItems, create a CRhinoTrayIcon
 * from the state's image and tooltip, register this object as its action listener, and place it on
 * the tray. With no tray support the icon stays null, and the Show methods, IsVisible and the
 * OnMessage forward do nothing. Messages reach the icon after the base class handles them.
 */
package com.zenbelio.ui;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.messages.CAttrMsg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class CRhinoTray extends CAttrs 
		implements ActionListener
{
	//for testing
	public static void main(String[] asArguments)
	{
		// Builds a tray with autosize off on the event thread, plus an empty frame that is
		// disposed on close.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				new CRhinoTray(1, false);
				
				JFrame rFrame = new JFrame();
				rFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				rFrame.setVisible(true);
			}
			
		});
	}	
	
	/***************************************************************************/

	//NOTE: in this class we only care if DEBUG is TRUE
	public static boolean				DEBUG_DRAW_TRAY_ICON = true || DEBUG;		//IF TRUE, DRAWS A DEFAULT TRAY ICON WHEN NONE SUPPLIED TO MAKE SURE THAT TRAY WORKS
	/**
	 * When true, actionPerformed prints each event's id and source class.
	 */
	public static boolean				DEBUG_TRACK_EVENTS = DEBUG || false;		
	
	public static final int				KEY_STATE_ITEM_DEFAULT			= 0;		
	
	
	/***********************************************************************/

	protected CRhinoTrayIcon			m_TrayIcon;				//the tray to be displayed
	protected JPopupMenu				m_PopupMenu;			//rightClickMenu
	protected CRhinoTrayStateItem		m_DefaultState;

	public CRhinoTray(long lUniqueID)
	{
		super(lUniqueID);
		_CRhinoTray(false);
	}
	public CRhinoTray(long lUniqueID, boolean bAutosizeTrayImages)
	{
		super(lUniqueID);
		_CRhinoTray(bAutosizeTrayImages);
	}
	/**
	 * CreateDefaultStateItem and InitPopupMenuItems are virtual calls made during construction, so
	 * a subclass override runs before that subclass's own field initializers.
	 */
	private void _CRhinoTray(boolean bAutosizeTrayImages)
	{
		//1. create the default tray state
		m_DefaultState = CreateDefaultStateItem();	//calls virtual method that can be overidden	

		//2. create the tray icon		
		if (IsOSTraySupported())
		{
			// A missing image is only reported here; construction carries on.
			if (m_DefaultState == null || m_DefaultState.GetImage() == null)
			{
				System.err.println("CRhinoTray needs a rendered icon!");
			}
			
			//3. create the popup menu
			m_PopupMenu = new JPopupMenu();

			//- 4. populate popup menu with default items
			InitPopupMenuItems(m_PopupMenu);	//calls virtual method that can be overridden
			
			//6. create trayicon using what we've done so far
			Image rImage = null;
			if (m_DefaultState != null)
				rImage = m_DefaultState.GetImage();
			
			
			if (DEBUG_DRAW_TRAY_ICON && rImage == null)
			{
				//draw a dummy image for the trayicon
				BufferedImage				image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
				Graphics2D					g2 = (Graphics2D)image.getGraphics();
				
				g2.setColor(Color.RED);
				g2.fill(new Ellipse2D.Float(0, 0, image.getWidth(), image.getHeight() ));
				g2.dispose();
				rImage = image;

				System.out.println("WARNING:  CRhinoTray has to have a rendered icon, otherwise it will fail!");
			}
			
			// With no default state the tooltip is null.
			m_TrayIcon = new CRhinoTrayIcon(rImage, m_DefaultState != null ? m_DefaultState.GetToolTip() : null, m_PopupMenu);					
			// The constructor flag decides whether the tray scales the image to its slot.
			m_TrayIcon.setImageAutoSize(bAutosizeTrayImages);
			m_TrayIcon.addActionListener(this);
				
			//7. place on tray
			m_TrayIcon.PutOnOSTray();
		}
		else
			System.err.println("CRhinoTray failed to create System Tray.");
	}
	
	public void OnDestroy()
	{
		// References are cleared only when an icon exists; afterwards every Show call is a no-op.
		if (GetTrayIcon() != null)
		{
			GetTrayIcon().OnDestroy();
			m_TrayIcon = null;
			m_PopupMenu = null;
			m_DefaultState = null;
		}
	}
	
	public static boolean IsOSTraySupported()
	{
		return SystemTray.isSupported();
	}	
	
	protected CRhinoTrayStateItem CreateDefaultStateItem()
	{
		// The base version pops a dialog only under DEBUG, then still returns a default item so
		// the tray gets a state.
		if (DEBUG)
			JOptionPane.showMessageDialog(null, "ASSERT:  Supposed to be sub-classed and overridden.");
		
		return new CRhinoTrayStateItemDefault();
	} 
		
	@Override
	public void actionPerformed (ActionEvent rEvent)
	{
		if (DEBUG_TRACK_EVENTS)
			System.out.println(String.format("CRhinoTray.actionPerformed(ID=%d) on %s.", rEvent.getID(), rEvent.getSource().getClass().getName()));
		
		// Popup menu items report here too, with the menu item as their source; only events from
		// the icon itself are singled out, and both paths only log.
		if (rEvent.getSource() == GetTrayIcon())
		{
			if (DEBUG_TRACK_EVENTS)
				System.out.println("actionPerformed from TrayIcon");
		}		
	}

	/**
	 * Takes the icon off the tray but keeps the reference, unlike OnDestroy.
	 */
	protected void OnExit ()
	{
		if (GetTrayIcon() != null)
			GetTrayIcon().RemoveFromOSTray();
	}

	public void ShowTrayBubble (String sTitle, String sMsg, TrayIcon.MessageType nType)
	{
		if (GetTrayIcon() != null)
			GetTrayIcon().displayMessage(sTitle, sMsg, nType);
	}
	public void ShowTrayImage (Image rImage)
	{
		if (GetTrayIcon() != null)
			GetTrayIcon().setImage(rImage);
	}	
	public void ShowTrayTip (String sTrayTip)
	{
		if (GetTrayIcon() != null)
			GetTrayIcon().setToolTip(sTrayTip);
	}	
	public void ShowState(CRhinoTrayStateItem rStateItem)
	{
		if (rStateItem != null)
		{
			// Image and tooltip change together; a null item is ignored.
			ShowTrayImage(rStateItem.GetImage());
			ShowTrayTip(rStateItem.GetToolTip());
		}
	}
	
	protected CRhinoTrayStateItem GetDefaultStateItem()
	{
		return m_DefaultState;
	}
	
	protected void InitPopupMenuItems(JPopupMenu rPopupMenu)
	{
		if (rPopupMenu != null)
		{

			// The menu item takes its label and handler from application action 3006, and this
			// tray is added as an extra listener so its clicks also reach actionPerformed.
			CRhinoAction rAction = CRhinoApp.GET_RHINO_APP().GetAction(3006);		
			JMenuItem rItem = new JMenuItem(rAction);
			rItem.addActionListener(this);
			
			rPopupMenu.add(rItem);
		}
	}
	
	protected CRhinoTrayIcon GetTrayIcon()	{return m_TrayIcon;}
	
	public boolean IsVisible()
	{
		// Stays false when there is no icon, for example with no tray support or after OnDestroy.
		boolean				bIsVisible = false;
		
		if (GetTrayIcon() != null)
			bIsVisible = GetTrayIcon().IsVisible();
		
		return bIsVisible;
	}
	
	
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// The switch handles no ids itself, so after base handling every message, null included,
		// goes on to the icon if one exists.
		super.OnMessage(rMsg);	//override as needed
		
		if (rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
				default:
					break;
			}
		}
		
		//pass on to tray icon
		if (GetTrayIcon() != null)
			GetTrayIcon().OnMessage(rMsg);
	}
}
