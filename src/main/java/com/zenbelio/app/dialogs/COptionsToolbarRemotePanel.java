/*
 * Options page for the remote toolbar's layout. It registers under a comma-joined key made of the
 * shared toolbar-panel string and its own title, and supplies its tree-node and header icon files.
 * It hands the base panel the remote toolbar attribute, or null when no app exists. The
 * constructor runs OnCreate straight after the base constructor, so the controls exist once it
 * returns.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.strings.CString;

public class COptionsToolbarRemotePanel extends COptionsToolbarPanel {
    
    public COptionsToolbarRemotePanel() {
        super(COptionsToolbarRemotePanel.GetKey(), CString.LoadString("IDS_OPTIONS_REMOTE_TOOLBAR_PANEL"));
        InitVars();
    }

    public static String GetKey() {
        return CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL")+","+
            CString.LoadString("IDS_OPTIONS_REMOTE_TOOLBAR_PANEL");
    }
    
    private void InitVars() {
    	
        OnCreate();
    }

    protected String GetTreeNodeIconFileName() {
        return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_REMOTE_16_PNG.GetFileName();
    }
    
    protected String GetHeaderIconFileName() {
        return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_REMOTE_48_PNG.GetFileName();
    }
    
    // ------------------------------------ COptionsToolbarPanel ------------------------------//

    protected CActionLayoutToolbarAttr FetchToolbarAttr() {
        CActionLayoutToolbarAttr rToolbarAttr = null;
        
        if (CApp.GET_APP() != null) {
            rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarRemote();
        }
        return(rToolbarAttr);
    }
}
