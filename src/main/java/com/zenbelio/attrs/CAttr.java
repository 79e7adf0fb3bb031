package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.utils.CSpeedTest;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * 
 *  CAttr should be the base class of most objects that needs unique identifiers (IDs).
 *
 */
public abstract class CAttr implements IRhinoNewMessage, IRhinoOnMessage, IRhinoDestroy
{
  /////////////////////////////////////
  //
  // Temporary to test CAttr stuff.
  //
  public static void main(String[] asArguments)
  {
    // Create the test attributes on the Swing event thread.
    //
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        CAttr rAttr = null;
        
        rAttr = new CAttrs(1L);

        rAttr = new CBoolAttr(false, false);
        rAttr = new CBoolAttr(true, false);
        rAttr = new CBoolAttr(false, true);

        rAttr = new CLongAttr(7L, 5L, 0L, 10L);
        rAttr = new CStringAttr("Brdiget", "Bridgette", 0L, 10L);
        rAttr = new CStringEncryptedAttr("Jane", "J@ne", 0L, 10L);
        rAttr = new CFilePathAttr("/D:/Temp", "/D:/Temp");
      }
    });
  }//end:  main

  public static final String STARTUP_PARAM_DEBUG = "-debug";
  public static boolean DEBUG = false;
  
  
  public static final String STARTUP_PARAM_FUTURE_FEATURES = "-FutureFeatures";
  public static boolean FUTURE_FEATURES = false;

  /**
   * UNIQUE_ATTR_ID_INVALID is a sentinel meaning "assign the next generated ID"; a caller passing
   * this exact value to a protected constructor gets a generated ID, not this one.
   */
  private static long UNIQUE_ATTR_ID_INVALID = Long.MIN_VALUE;
  private static long UNIQUE_ATTR_ID_MAX     = Long.MAX_VALUE;
  private static long UNIQUE_ATTR_ID_ATTRS   = 0;
  /**
   * Generated IDs start at 10, so IDs 0 through 9 are never handed out by GetNextAttrID and stay
   * free for callers that pass an ID explicitly, such as 1 in main.
   */
  private static long UNIQUE_ATTR_ID_START   = UNIQUE_ATTR_ID_ATTRS + 10;

  protected static long ABSOLUTE_MIN_VAL = Long.MIN_VALUE; 
  protected static long ABSOLUTE_MAX_VAL = Long.MAX_VALUE; 
  
  private static boolean m_bRolledIDs  = false;
  /**
   * One below the start, because GetNextAttrID increments before returning; the first generated ID
   * is 10.
   */
  private static long m_lNextAttrID = (UNIQUE_ATTR_ID_START-1);
  private static final Object m_gCrit = new Object();
  /**
   * Global registry from ID to attribute, guarded by m_gCrit. An explicit ID that is already
   * present replaces the earlier entry.
   */
  private static HashMap<Long, CAttr> m_gLookup = new HashMap();
  private long m_lUniqueID;
  private long m_lMin;
  private long m_lMax;
  private String m_sArchiveKey;
  private CSpeedTest m_SpeedTest;
  
  public CAttr()
  {
    _CAttr(UNIQUE_ATTR_ID_INVALID, null, ABSOLUTE_MIN_VAL, ABSOLUTE_MAX_VAL);
  }

  public CAttr(String sArchiveKey)
  {
    _CAttr(UNIQUE_ATTR_ID_INVALID, sArchiveKey, ABSOLUTE_MIN_VAL, ABSOLUTE_MAX_VAL);
  }

  public CAttr(long lMin, long lMax)
  {
    _CAttr(UNIQUE_ATTR_ID_INVALID, null, lMin, lMax);
  }

  public CAttr(long lMin, long lMax, String sArchiveKey)
  {
    _CAttr(UNIQUE_ATTR_ID_INVALID, sArchiveKey, lMin, lMax);
  }

  protected CAttr(long lUniqueID)
  {
    _CAttr(lUniqueID, null, ABSOLUTE_MIN_VAL, ABSOLUTE_MAX_VAL);
  }

  protected CAttr(long lUniqueID, String sArchiveKey)
  {
    _CAttr(lUniqueID, sArchiveKey, ABSOLUTE_MIN_VAL, ABSOLUTE_MAX_VAL);
  }

  /**
   * Shared body of every constructor. It registers this in the global map before m_SpeedTest is
   * set, so another thread can find this object through FindGlobalAttr before it is fully built.
   */
  private void _CAttr(long lUniqueID, String sArchiveKey, long lMin, long lMax)
  {
    if(lUniqueID == UNIQUE_ATTR_ID_INVALID)
    {
      m_lUniqueID = GetNextAttrID();
    }//endif - need to setup a unique ID
    else
    {
      m_lUniqueID = lUniqueID;
    }//endelse - use provided ID

    m_sArchiveKey = sArchiveKey;
    m_lMin = lMin;
    m_lMax = lMax;
    
    AddGlobalAttr(this);
    
    m_SpeedTest = new CSpeedTest();
  }//end:  _CAttr

  /**
   * Removes this attribute from the global map; after this the ID may be reused once IDs have
   * rolled over.
   */
  public void Destroy()
  {
    m_SpeedTest = null;
    RemoveGlobalAttr(this);
  }//end:  Destroy

  /**
   * Returns the index of the first argument that starts with sKey, or -1 for null or empty input.
   * This is a prefix match, so "-debug,true" matches "-debug".
   */
  private static int GetStartupKeyIndex(String[] asArguments, String sKey)
  {
    int nFoundIndex = (-1);
    
    if((asArguments != null)&&(asArguments.length > 0)&&(sKey != null)&&(!sKey.isEmpty()))
    {
      for(int nIdx=0;((nIdx < asArguments.length)&&(nFoundIndex == (-1)));nIdx++)
      {
        String sNextArg = asArguments[nIdx];
        
        if((sNextArg != null)&&(!sNextArg.isEmpty())&&(sNextArg.startsWith(sKey)))
        {
          nFoundIndex = nIdx;
        }//endif - found index
      }//endfor - each startup argument
    }//endif - we have arguments to search

    return nFoundIndex;
  }//end:  GetStartupKeyIndex
  
  /**
   * Returns the whole matching argument, key included, or an empty string if there is none.
   */
  public static String GetStartupArgument(String[] asArguments, String sKey)
  {
    String sFoundArgument = "";
    
    if(asArguments != null)
    {
      int nFoundIdx = GetStartupKeyIndex(asArguments, sKey);
     
      if((nFoundIdx > (-1))&&(nFoundIdx < asArguments.length))
      {
        sFoundArgument = asArguments[nFoundIdx];
      }//endif - we found argument
    }//endif - we have arguments to search

    return sFoundArgument;
  }//end:  GetStartupArgument
  
  /**
   * Throws NullPointerException when asArguments is null, because the index check reads its
   * length.
   */
  public static boolean HasStartupKey(String[] asArguments, String sKey)
  {
    boolean bHasStartupKey = false;
    
    int nFoundIdx = GetStartupKeyIndex(asArguments, sKey);
   
    if((nFoundIdx > (-1))&&(nFoundIdx < asArguments.length))
    {
      bHasStartupKey = true;
    }//endif - we found argument

    return bHasStartupKey;
  }//end:  HasStartupKey
  
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Expects an argument of the form "-debug,<value>"; turns DEBUG on when the value is true.
  //
  public static void InitDebugFlag(String[] asArguments)
  {
    // For example, "-debug,true" splits into two parts and sets DEBUG. A bare "-debug" gives one
    // part and leaves DEBUG unchanged. DEBUG is never reset to false here.
    String sArgument = GetStartupArgument(asArguments, STARTUP_PARAM_DEBUG);
    
    if((sArgument != null)&&(!sArgument.isEmpty()))
    {
      String[] asSplit = sArgument.split(",");
      
      if((asSplit != null)&&(asSplit.length == 2))
      {
        if(CBoolAttr.IsTrue(asSplit[1]))
        {
          DEBUG = true;
        }//endif - this is what they wanted
      }//endif - They have a key, now see what they want with it
      else if(DEBUG)
      {
        CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  invalid startup argument");
      }//endelse - they screwed it up
    }//endif - we have an argument
  }//end:  InitDebugFlag

  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Expects an argument of the form "-FutureFeatures,<value>"; turns FUTURE_FEATURES on when the value is true,
  // then has the running app re-initialize its version numbers.
  //
  public static void InitFutureFeatureFlag(String[] asArguments)
  {
    String sArgument = GetStartupArgument(asArguments, STARTUP_PARAM_FUTURE_FEATURES);
    
    if((sArgument != null)&&(!sArgument.isEmpty()))
    {
      String[] asSplit = sArgument.split(",");
      
      if((asSplit != null)&&(asSplit.length == 2))
      {
        if(CBoolAttr.IsTrue(asSplit[1]))
        {
          FUTURE_FEATURES = true;
        }//endif - this is what they wanted
      }//endif - They have a key, now see what they want with it
      else if(DEBUG)
      {
        CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  invalid startup argument");
      }//endelse - they screwed it up
      
      // Version numbers are re-initialized whenever the argument is present, even when the flag
      // stays false.
      if(CRhinoApp.GET_RHINO_APP() != null)
      {
        CRhinoApp.GET_RHINO_APP().InitVersionNumbers();
      }//endif - we've got a rhino to set
    }//endif - we have an argument
  }//end:  InitFutureFeatureFlag
  
  public long GetUniqueID()
  {
    return m_lUniqueID;
  }

  protected void SetUniqueID(long lVal)
  {
    m_lUniqueID = lVal;
  }

  public long GetMin()
  {
    return m_lMin;
  }
  
  public void SetMin(long lVal)
  {
    m_lMin = lVal;
  }

  public long GetMax()
  {
    return m_lMax;
  }
  
  public void SetMax(long lVal)
  {
    m_lMax = lVal;
  }
  
  public static boolean IsValid(String sTest)
  {
    return ((sTest != null)&&(!sTest.isEmpty()));
  }//end:  IsValid
    
  /**
   * Returns IDs in increasing order until Long.MAX_VALUE is near. From then on it scans forward
   * from the last ID, wrapping to UNIQUE_ATTR_ID_START, and skips any ID still in the global map.
   * If every ID were in use, the scan would never end.
   */
  private long GetNextAttrID()
  {
    synchronized(m_gCrit)
    {
      // Comparing with + 1 keeps m_lNextAttrID + 1 from overflowing past Long.MAX_VALUE.
      boolean bOutOfBounds = ((m_lNextAttrID + 1) >= UNIQUE_ATTR_ID_MAX);
      
      if((m_bRolledIDs)||(bOutOfBounds))
      {
        if((!m_bRolledIDs)&&(DEBUG))
        {
          System.out.println("CAttr.GetNextAttrID has run out of unique IDs; will return next available from now on.");
        }//endif
        
        if(bOutOfBounds)
        {
          // Once set, this stays set, so every later call scans the map instead of just
          // incrementing.
          m_bRolledIDs = true;
        }//endif - need to rollback
        
        long lUnusedAttrID = m_lNextAttrID;
        CAttr rObj = null;
        
        do
        {
          lUnusedAttrID++;
          
          if(lUnusedAttrID >= UNIQUE_ATTR_ID_MAX)
          {
            lUnusedAttrID = UNIQUE_ATTR_ID_START;
          }//endif - need to rollback
          
          rObj = m_gLookup.get(lUnusedAttrID);
        }while(rObj != null);
         
        m_lNextAttrID = lUnusedAttrID;
      }//endif - we've got to find the next available object
      else
      {
        m_lNextAttrID++;
      }//endelse - just increment

      return m_lNextAttrID;
    }//end:  synchronized
  }//end:  GetNextAttrID
  
  /**
   * Adds a global attribute to hashmap. Return boolean value indicating success.
   * @param rAttr
   */
  private static boolean AddGlobalAttr(CAttr rAttr)
  {
    boolean bAdded = false;
    
    if(rAttr != null)
    {
      synchronized (m_gCrit) 
      {
        m_gLookup.put(rAttr.GetUniqueID(), rAttr);
        bAdded = true;
      }
    }
    return bAdded;
  }

  /**
   * Finds an attribute based on unique id.
   * @param lUniqueID
   * @return
   */
  public static CAttr FindGlobalAttr(long lUniqueID)
  {
    CAttr rAttr = null;
    
    synchronized (m_gCrit) 
    {
      rAttr = m_gLookup.get(lUniqueID);
    }
    
    return rAttr;
  }

  /**
   * Removes a global attribute based on its unique id. Returns null if not found.
   * @param lUniqueID
   * @return
   */
  public static CAttr RemoveGlobalAttr(long lUniqueID)
  {
    CAttr rRemovedAttr = null;

    synchronized (m_gCrit) 
    {
      rRemovedAttr = m_gLookup.remove(lUniqueID);
    }
    
    return rRemovedAttr;
  }

  public static void DestroyGlobalAttrMap()
  {
    synchronized (m_gCrit) 
    {
      // After this, every Add, Find or Remove call throws NullPointerException, including the one
      // in Destroy and in any attribute constructor.
      m_gLookup = null;
    }

  }

  public static CAttr RemoveGlobalAttr(CAttr rAttr)
  {
    // Throws NullPointerException for a null rAttr.
    return RemoveGlobalAttr(rAttr.GetUniqueID());
  }

  /**
   * New message received.  Derived classes can override this if they want to do something.
   */
  public void NewMessage(CAttrMsg rMsg)
  {
    // Override me to use.
  }

  /**
   * Method OnMessage is defined by IRhinoOnMessage interface.
   */
  public void OnMessage(CAttrMsg rMsg)
  {
    // Override me to use.
  }//end:  OnMessage

  public String GetArchiveKey()
  {
    return m_sArchiveKey;
  }

  protected void SetArchiveKey(String sArchiveKey)
  {
    m_sArchiveKey = sArchiveKey;
  }

  /**
   * Saves this attribute to the given archive.
   */
  public abstract void Save(IArchive rArchive);

  /**
   * Loads this attribute from the given archive.
   */
  public abstract void Load(IArchive rArchive);
 
  public String toString()
  {
    StringBuilder sRet = new StringBuilder();

    // Lines are separated with CRLF so subclasses can append fields in the same format.
    sRet.append(String.format("UID: %s\r\n", GetUniqueID()));
    sRet.append(String.format("ArchiveKey: %s\r\n", GetArchiveKey()));
    
    return sRet.toString();
  }//end:  toString

  protected void StartSpeedTest()
  {
    // Throws NullPointerException after Destroy, which clears m_SpeedTest.
    m_SpeedTest.Start();
  }
  
  protected void StopSpeedTest(String sMsg)
  {
    m_SpeedTest.Stop();
    m_SpeedTest.PrintResults(sMsg);
  }
}//end:  class CAttr
