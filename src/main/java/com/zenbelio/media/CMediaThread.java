package com.zenbelio.media;

import com.zenbelio.base.threads.CWorkerThread;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Media player thread
 *
 */
public class CMediaThread extends CWorkerThread 
{
  /**
   * Default name of the media thread
   */
  public static final String THREAD_NAME_GENERAL = "MediaThread";
  
  /**
   * Main entry point for testing 
   * 
   * @param asArguments Input parameters
   */
  public static void main(final String[] asArguments) 
  {
    // Test entry point; the Swing work runs on the event dispatch thread.
    SwingUtilities.invokeLater(new Runnable() 
    {
      @Override
      public void run() 
      {
        JFrame frame = new JFrame();
        CRhinoMediaPlayer player = null;
        player = new CRhinoMediaPlayer();
        
        URI uri = null;
        File fTemp = null;
        fTemp = new File("C:\\Temp_2\\JMC\\BigBuckBunny.flv");
        if(fTemp != null)
          uri = fTemp.toURI();
        
        // The thread is started before the load message is posted, so the message is queued to a
        // running worker.
        CMediaThread thread = new CMediaThread(frame, THREAD_NAME_GENERAL);
        thread.start();
        
        thread.PostLoadURI(frame, player, uri, false);
        
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        
        // The listener needs a final reference, so the player is captured through this copy.
        final CRhinoMediaPlayer finalPlayer = player;
        frame.addWindowListener(new WindowAdapter() 
        {
          @Override
          public void windowClosing(WindowEvent event) 
          {
            // The player is released when the window closes, before EXIT_ON_CLOSE ends the
            // process.
            finalPlayer.Destroy();
          }
        });
        
        frame.add(player, BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
      }
    });
  }
  
  /**
   * Constructor
   * 
   * @param rcEventSource The object that will be used to send event messages triggered by this thread
   * @param sThreadName Name of the thread
   */
  public CMediaThread(Component rcEventSource, String sThreadName)
  {
    super(rcEventSource, sThreadName);
        
    InitVars();
  }
  
  /**
   * Initialize member variables
   */
  private void InitVars()
  {
        
  }
  
  /**
   * Tell the player for the given <code>Object</code> to
   * load the URI
   * 
   * @param rSource Source of the request
   * @param rPlayer Player to load the URI into
   * @param rURI URI to load
   * @param bPlayWhenLoaded Whether to play the media once loaded
   * @return Returns true if the message was posted
   */
  public boolean PostLoadURI(Object rSource, CRhinoMediaPlayer rPlayer, URI rURI, boolean bPlayWhenLoaded)
  {
    boolean bRet = false;
    
    // The message is tied to this thread. The null check cannot fail after new, so every method
    // that posts returns true.
    CMediaThreadMsg msg = new CMediaThreadMsg(this, CMediaThreadMsg.ID_MSG_MEDIA_LOAD_URI, rSource);
    if(msg != null)
    {
      msg.SetPlayer(rPlayer);
      msg.SetURI(rURI);
      msg.SetPlayWhenLoaded(bPlayWhenLoaded);
      
      // Posting only queues the message; the load happens later on this worker thread, and its
      // result comes back as an event.
      PostMessage(msg);
      
      bRet = true;
    }
    
    return bRet;
  }

  /**
   * Tell the player for the given <code>Object</code> to
   * play the loaded URI
   * 
   * @param rSource Source of the request
   * @param rPlayer Player to start
   * @return Returns true if the message was posted
   */
  public boolean PostPlay(Object rSource, CRhinoMediaPlayer rPlayer)
  {
    boolean bRet = false;
    
    CMediaThreadMsg msg = new CMediaThreadMsg(this, CMediaThreadMsg.ID_MSG_MEDIA_PLAY, rSource);
    if(msg != null)
    {
      msg.SetPlayer(rPlayer);
      
      PostMessage(msg);
      
      bRet = true;
    }
    
    return bRet;
  }
  
  /**
   * Tell the player for the given <code>Object</code> to
   * stop playing the URI
   * 
   * @param rSource Source of the request
   * @param rPlayer Player to stop
   * @return Returns true if the message was posted
   */
  public boolean PostStop(Object rSource, CRhinoMediaPlayer rPlayer)
  {
    boolean bRet = false;
    
    CMediaThreadMsg msg = new CMediaThreadMsg(this, CMediaThreadMsg.ID_MSG_MEDIA_STOP, rSource);
    if(msg != null)
    {
      msg.SetPlayer(rPlayer);
      
      PostMessage(msg);
      
      bRet = true;
    }
    
    return bRet;
  }
}
