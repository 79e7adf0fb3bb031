package com.zenbelio.media;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URI;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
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
   * Java Sound clip of the loaded media; null until a load succeeds
   */
  private volatile Clip m_rClip;
  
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
    if(m_rClip != null)
      m_rClip.close();
  }
  
  /**
   * Load the media from the given URI but do not play
   * 
   * @param rURI Media to load
   * @return Returns true if the media was loaded, false otherwise
   */
  public boolean LoadURI(URI rURI)
  {
    // Java Sound reads the media from the URI (so the server is asked for it) into a clip. Where it
    // can't read the format or there is no audio line, the load fails and OnLoadURI posts event
    // 18041.
    boolean bLoaded = false;
    
    if(rURI != null)
    {
      // The URL is printed only when the debug flag is on and the URI is not null.
      if(DEBUG_SHOW_MEDIA_URL)
        System.out.printf("MediaURL: %s\r\n", rURI.toString());
      
      Destroy();
      // One request: handed a URL, Java Sound would fetch it again for each file reader it tries.
      try(InputStream rIn = new BufferedInputStream(rURI.toURL().openStream());
          AudioInputStream rStream = AudioSystem.getAudioInputStream(rIn))
      {
        Clip rClip = AudioSystem.getClip();
        rClip.open(rStream);
        m_rClip = rClip;
        bLoaded = true;
      }
      catch(Exception e)
      {
        System.out.println("Error loading media: " + e);
      }
    }
    
    return bLoaded;
  }
  
  /**
   * Tell provider to start playing
   */
  public void Play()
  {
    if(m_rClip != null)
      m_rClip.start();
  }
  
  /**
   * Tell provider to pause
   */
  public void Pause()
  {
    if(m_rClip != null)
      m_rClip.stop();
  }  
  
  /**
   * Set the current media position based on the given parameters
   *  
   * @param nPercentage Position as a percentage
   * @param dPercentRange Percentage range
   */
  public void SetMediaTime(int nPercentage, double dPercentRange)
  {
    if(m_rClip != null)
      m_rClip.setMicrosecondPosition((long)(m_rClip.getMicrosecondLength() * nPercentage / dPercentRange));
  }
  
  /**
   * Tell provider to stop playing
   */
  public void Stop()
  {
    Pause();
    SetMediaTime(0, 1);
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
    // Times are in seconds; with no clip loaded the getters return false or 0.
    boolean bIsPlaying = m_rClip != null && m_rClip.isRunning();
        
    return bIsPlaying;
  }
  
  /**
   * Returns the current media position
   * 
   * @return Returns the current media position
   */
  public double GetMediaTime()
  {
    double dMediaTime = m_rClip != null ? m_rClip.getMicrosecondPosition() / 1e6 : 0;
    
    return dMediaTime;
  }
  
  /**
   * Return the duration of source file
   * 
   * @return Returns the duration of source file
   */
  public double GetDuration()
  {
    double dDuration = m_rClip != null ? m_rClip.getMicrosecondLength() / 1e6 : 0;
    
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
    boolean bHasSource = m_rClip != null && m_rClip.isOpen();
    
    return bHasSource;
  }
}
