package com.zenbelio.media;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;

import javax.swing.JPanel;

/**
 * Custom extended video player
 * 
 *
 */
public class CRhinoMediaPlayer extends JPanel implements PropertyChangeListener 
{
  /**
   * Debugging on or off
   */
  public static boolean DEBUG = CMainFrame.DEBUG;
  
  /**
   * Debug option used to show debug info for the media provider
   */
  public static boolean DEBUG_DUMP_PROVIDER_INFO = CMainFrame.DEBUG;
  /**
   * Shows the media URL on the console
   */
  public static boolean DEBUG_SHOW_MEDIA_URL = DEBUG;
  /**
   * Debug option for messages shown when a media item is set
   */
  public static boolean DEBUG_SET_SOURCE = DEBUG;
  /**
   * Debug option for the video renderer
   */
  public static boolean DEBUG_VIDEO_RENDERER = false;
    
  /**
   * Player type: media view
   */
  public static final int TEST_MEDIA_VIEW = 0;
  /**
   * Player type: basic media player
   */
  public static final int TEST_MEDIA_PLAYER = 1;
  /**
   * Player type: media pane
   */
  public static final int TEST_MEDIA_PANE = 2;
  /**
   * Player type: media provider
   */
  public static final int TEST_MEDIA_PROVIDER = 3;
  
  /**
   * Type of functionality to include
   */
  private int m_nTestMedia = TEST_MEDIA_PROVIDER;
  
  /**
   * Constructor
   */
  public CRhinoMediaPlayer()
  {
    InitVars();
  }
  /**
   * Constructor
   * 
   * @param nPlayerType Indicates the type of functionality to include
   */
  public CRhinoMediaPlayer(int nPlayerType)
  {
    m_nTestMedia = nPlayerType;
    InitVars();
  }
  
  /**
   * Initialize member variables
   */
  private void InitVars()
  {
    
  }
  
  /**
   * Callback triggered when a property changes; prints the change
   * 
   * @param pce Property change event
   */
  @Override
  public void propertyChange(PropertyChangeEvent pce)
  {
    // Each property change is printed to the console with its name, old value and new value.
    System.out.printf("PropertyName: %s\r\n", pce.getPropertyName());
    System.out.printf("OldValue: %s\r\n", pce.getOldValue());
    System.out.printf("NewValue: %s\r\n", pce.getNewValue());
  }
  
  /**
   * Clean up resources
   */
  public void Destroy()
  {
    
  }
  
  /**
   * Load the media from the given URI but do not play
   * 
   * @param rURI Media to load
   * @return Returns true if the media was loaded, false otherwise
   */
  public boolean LoadURI(URI rURI)
  {
    // The load never succeeds here, so callers always get false and OnLoadURI always posts event
    // 8041.
    boolean bLoaded = false;
    
    if(rURI != null)
    {
      // The URL is printed only when the debug flag is on and the URI is not null.
      if(DEBUG_SHOW_MEDIA_URL)
        System.out.printf("MediaURL: %s\r\n", rURI.toString());
    }
    
    return bLoaded;
  }
  
  /**
   * Tell provider to start playing
   */
  public void Play()
  {
    
  }
  
  /**
   * Tell provider to pause
   */
  public void Pause()
  {
    
  }  
  
  /**
   * Set the current media position based on the given parameters
   *  
   * @param nPercentage Position as a percentage
   * @param dPercentRange Percentage range
   */
  public void SetMediaTime(int nPercentage, double dPercentRange)
  {
   
  }
  
  /**
   * Tell provider to stop playing
   */
  public void Stop()
  {
    
  }
  
  /**
   * Returns a flag indicating whether or not the current provider
   * is playing
   *  
   * @return Returns a flag indicating whether or not the current provider
   *         is playing
   */
  public boolean IsPlaying()
  {
    // These getters return fixed defaults of false or 0 whatever has been loaded.
    boolean bIsPlaying = false;
        
    return bIsPlaying;
  }
  
  /**
   * Returns the current media position
   * 
   * @return Returns the current media position
   */
  public double GetMediaTime()
  {
    double dMediaTime = 0;
    
    return dMediaTime;
  }
  
  /**
   * Return the duration of source file
   * 
   * @return Returns the duration of source file
   */
  public double GetDuration()
  {
    double dDuration = 0;
    
    return dDuration;
  }
  
  /**
   * Returns a flag that indicates whether or not the current
   * renderer as a media source
   * 
   * @return Returns a flag that indicates whether or not the current
   *         renderer as a media source
   */
  public boolean HasSource()
  {
    boolean bHasSource = false;
    
    return bHasSource;
  }
}
