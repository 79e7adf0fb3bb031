package com.zenbelio.fvjv.gui.components.files.preview;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

/**
 * Preview panel for the selected file
 */
public class CPreviewPane extends CFilePreviewPane {
	
	/**
	 * Retrieves the text value for TEXT_INITIALIZING
	 */
	protected String GetTextInitializing() {
		return CString.LoadString("IDS_PREVIEW_INITIALIZING");
	}
	
	/**
	 * Retrieves the text value for TEXT_THUMB_GENERATING
	 */
	protected String GetTextThumbGenerating() {
		return CString.LoadString("IDS_PREVIEW_THUMB_GENERATING");
	}
	
	/**
	 * Retrieves the text value for TEXT_THUMB_RECEIVED
	 */
	protected String GetTextThumbReceived() {
		return CString.LoadString("IDS_PREVIEW_THUMB_RECEIVED");
	}
	
	/**
	 * Retrieves the text value for TEXT_THUMB_UNAVAILABLE
	 */
	protected String GetTextThumbUnavailable() {
		return CString.LoadString("IDS_PREVIEW_THUMB_UNAVAILABLE");
	}
	
  /**
   * Event handler for preview pane events
   * 
   * @param event   Internal event object
   */
  protected void processEvent(AWTEvent event) {
  	
  	if (event instanceof CRhinoEvent) {
  		// Convert to rhino event
  		CRhinoEvent rEvent = (CRhinoEvent)event;
  		
  		switch (rEvent.getID()) {
	      // This event makes the pane show the thumbnail area.
	      case 2115:
	      	ShowThumb(true);
	        break;
	         
	      // Thumbnail update: event object holds { CFile, width, height }
	      case 6006:
	        // Events from other sources are dropped without being passed to the parent class.
	        if (IsEventSource(rEvent.getSource())) {
	        	Object[] aItems = (Object[])rEvent.GetEventObj();
	        	if (aItems != null && aItems.length == 3 && 
	        		  aItems[0] instanceof CFile) {
	        		CFile fFile = (CFile) aItems[0];
	        		// Only the first entry's type is checked, so a non-Integer width or height
	        		// throws ClassCastException.
	        		Integer nThumbWidth = (Integer) aItems[1];
	        		Integer nThumbHeight = (Integer) aItems[2];
							if (fFile != null && nThumbWidth != null && nThumbHeight != null && 
									GetFile() != null) {
	    	  			String sInternalFilePath = GetFile().GetPath();
	    	  			String sFilePath = fFile.GetPath();
	    	  			// The new file object replaces the stored one only when the paths match.
	    	  			// The path compared below is the one read before the replacement.
	    	  			if (GetFile() != fFile && sInternalFilePath != null &&
	    	  					sInternalFilePath.equals(sFilePath)) {
	    	  				SetFile(fFile);
	    	  			}					
	  	
	    	  			// The thumbnail is used only if the path matches the file shown before the
	    	  			// event, so a late thumbnail for a previous selection is ignored.
	    	  			if (sInternalFilePath != null && sFilePath != null &&
	    	  					sInternalFilePath.equals(sFilePath)) {
	    	  				OnRecvThumb(fFile, nThumbWidth, nThumbHeight);
	    	  			}
	    	          else if (DEBUG) {
	  	  					System.out.printf("CFilePreviewPane.processEvent(" +
	    	  						"ON_UPDATE_GUI_FILE_THUMB) | Wrong file (%s)\r\n", 
	    	  						fFile.GetDisplayName());
		    	  	}
	    	  		}
	        	}
	        }
	        break;
	        
	      default:
	      	// Non-rhino events never reach this line, because the switch runs
	      	// only for CRhinoEvent; they are passed to the parent class below.
	      	super.processEvent(event); 
	      	break;
	    }
  	}
  	else {
  		super.processEvent(event);
  	}
  }
  
  /**
   * Handler for receiving a thumb
   * 
   * @param fFile         File the thumb belongs to
   * @param nThumbWidth   Thumb width
   * @param nThumbHeight  Thumb height
   */
  protected void OnRecvThumb(CFile fFile, int nThumbWidth, int nThumbHeight) {

	  boolean bHasThumb = false;
		if (fFile != null) {
			if (DEBUG_TRACK_THUMBNAILS) {
				System.out.printf("Received thumbnail: %s (%d, %d)\r\n", fFile.GetPath(), nThumbWidth, nThumbHeight);
			}
			
			// Check if the thumbnail can be obtained from the file
			if (fFile.IsThumbSupported(GetResolveLinks())) {
				bHasThumb = true;
			}
			ImageIcon icoThumb = null;
			icoThumb = (ImageIcon)fFile.GetIconThumb(nThumbWidth, nThumbHeight);
			if (icoThumb == null) {
				// If no thumbnail of the requested size exists, the 32-pixel icon is shown
				// instead.
				icoThumb = (ImageIcon)fFile.GetIcon32();
			}
  		if (GetThumbLabel() != null) {
  			GetThumbLabel().setIcon(icoThumb);
  		} 
		}
		
  	// A null file also ends here and sets state 2.
  	if (bHasThumb) {
      SetState(4);
    }
		else {
  	  SetState(2);
  	}
  }
  
  /**
   * Method called when a key is pressed down
   * 
   * @param rEvent  The <code>KeyEvent</code>
   */
  public void keyPressed(KeyEvent rEvent) {
  	
  	int nKeyCode = rEvent.getKeyCode();
		switch (nKeyCode) {
		  // File|[ActionFileInfo]
	    case KeyEvent.VK_I:
	      // Only Ctrl combinations are handled; the event is consumed only when an event has been
	      // posted, so plain key presses still reach other listeners.
	      if (rEvent.isControlDown())
	      {
		      CRhinoEvent Event = new CRhinoEvent(this, 2022);
		      // The event goes onto the system queue, so it is handled later on the event thread,
		      // not inside this call.
		      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
		      rEvent.consume();
	      }
	      break;
	      
		  // [ActionLocalSelectAll] | [ActionRemoteSelectAll]
	    case KeyEvent.VK_A:
	      if (rEvent.isControlDown())
	      {
		      CRhinoEvent Event = new CRhinoEvent(this, 2021);
		      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
		      rEvent.consume();
	      }
	      break;
	      
		  default:
		  	break;
		}
  }
}
