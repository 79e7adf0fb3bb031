package com.zenbelio.fvjv.gui.components.files.preview;

import com.zenbelio.app.CApp;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class CPreviewPane extends CFilePreviewPane
{

	/**
	 * Constants	
	 */
	protected static boolean				DEBUG = CMainFrame.DEBUG;

	/**
	 * Each of these four overrides loads its status text by key through CString.LoadString on
	 * every call.
	 */
	@Override
	protected String GetTextInitializing()
	{
		return CString.LoadString("IDS_PREVIEW_INITIALIZING");
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	
	
	@Override
	protected String GetTextThumbGenerating()
	{
		return CString.LoadString("IDS_PREVIEW_THUMB_GENERATING");
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	
	
	@Override
	protected String GetTextThumbReceived()
	{
		return CString.LoadString("IDS_PREVIEW_THUMB_RECEIVED");
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	
	
	@Override
	protected String GetTextThumbUnavailable()
	{
		return CString.LoadString("IDS_PREVIEW_THUMB_UNAVAILABLE");
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	
	
	/**
	 * <br>
	 * The component UI can handle an image of thumbnail width x height
	 *
	 * @param fFile   the file that the user wants to preview
	 * @param nThumbWidth
	 * @param nThumbHeight
	 * 
	 */
	protected void OnRecvThumb(CFile fFile, int nThumbWidth, int nThumbHeight)
	{
		// bHasThumb depends only on IsThumbSupported, not on whether an image came back. A
		// supported file whose GetIconThumb returns null shows its 32-pixel icon yet still sets
		// state 4, and a null file leaves the label as it is and sets state 2.
		boolean	bHasThumb = false;
		
		if (fFile != null)
		{
			if (DEBUG_TRACK_THUMBNAILS)
				System.out.printf("Requested thumbnail: %s (%d x %d)\r\n", fFile.GetPath(), nThumbWidth, nThumbHeight);
				
			if (fFile.IsThumbSupported(GetResolveLinks()))
				bHasThumb = true;
			
			// When no thumbnail exists at the requested size, the code falls back to GetIcon32;
			// that icon must be an ImageIcon for the cast to succeed.
			ImageIcon	icoThumb = fFile.GetIconThumb(nThumbWidth, nThumbHeight);
			if (icoThumb == null)
				icoThumb = (ImageIcon)fFile.GetIcon32();
			else
			{
				if (DEBUG_TRACK_THUMBNAILS)
					System.out.printf("Actual thumbnail: (%d x %d)\r\n", icoThumb.getIconWidth(), icoThumb.getIconHeight());
			}

			// The icon is set only when the label exists, but the state change below happens
			// either way.
			if (GetThumbLabel() != null)
				GetThumbLabel().setIcon(icoThumb);
		}
		
		// 4 = thumbnail loaded, 2 = thumbnail not available
		if (bHasThumb)
			SetState(4);
		else
			SetState(2);
		
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	

	@Override
	/**
	 * Handle the hot keys
	 */
	public void keyPressed(KeyEvent rEvent)
	{
		int	nKeyCode = rEvent.getKeyCode();
		
		switch (nKeyCode)
		{
		case KeyEvent.VK_A:	// select all files in list
			if (rEvent.isControlDown())
			{
				CUIMessage rUIMsg = new CUIMessage(3101, this);
				if (CApp.GET_APP() != null)
					CApp.GET_APP().NewMessage(rUIMsg);
				
				rEvent.consume();
			}
			break;
			
		case KeyEvent.VK_I:	// Inverse the selection of this files in list
			if (rEvent.isControlDown())
			{
				CUIMessage rUIMsg = new CUIMessage(3102, this);
				if (CApp.GET_APP() != null)
					CApp.GET_APP().NewMessage(rUIMsg);
				
				rEvent.consume();
			}
			break;
		}// switch(nKeyCode)

		
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	
	
	/**
	 * <br>
	 * Process Msgs from threads that operated on items
	 * 
	 * @param rUIMsg
	 * @param rThreadMsg
	 * 
	 */
	protected void OnRecvThreadOpItemDone(CUIMessage rUIMsg, CThreadMsg rThreadMsg)
	{
		if (rUIMsg != null && rThreadMsg != null)
		{
			// Only thread message ID 22 is acted on; any other thread message is ignored here.
			switch(rThreadMsg.GetMsgID())
			{
			
			case 22:	// thumbnail message
				OnRecvThumb(rUIMsg, rThreadMsg);
				break;
				
			}// switch(rThreadMsg.GetMsgID())
		}
		
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =  
	
	
	
	private void OnRecvThumb(CUIMessage rUIMsg, CThreadMsg rThreadMsg)
	{
		// The enclosing CBrowserPanel is found by walking up the Swing hierarchy. If the pane has
		// no such ancestor, rPanel is null and the message is dropped.
		CBrowserPanel rPanel = (CBrowserPanel)SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
		
		if (rUIMsg != null && rPanel != null &&
			rPanel.IsEventSource(rUIMsg.GetSource()) &&	// Require same worker thread as this preview panel
			rThreadMsg != null &&
			rThreadMsg instanceof CThreadMsgTransfer)
		{
			CThreadMsgTransfer	rMsg = (CThreadMsgTransfer)rThreadMsg;
			String				sPath = null;
			boolean				bIsDir = true;
			
			// The path used is the one at the message's current path index.
			CPath	rFromPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			sPath = rFromPath.GetPath();
			bIsDir = rFromPath.IsDir();
			
			if (sPath != null && !sPath.isEmpty())
			{
				if (DEBUG_TRACK_THUMBNAILS)
					System.out.printf("CPreviewPane.OnRecvThumb - Thread:  %s | Event file: %s | UI file: %s\r\n", Thread.currentThread().getName(), rFromPath.GetPath(), (GetFile() != null ? GetFile().GetPath() : "null"));

				
				// For a link, GetPrevPath is compared instead of the link's own path.
				if (rFromPath.IsLink())
					sPath = rFromPath.GetPrevPath();
				
				// Only a CThreadMsgThumb carries the image and its size; any other transfer
				// message has no effect.
				if (rMsg instanceof CThreadMsgThumb)	// Make sure it's the right message instance
				{
					CThreadMsgThumb	rThumbMsg = (CThreadMsgThumb)rMsg;
					
					if (GetFile() != null && GetFile().GetPath() != null && GetFile().GetPath().equals(sPath))
					{
						// The image is stored on the previewed file before the call below, which
						// reads it back from that file through GetIconThumb.
						GetFile().SetIconThumb(this, rThumbMsg.GetThumbWidth(), rThumbMsg.GetThumbHeight(), rThumbMsg.GetThumbImage(), false);
						OnRecvThumb(GetFile(), rThumbMsg.GetThumbWidth(), rThumbMsg.GetThumbHeight());
					}
					else if (DEBUG)
					{
						// A path mismatch is reported only when DEBUG is set; otherwise it is
						// ignored.
						CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Preview's UI file doesn't match event's file!", false);
					}
				}
				
			}
		}
		
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =  


	/**
	 * <br>
	 * CPreviewPane also listens for threads that operate asynchronously and
	 * that are generating events in the list.
	 * 
	 * @param rMsg
	 * 
	 */
	@Override
	public void OnMessage(CAttrMsg	rMsg)
	{
		if (rMsg != null)
		{
			
			// Both handled IDs require IsEventSource to accept the message source; a message from
			// any other source gets only the base handling.
			switch(rMsg.GetMsgID())
			{
				
			case 13021:	// thread operation finished an item
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage	rUIMsg = (CUIMessage)rMsg;
					
					if (IsEventSource(rUIMsg.GetSource()))	// Require same worker thread as this browser panel
					{
						if (rUIMsg.GetAttachedObject() instanceof CThreadMsg)	// Require a thread message
						{
							CThreadMsg	rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();
							
							OnRecvThreadOpItemDone(rUIMsg, rThreadMsg);
						}
					}
					
				}// if (rMsg instanceof CUIMessage)
				break;
				
			case 16009:	// file thumbnail update
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage	rUIMsg = (CUIMessage)rMsg;
					
					if (IsEventSource(rUIMsg.GetSource()))	// Require same worker thread as this browser panel
					{
						// The attachment must be a three-element array of CFile, width and height.
						// Elements 1 and 2 are cast to Integer, so any other type in those slots
						// throws ClassCastException.
						Object[]	aItems = (Object[])rUIMsg.GetAttachedObject();
						
						if (aItems != null && aItems.length == 3 &&
							aItems[0] instanceof CFile)
						{
							CFile	fFile = (CFile)aItems[0];
							Integer nThumbWidth = (Integer)aItems[1];
							Integer nThumbHeight = (Integer)aItems[2];
							
							if (fFile != null && nThumbWidth != null && nThumbHeight != null &&
								GetFile() != null)
							{
								String sInternalFilePath = GetFile().GetPath();
								String sFilePath = fFile.GetPath();
								
								// For example, if the pane now shows B and a thumbnail for A
								// arrives, nothing is updated.
								if (sInternalFilePath != null && sFilePath != null && sInternalFilePath.equals(sFilePath))
									OnRecvThumb(fFile, nThumbWidth, nThumbHeight);
								else
								{
									if (CBaseMainFrame.DEBUG)
										System.out.printf("CFilePreviewPane.processEvent(ON_UPDATE_GUI_FILE_THUMB) - Thread:  %s | Do NOT update thumb b/c we have the wrong file:   %s\r\n", Thread.currentThread().getName(), fFile.GetDisplayName());
								}
							}
						}
					}
				}
				break;
			}// switch(rMsg.GetMsgID())
		}
			
		// super.OnMessage runs for every message, including both handled above, after the local
		// handling.
		super.OnMessage(rMsg);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =  
	
	
}
