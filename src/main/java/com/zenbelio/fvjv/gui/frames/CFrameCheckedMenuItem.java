package com.zenbelio.fvjv.gui.frames;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/*
 * Checked menu item that contains a frame-key.
 * 
 * @see com.zenbelio.fvjv.gui.frames.CMainFrame
 */
public class CFrameCheckedMenuItem extends JCheckBoxMenuItem implements IFrameMenuItem
{
  private String m_sFrameKey;

  /**
   * Creates new frame menu item with given action
   * @param rAction the action
   */
  public CFrameCheckedMenuItem(Action rAction)
  {
    super(rAction);
    InitVars();
  }

  /**
   * Creates new frame menu item with given frame key
   * @param sKey the frame key
   */
  public CFrameCheckedMenuItem(String sKey)
  {
    // This constructor does not call the Action constructor. The item has no text of its own, and
    // the key is set only here.
    InitVars();

    m_sFrameKey = sKey;
  }

  private void InitVars()
  {
    // Clears any tooltip, including one taken from the action.
    setToolTipText(null);
  }

  /**
   * @return {@inheritDoc}
   * @see com.zenbelio.fvjv.gui.frames.IFrameMenuItem#GetFrameKey()
   */
  public String GetFrameKey()
  {
    return m_sFrameKey;
  }

  /**
   * Sets the frame key of this instance.
   * @see com.zenbelio.fvjv.gui.frames.IFrameMenuItem#SetFrameKey(java.lang.String)
   * @param sKey 
   */
  public void SetFrameKey(String sKey)
  {
    m_sFrameKey = sKey;
  }
}
