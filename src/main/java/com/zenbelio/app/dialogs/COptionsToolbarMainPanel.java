/*
 * Options page for the main toolbar's layout. It registers under a comma-joined key built from the
 * shared toolbar-panel string and its own title, and supplies its tree-node and header icon files.
 * It hands the base panel the main toolbar attribute from the running app, or null when no app
 * exists. The constructor calls OnCreate straight after the base constructor, so all controls
 * exist once construction returns.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.strings.CString;

public class COptionsToolbarMainPanel extends COptionsToolbarPanel {
    
    public COptionsToolbarMainPanel() {
        super(COptionsToolbarMainPanel.GetKey(), CString.LoadString("IDS_OPTIONS_MAIN_TOOLBAR_PANEL"));
        InitVars();
    }

    public static String GetKey() {
        return CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL")+","+
            CString.LoadString("IDS_OPTIONS_MAIN_TOOLBAR_PANEL");
    }
    
    private void InitVars() {
    	
        OnCreate();
    }

    protected String GetTreeNodeIconFileName() {
        return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_MAIN_16_PNG.GetFileName();
    }
    
    protected String GetHeaderIconFileName() {
        return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_MAIN_48_PNG.GetFileName();
    }

    // ------------------------------------ COptionsToolbarPanel ------------------------------//

    protected CActionLayoutToolbarAttr FetchToolbarAttr() {
        CActionLayoutToolbarAttr rToolbarAttr = null;
        
        if (CApp.GET_APP() != null) {
            rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarMain();
        }
        return(rToolbarAttr);
    }
}
