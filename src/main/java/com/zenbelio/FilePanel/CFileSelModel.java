package com.zenbelio.FilePanel;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection model that can skip the next index interval removal, so the
 * selection is kept when rows are removed from the model.
 * <p>
 * See also: CFileModel.fireTableRowsDeleted()
 */
public class CFileSelModel extends DefaultListSelectionModel 
{

  /**
   * Set by SkipUpdate and cleared by the next removeIndexInterval or removeSelectionInterval,
   * whichever comes first.
   */
  private boolean m_bSkip = false;    // Skip the next update
  
  /**
   * Sets Skip value to <code>true</code>.
   */
  public void SkipUpdate()
  {
    m_bSkip = true;
  }
  
  /**
   * Calls super if m_bSkip flag is false.  Resets m_bSkip flag.
   */
  @Override public void removeIndexInterval(int index0, int index1)
  {
    // Swallows exactly one index removal, so the selection is not shifted twice for one deletion.
    if (m_bSkip)
    {
      m_bSkip = false;
    }
    else
    {
      super.removeIndexInterval(index0, index1);
    }
  }

  /**
   * Resets m_bSkip flag and always calls super.
   */
  @Override public void removeSelectionInterval(int index0, int index1)
  {
    if (m_bSkip)
    {
      m_bSkip = false;
    }
    else
    {
      if (CFilePanel.DEBUG)
      {
        System.out.println(String.format("RemoveSelectionInterval %d, %d", index0, index1));
      }
    }
    // The skip flag is cleared here, but the selection change still always goes through.
    super.removeSelectionInterval(index0, index1);
  }

  /**
   * A quick check to see if one item is highlighted in the list.
   * @return <code>true</code> if and only if the MinSelectionIndex equals the MaxSelectionIndex <em>and</em> the MinSelectionIndex is >= 0
   * @see CFileModel
   */
  public boolean IsSingleRowSelected() 
  {
    // -1 means nothing is selected, so an empty selection never counts as a single row.
    return ( getMinSelectionIndex()  >= 0 &&
             getMinSelectionIndex() == getMaxSelectionIndex()
           );
  }
}
