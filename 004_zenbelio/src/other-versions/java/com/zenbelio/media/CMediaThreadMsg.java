package com.zenbelio.media;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.events.CMainEventQueue;

import java.net.URI;

/**
 * A <code>CMediaThreadMsg</code> specifies the information required
 * to perform a media operation (load, play or stop).
 *
 */
public class CMediaThreadMsg extends CWorkerThreadID 
{
  /**
   * Message to load and initialize the URI
   */
  public static final int ID_MSG_MEDIA_LOAD_URI = 60;

  /**
   * Message to play the URI
   */
  public static final int ID_MSG_MEDIA_PLAY = 61;

  /**
   * Message to stop playing the URI
   */
  public static final int ID_MSG_MEDIA_STOP = 62;

  /**
   * Constructor
   * 
   * @see CWorkerThreadID#CWorkerThreadID(Thread, int, Object)
   */
  public CMediaThreadMsg(Thread rThread, int nMsgID, Object rSource) 
  {
    super(rThread, nMsgID, rSource);
    
    InitVars();
  }
  
  /**
   * Initialize member variables
   */
  private void InitVars() 
  {
    // The default is not to autoplay; the flag is stored here but nothing shown acts on it.
    m_bPlayWhenLoaded = false;
  }
  
  /**
   * Return the URI to load or operate on
   * 
   * @return Returns the URI to load or operate on
   */
  private URI GetURI() 
  {
    return m_rURI;
  }
  
  /**
   * Set the URI to load or operate on
   * 
   * @param rURI URI to load or operate on
   */
  public void SetURI(URI rURI) 
  {
    m_rURI = rURI;
  }
  
  /**
   * Gets the flag which indicates whether or not to automatically
   * play the media upon load
   * 
   * @return Returns the flag which indicates whether or not to automatically
   *         play the media upon load
   */
  public boolean GetPlayWhenLoaded()
  {
    return m_bPlayWhenLoaded;
  }
  
  /**
   * Sets the flag which indicates whether or not to automatically
   * play the media upon load
   *  
   * @param bPlayWhenLoaded Flag which indicates whether or not to automatically
   *                        play the media upon load
   */
  public void SetPlayWhenLoaded(boolean bPlayWhenLoaded)
  {
    m_bPlayWhenLoaded = bPlayWhenLoaded;
  }
  
  /**
   * Return the <code>CRhinoMediaPlayer</code> to perform the operation on
   * 
   * @return Returns the <code>CRhinoMediaPlayer</code> to perform the operation on
   */
  private CRhinoMediaPlayer GetPlayer() 
  {
    return m_rPlayer;
  }
  
  /**
   * Set the <code>CRhinoMediaPlayer</code> to perform the operation on
   * 
   * @param rPlayer <code>CRhinoMediaPlayer</code> to perform the operation on
   */
  public void SetPlayer(CRhinoMediaPlayer rPlayer) 
  {
    m_rPlayer = rPlayer;
  }
  
  /**
   * Process a message posted to thread
   */
  @Override
  public void ProcessEvent() 
  {
    // Unknown message ids are ignored without raising an error.
    switch (GetMsgID()) 
    {
      case ID_MSG_MEDIA_LOAD_URI:
        OnLoadURI();
        break;
        
      case ID_MSG_MEDIA_PLAY:
        OnPlay();
        break;
        
      case ID_MSG_MEDIA_STOP:
        OnStop();
        break;
        
      default:
        // do nothing
        break;
    }
  }
  
  /**
   * Load and initialize the given URI
   */
  private void OnLoadURI() 
  {
    // Without a player nothing is posted, so listeners get neither the success nor the failure
    // event.
    if(GetPlayer() != null)
    {
      // 8041 = load failed, 8040 = load succeeded
      int nEventID = 8041;
      if(GetPlayer().LoadURI(GetURI()) == true)
        nEventID = 8040;
      
      // The message itself is sent with the event, so the handler can read its URI and player.
      CMainEventQueue.PostEvent(new CRhinoEvent(GetSource(), nEventID, this));
    }
  }
  
  /**
   * Play media at the given URI
   */
  private void OnPlay() 
  {
    if(GetPlayer() != null)
      GetPlayer().Play();
  }
  
  /**
   * Stop playing the media at the given URI
   */
  private void OnStop()
  {
    if(GetPlayer() != null)
      GetPlayer().Stop();
  }
    
  /**
   * URI to load or operate on
   */
  private URI                m_rURI;
  
  /**
   * Flag which indicates whether or not to automatically
   * play the media upon load 
   */
  private boolean            m_bPlayWhenLoaded;
  
  /**
   * Player to perform the operation on
   */
  private CRhinoMediaPlayer m_rPlayer;
    
}
