package com.zenbelio.fvjv.gui.components.files.preview;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class CPreviewPane extends CFilePreviewPane
{
    /**
     * Read once, when the class is initialized, from the main frame's flag; it gates the debug
     * output and the assertion below.
     */
    static protected boolean DEBUG = CMainFrame.DEBUG;

    public CPreviewPane()
    {
    }
    /**
     * The four text overrides give the superclass its status messages, each looked up from string
     * resources by a fixed key.
     */
    @Override
    protected String GetTextInitializing()
    {
        return CString.LoadString("IDS_PREVIEW_INITIALIZING");
    }
    @Override
    protected String GetTextThumbGenerating()
    {
        return CString.LoadString("IDS_PREVIEW_THUMB_GENERATING");
    }
    @Override
    protected String GetTextThumbReceived()
    {
        return CString.LoadString("IDS_PREVIEW_THUMB_RECEIVED");
    }
    @Override
    protected String GetTextThumbUnavailable()
    {
        return CString.LoadString("IDS_PREVIEW_THUMB_UNAVAILABLE");
    }
    @Override
    protected void processEvent(AWTEvent event)
    {
        // Events other than CRhinoEvent are passed to the superclass.
        if(event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent) event;
            // Any ID not listed here goes to the superclass, so its own handling of CRhinoEvent
            // IDs is kept.
            switch (rEvent.getID())
            {
                // This ID redraws the thumbnail with no check on the event source.
                case 2115:
                {
                    ShowThumb(true);
                    break;
                }
                case 3021:
                {
                    // Events from a source this pane does not accept are dropped here and not
                    // passed to the superclass.
                    if(IsEventSource(rEvent.getSource()))
                    {
                        // Payloads that are not thread messages are ignored.
                        if(rEvent.GetEventObj() instanceof CThreadMsg)
                        {
                            CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();
                            OnRecvThreadOpItemDone(rEvent, rThreadMsg);
                        }
                    }
                    break;
                }
                case 6009:
                {
                    if(IsEventSource(rEvent.getSource()))
                    {
                        // Event object is { CFile, Integer width, Integer height }
                        Object[] aItems = (Object[]) rEvent.GetEventObj();
                        // The length and first-element checks guard the casts below; elements 1
                        // and 2 are still cast straight to Integer.
                        if(aItems != null && aItems.length == 3 && aItems[0] instanceof CFile)
                        {
                            CFile fFile         = (CFile)     aItems[0];
                            Integer nThumbWidth = (Integer)   aItems[1];
                            Integer nThumbHeight= (Integer)   aItems[2];
                            // With no file in the pane there is nothing to match against, so the
                            // thumbnail is discarded.
                            if(fFile != null && nThumbWidth != null && nThumbHeight != null && GetFile() != null)
                            {
                                String  sInternalFilePath   = GetFile().GetPath();
                                String  sFilePath           = fFile.GetPath();
                                // Paths are compared as strings. If the pane shows /a/x.png and
                                // the event is for /a/y.png, nothing changes and only the debug
                                // line prints.
                                if(sInternalFilePath != null && sFilePath != null && sInternalFilePath.equals(sFilePath))
                                {
                                    // The Integer values are auto-unboxed into the int parameters.
                                    OnRecvThumb(fFile, nThumbWidth, nThumbHeight);
                                }
                                else
                                {
                                    if(CBaseMainFrame.DEBUG)
                                    {
                                        System.out.printf("CFilePreviewPane.processEvent(ON_UPDATE_GUI_FILE_THUMB) - Thread:  %s | Do NOT update thumb b/c we have the wrong file:   %s\r\n", Thread.currentThread().getName(), fFile.GetDisplayName());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                {
                    super.processEvent(event);
                    break;
                }
            }
        }
        else
        {
            super.processEvent(event);
        }
    }

    /*
     * Shows the file's thumbnail in the preview pane, falling back to its 32px icon
     * when no thumbnail is available, and updates the pane state accordingly.
     */
    protected void OnRecvThumb(CFile fFile, int nThumbWidth, int nThumbHeight)
    {
        boolean bHasThumb = false;
        if(fFile != null)
        {
            if(DEBUG_TRACK_THUMBNAILS)
            {
                System.out.printf("Received thumbnail: %s (%d, %d)\r\n", fFile.GetPath(), nThumbWidth, nThumbHeight);
            }
            // bHasThumb depends only on whether the file supports thumbnails, not on whether
            // GetIconThumb returned one, so state 4 can be set while the 32px icon is shown.
            if(fFile.IsThumbSupported(GetResolveLinks()))
            {
                bHasThumb = true;
            }
            ImageIcon  icoThumb = fFile.GetIconThumb(nThumbWidth, nThumbHeight);
            if(icoThumb == null)
            {
                // The cast needs GetIcon32 to return an ImageIcon at run time, or it throws
                // ClassCastException.
                icoThumb = (ImageIcon) fFile.GetIcon32();
            }
            if(GetThumbLabel() != null)
            {
                GetThumbLabel().setIcon(icoThumb);
            }
        }
        // A null file leaves the label unchanged and ends in state 2.
        if(bHasThumb)
        {
            SetState(4);
        }
        else 
        {
            SetState(2);
        }
    }
    @Override
    public void keyPressed(KeyEvent rEvent)
    {
        int     nKeyCode;
        
        nKeyCode = rEvent.getKeyCode();
        switch(nKeyCode)
        {
            case KeyEvent.VK_A:
            {
                if(rEvent.isControlDown())
                {
                    // The request is posted to the system event queue instead of being handled
                    // here, so it is dispatched later on the event thread, with this pane as
                    // source.
                    CRhinoEvent Event = new CRhinoEvent(this, 2021);
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
                    // Consuming marks the key event as handled once the request is queued.
                    rEvent.consume();
                }
                break;
            }
            case KeyEvent.VK_I:
            {
                if(rEvent.isControlDown())
                {
                    CRhinoEvent Event = new CRhinoEvent(this, 2022);
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
                    rEvent.consume();
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }
    /**
     * Only message ID 22 is acted on; any other finished item is ignored.
     */
    protected void OnRecvThreadOpItemDone(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
    {
        if(rThreadMsg != null)
        {
            switch(rThreadMsg.GetMsgID())
            {
                case 22:
                {
                    OnRecvThumb(rEvent, rThreadMsg);
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }
    private void OnRecvThumb(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
    {
        CBrowserPanel   rPanel;

        // A second source check runs against the enclosing browser panel, so a pane that is not
        // inside a CBrowserPanel ignores these messages.
        rPanel = (CBrowserPanel) SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
        if(rPanel != null && rPanel.IsEventSource(rEvent.getSource()))
        {
            if(rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer)
            {
                CThreadMsgTransfer  rMsg     = (CThreadMsgTransfer) rThreadMsg;
                String              sPath    = null;
                boolean             bIsDir   = true;
                // The path is the message's source path at its current path index.
                CPath               rFromPath= rMsg.GetFromPath(rMsg.GetPathIndex());

                sPath = rFromPath.GetPath();
                bIsDir= rFromPath.IsDir();
                if(sPath != null && ! sPath.isEmpty())
                {
                    if(DEBUG)
                    {
                        System.out.printf("CPreviewPane.OnRecvThumb - Thread:  %s | Event file: %s | UI file: %s\r\n", Thread.currentThread().getName(), rFromPath.GetPath(), GetFile() != null ? GetFile().GetPath() : "null");
                    }
                    
                    // For a link, the path compared with the pane's file is GetPrevPath() instead
                    // of the link's own path.
                    if(rFromPath.IsLink())
                    {
                        sPath = rFromPath.GetPrevPath();
                    }

                    if(rMsg instanceof CThreadMsgThumb)
                    {
                        CThreadMsgThumb     rThumbMsg;

                        rThumbMsg = (CThreadMsgThumb) rMsg;
                        if(GetFile() != null && GetFile().GetPath() != null && GetFile().GetPath().equals(sPath))
                        {
                            // The image is stored on the file first, so the overload below, which
                            // calls GetIconThumb with the same width and height, can find it;
                            // reversing the two calls would lose that order.
                            GetFile().SetIconThumb(this, rThumbMsg.GetThumbWidth(), rThumbMsg.GetThumbHeight(), rThumbMsg.GetThumbImage(), false);
                            OnRecvThumb(GetFile(), rThumbMsg.GetThumbWidth(), rThumbMsg.GetThumbHeight());
                        }
                        else
                        {
                            if(DEBUG)
                            {
                                // A mismatch only raises an assertion in debug runs; otherwise the
                                // thumbnail is silently not applied.
                                CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(), "Preview's UI file doesn't match event's file!", false);
                            }
                        }
                    }
                }
            }
        }
    }
}
