/*
 * A tree node that is always a leaf, showing a magnifying-glass icon and search-results text
 * loaded from string resources; UpdateText rebuilds the text from a file's display name.
 */
package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.Icon;

public class CSearchTreeNode extends CFileTreeNode
{
	private String m_sText;
	
	public CSearchTreeNode()
	{
		InitVars();
	}

	private void InitVars()
	{
		m_sText = CString.LoadString("IDS_SEARCH_RESULTS_DEF");
	}
	
	@Override
	public boolean isLeaf()
	{
		return (true);
	}
	
	public Icon GetDisplayIcon()
	{
		return (CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MAGNIFING_GLASS_PNG.GetFileName()));
	}

	public String GetDisplayText()
	{
		return (m_sText);
	}
	
	// update the text based on the search path
	public void UpdateText(CFile fFile)
	{
		// Resets to the default first, so a null file leaves default text rather than a previous
		// file's name.
		m_sText = CString.LoadString("IDS_SEARCH_RESULTS_DEF");
		
		if (fFile != null)
		{
			m_sText = String.format(CString.LoadString("IDS_SEARCH_RESULTS_FMT"), fFile.GetDisplayName());
		}
	}
}
