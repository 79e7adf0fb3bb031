/*
 * Builds and lays out the two dockable frames of a browser panel: a folder tree frame and a
 * preview frame. The frame is chosen by matching a requested key against the tree key and the
 * preview key supplied by the base factory. CreateDockFrame makes the frame. Layout then titles it
 * and passes its tree or preview pane to the owning CBrowserPanel, which is how the panel gets its
 * references to those panes.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

public class CBrowserFrameFactory extends CCustomFrameFactory
{	
    /**
     * Evaluates to false on either branch of the conditional, so Layout always applies the
     * localized titles.
     */
    public static final boolean DEBUG_SHOW_KEY_IN_TITLE = (CMainFrame.DEBUG ? false : false); //Debug switch, show title with key within it for dock and tabs.

	public CBrowserFrameFactory(CBrowserPanel rOwner)
	{
		super(rOwner);
	}
	
	@Override
	protected CBrowserPanel GetOwner()
	{
		// Null when the base owner is absent or is not a CBrowserPanel; the wiring in Layout
		// checks for that before touching the owner.
		CBrowserPanel rRet = null;
		if(super.GetOwner() instanceof CBrowserPanel) rRet = (CBrowserPanel)super.GetOwner();
		return rRet;
	}

	
	@Override 
	protected DockableFrame CreateDockFrame(String sKey)
	{
		DockableFrame frame = null;
        if(sKey != null && !sKey.isEmpty())
        {
            String sKeyTree = GetKeyTree();
            String sKeyPreview = GetKeyPreview();
            // This is a prefix match: a requested key "AB" matches a tree key "ABC", and the frame
            // is built with the full key "ABC", not the requested one. The tree key is tested
            // first, so a key that prefixes both keys yields a tree frame. A null, empty or
            // unmatched key yields null.
            if(sKeyTree != null && sKeyTree.startsWith(sKey)){
                frame = new CBrowserTreeFrame(sKeyTree, GetOwner());
            }else if(sKeyPreview != null && sKeyPreview.startsWith(sKey)){
                frame = new CBrowserPreviewFrame(sKeyPreview, GetOwner());
            }
        }
		return frame;
	}
	
	@Override
	protected void Layout(DockableFrame rDockFrame)
	{
		if(rDockFrame != null){
			String sKey = rDockFrame.getKey();
            String sKeyTree = GetKeyTree();
            String sKeyPreview = GetKeyPreview();
            
            // Uses the same prefix rule as CreateDockFrame, applied to the key the frame already
            // carries, so a frame made there is matched to the same branch here.
            if(sKeyTree != null && sKeyTree.startsWith(sKey)) {
                if ( !DEBUG_SHOW_KEY_IN_TITLE){
                    String sTitle = CString.LoadString("IDS_FRAME_SHOW_TREE_PANE");
                    rDockFrame.setTabTitle(sTitle);
                    rDockFrame.setTitle(sTitle);
                    rDockFrame.setSideTitle(sTitle); 
                }
                // The pane gets the full frame key, and the owner is handed the tree even when
                // GetTree returns null.
                if(GetOwner() != null && rDockFrame instanceof CBrowserTreeFrame)
                {
                    CBrowserTreeFrame rTreeFrame = (CBrowserTreeFrame)rDockFrame;
                    if(rTreeFrame.GetTree() != null) rTreeFrame.GetTree().SetFrameKey(sKeyTree);
                    GetOwner().SetTree(rTreeFrame.GetTree());
                }
            }else if(sKeyPreview != null && sKeyPreview.startsWith(sKey)) {
                if ( !DEBUG_SHOW_KEY_IN_TITLE){
                    String sTitle = CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE");
                    rDockFrame.setTabTitle(sTitle);
                    rDockFrame.setTitle(sTitle);
                    rDockFrame.setSideTitle(sTitle);
                }
                if(GetOwner() != null && rDockFrame instanceof CBrowserPreviewFrame)
                {
                    CBrowserPreviewFrame rPreviewPane = (CBrowserPreviewFrame)rDockFrame;
                    if(rPreviewPane.GetPreviewPane() != null) rPreviewPane.GetPreviewPane().SetFrameKey(sKeyPreview);
                    GetOwner().SetPreviewPane(rPreviewPane.GetPreviewPane());
				}
			}
		}
	}
}
