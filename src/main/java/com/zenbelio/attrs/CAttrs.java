package com.zenbelio.attrs;

import com.zenbelio.archive.CRhinoArchive;
import com.zenbelio.archive.IArchive;
import com.zenbelio.archive.IArchiveObj;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * CAttrs is a class that is supposed to hold one or many CAttr elements.  
 * 
 *  This collection of attributes in this class should rarely ever pertain to such base concerns
 *  as "Max", "Min" or other such requirements of the CAttr base class.  CAttr is moreso about
 *  individual attributes apposed to this class where it is attribute folders.
 *  
 *  OnLoadAttrs and OnSaveAttrs are supposed to be messages that are sent by parents.  A CAttrs object should be embedded
 *  within a parent.  The Load and Save methods here do nothing as it is supposed to be a collection not an attribute.
 *  See also CBoolAttr, CStringAttr, ... etc... as direct examples.
 *
 */
public class CAttrs extends CAttr implements IArchiveObj
{
  private static boolean DEBUG_LOAD_SAVE_ATTRS = false;
  
  static
  {
    if(CAttr.DEBUG)
    {
    }//endif
  }
  /**
   * Child attributes keyed by their unique ID. A child added with an ID already present replaces
   * the earlier child.
   */
  private HashMap<Long, CAttr> m_aAttrs;
  private CRhinoArchive m_Archive;
  private CAttrsOptionsDlg m_AttrOptionsDlg;
  
  public CAttrs()
  {
    _CAttrs(false);
  }

  public CAttrs(boolean bCreateArchive)
  {
    _CAttrs(bCreateArchive);
  }
  
  public CAttrs(String sArchiveKey)
  {
    super(sArchiveKey);
    
    _CAttrs(false);
  }

  public CAttrs(long lUniqueID)
  {
    super(lUniqueID);
    
    _CAttrs(false);
  }
  
  public CAttrs(long lUniqueID, boolean bCreateArchive)
  {
    super(lUniqueID);
    
    _CAttrs(bCreateArchive);
  }
  
  public CAttrs(long lUniqueID, String sArchiveKey)
  {
    super(lUniqueID, sArchiveKey);
    
    _CAttrs(false);
  }

  /**
   * When bCreateArchive is true, it calls the overridable CreateArchive from the constructor,
   * before subclass fields are initialized.
   */
  private void _CAttrs(boolean bCreateArchive)
  {
    m_aAttrs = new HashMap();
    
    if(bCreateArchive)
    {
      SetArchive(CreateArchive());
    }//endif - we need to create an archive
  }//end:  _CAttrs

  /**
   * Destroys every child first, which also removes each child from the global map, then drops the
   * archive reference and finally unregisters this collection.
   */
  public void Destroy()
  {
    m_AttrOptionsDlg = null;

    if(m_aAttrs != null)
    {
      Set<Long> aKeys = m_aAttrs.keySet();
      
      Iterator<Long> itr = aKeys.iterator();
      
      while(itr.hasNext())
      {
        CAttr rAttr = m_aAttrs.get(itr.next());
        if(rAttr != null)
        {
          rAttr.Destroy();
        }//end:  if  
      }//end:  while
      
      m_aAttrs.clear();
    }//endif
    m_aAttrs = null;
    
    if(m_Archive != null)
    {
      m_Archive = null;
    }

    super.Destroy();
  }//end:  Destroy

  protected void SetOptionsDlg(CAttrsOptionsDlg rDlg)
  {
    m_AttrOptionsDlg = rDlg;
  }//end:  SetOptionsDlg
  
  protected CAttrsOptionsDlg GetOptionsDlg()
  {
    return m_AttrOptionsDlg;
  }//end:  GetOptionsDlg
  
  public void ShowOptionsDlg()
  {
    if(GetOptionsDlg() != null)
    {
      GetOptionsDlg().setVisible(true);
    }//endif
  }//end:  ShowOptionsDlg
  
  /**
   * The collection does not own the child's registration; the child is already in the global map
   * from its own constructor.
   */
  public boolean AddAttr(CAttr rAttr)
  {
    boolean bAdded = false;
    
    if(rAttr != null)
    {
      m_aAttrs.put(rAttr.GetUniqueID(), rAttr);
      bAdded = true;
    }//endif - adding
    
    return bAdded;
  }
  
  public CAttr GetAttr(long lUniqueID)
  {
    return m_aAttrs.get(lUniqueID);
  }
  
  /**
   * Removes attributes and returns removed attribute. Returns null if not found.
   * @param lUniqueID
   * @return
   */
  public CAttr RemoveAttr(long lUniqueID)
  {
    // Removing a child does not destroy it or remove it from the global map.
    CAttr rRemovedAttr = m_aAttrs.remove(lUniqueID);
    return rRemovedAttr;
  }

  public CAttr RemoveAttr(CAttr rAttr)
  {
    return RemoveAttr(rAttr.GetUniqueID());
  }

  public void Save(IArchive rArchive)
  {
    if(CAttr.DEBUG)
    {
      CDebugLog.INFO("Implementation detail, we do nothing here.  B/c CAttrs is supposed to contain multiple CAttr objs.");
    }//endif
  }

  public void Load(IArchive rArchive)
  {
    if(CAttr.DEBUG)
    {
      CDebugLog.INFO("Implementation detail, we do nothing here.  B/c CAttrs is supposed to contain multiple CAttr objs.");
    }//endif
  }

  /**
   * Subclasses override this to supply an archive. The base version returns null, so SetArchive
   * stores null.
   */
  protected CRhinoArchive CreateArchive()
  {
    return null;
  }//end:  CreateArchive

  protected CRhinoArchive GetArchive()
  {
    return m_Archive;
  }//end:  GetArchive

  public void SetArchive(CRhinoArchive rArchive)
  {
    m_Archive = rArchive;
  }//end:  SetArchive
  
  public void OnMessage(CAttrMsg rMsg)
  {
    super.OnMessage(rMsg);
    
    if(rMsg != null)
    {
      switch(rMsg.GetMsgID())
      {
        // 4004 and 4005 are the message IDs handled here; any other ID is ignored after the base
        // handler runs.
        case 4004: // load attrs
          OnLoadAttrs();
          break;

        case 4005: // save attrs
          OnSaveAttrs();
          break;
      }//end:  switch
    }//endif
  }//end:  OnMessage
  
  public void OnLoadAttrs()
  {
    if(DEBUG_LOAD_SAVE_ATTRS)
    {
      CDebugLog.INFO("Override if you need to load attrs within this attr collection.");
    }//endif
  }//end:  OnLoadAttrs

  public void OnSaveAttrs()
  {
    if(DEBUG_LOAD_SAVE_ATTRS)
    {
      CDebugLog.INFO("Override if you need to save attrs within this attr collection.");
    }//endif
  }//end:  OnSaveAttrs
}//end:  class CAttrs
