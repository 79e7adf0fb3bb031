package com.zenbelio.fvjv.gui.frames.browser;

import com.zenbelio.fvjv.gui.frames.CBaseNestedFrame;

/**
 * Base of the frames docked inside a browser panel (the tree frame and the preview frame): a
 * nested frame that knows the browser panel it belongs to.
 */
public class CBrowserBaseNestedFrame extends CBaseNestedFrame
{
	private CBrowserPanel m_rBrowserPanel;

	public CBrowserBaseNestedFrame(String sKey, CBrowserPanel rBrowserPanel)
	{
		super(sKey);

		m_rBrowserPanel = rBrowserPanel;
	}

	public CBrowserPanel GetBrowserPanel()
	{
		return m_rBrowserPanel;
	}
}
