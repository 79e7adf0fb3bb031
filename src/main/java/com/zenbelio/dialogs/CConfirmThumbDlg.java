/*
 * Base for confirm dialogs whose content shows file thumbnails; it keeps the worker thread, the
 * connection attributes and the source-attribute ID for subclasses to build thumbnail views with.
 * Showing the dialog calls FetchThumbs before the base makes it visible, and OnClose calls
 * CancelThumbs before the base closes. Subclasses therefore only fill in those two hooks.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.CFile;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.threads.CWorkerThread;

import java.awt.Window;

public abstract class CConfirmThumbDlg extends CConfirmDlg
{

    private CWorkerThread m_rThumbThread;
    private CConnectionAttrs m_rConnectionAttrs;
    private long m_lUISourceAttrID;
    
    public CConfirmThumbDlg(Window rOwnerWnd,
                         CConfirmDlg.TYPE   nType,
                         CSUMsg            rSUMsg,
                         CFile             fSource,
                         CWorkerThread     rThumbThread,
                         CConnectionAttrs rConnAttrs,
                         long              lUISourceAttrID)
    {
        super(rOwnerWnd, nType, rSUMsg, fSource);
        
        _CConfirmThumbDlg(rThumbThread, rConnAttrs, lUISourceAttrID);
    }
    
    private void _CConfirmThumbDlg(CWorkerThread rThumbThread,
			                       CConnectionAttrs rConnAttrs,
			                       long lUISourceAttrID)
	{
	    m_rThumbThread = rThumbThread;
	    m_lUISourceAttrID = lUISourceAttrID;
	    m_rConnectionAttrs = rConnAttrs;
	}
    
    // Methods
    protected abstract void CancelThumbs();
    /**
     * Does nothing by default, so subclasses with no thumbnails to load need not override it.
     */
    protected void FetchThumbs()
    {
    }
    
    // Accessors
    protected CWorkerThread GetThumbThread()
    {
        return m_rThumbThread;
    }
    
    protected CConnectionAttrs GetConnectionAttrs()
    {
        return m_rConnectionAttrs;
    }
    
    protected long GetUISourceAttrID()
    {
        return m_lUISourceAttrID;
    }

    /**
     * Cancels pending thumbnail loads before the base closes with the result.
     */
    @Override
    public void OnClose(int nResult)
    {
        CancelThumbs();
        super.OnClose(nResult);
    }
    
    @Override
    public void setVisible(boolean bVisible)
    {
        // Hiding does not cancel thumbnails; only OnClose does that.
        if(bVisible)
        {
            FetchThumbs();
        }
        super.setVisible(bVisible);
    }
}
