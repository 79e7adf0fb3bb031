/*
 * UI message 8003 that carries an operating system and a browser, both UNKNOWN until they are set
 * through the setters.
 */
package com.zenbelio.messages;

import com.zenbelio.ui.applet.CRhinoApplet;

public class CFetchBrowserInfoMsg extends CUIMessage
{
	protected CRhinoApplet.OS m_OS = CRhinoApplet.OS.UNKNOWN;
	protected CRhinoApplet.BROWSER m_Browser = CRhinoApplet.BROWSER.UNKNOWN;
	
    public CFetchBrowserInfoMsg(Object objSource)
    {
        super(8003, objSource);
        _CFetchBrowserInfoMsg();
    }
    
    private void _CFetchBrowserInfoMsg()
    {
    	
    }
    
    public void SetOS(CRhinoApplet.OS nOS)
    {
    	m_OS = nOS;
    }
    
    public void SetBrowser(CRhinoApplet.BROWSER nBrowser)
    {
    	m_Browser = nBrowser;
    }
    
    /**
     * True only when the browser has been set to IE, so an unset browser gives false.
     */
    public boolean IsInternetExplorerBrowser()
    {
    	return(m_Browser == CRhinoApplet.BROWSER.IE);
    }
}
