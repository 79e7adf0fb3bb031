package com.zenbelio.media;

import com.zenbelio.app.CApp;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.messages.CUIMessage;

import java.net.URI;

/**
 *  class provides media thread messages... to communicate with the media thread.
 *  the media thread is set up to do things like loading, playing, and stopping media.
 */
public class CMediaThreadMsg extends CWorkerThreadID {

    /** Message IDs
      */
    public static final int ID_MSG_MEDIA_LOAD_URI = 0x003C;
    /**
     * ProcessEvent dispatches these three IDs and ignores any other.
     */
    public static final int ID_MSG_MEDIA_PLAY     = 0x003D;
    public static final int ID_MSG_MEDIA_STOP     = 0x003E;

    /** <li/>m_rURI  - URI
      * <li/>m_rPlayer - the media player to use with this message
      */
    private CRhinoMediaPlayer m_rPlayer;
    private URI               m_rURI;
    private boolean           m_bPlayWhenLoaded; //when loading media, should the media be playing or stopped (paused) when it loads?
 
    /** Constructor
      */
    public CMediaThreadMsg(Thread tThread, int nMsgID, Object rSource) {
        super(tThread, nMsgID, rSource);
        InitVars();
    }
 
    /** Initialize
      */
    private void InitVars() {
        // By default media is loaded stopped unless SetPlayWhenLoaded(true) is called.
        m_bPlayWhenLoaded = false;
    }

    //--------------------------------------------------------------------------------------------
    
    /** get URI
      * @return URI
      */
    private URI GetURI() {
        return m_rURI;
    }
    
    /** set URI
      * @param rURI URI
      */
    public void SetURI(URI rURI) {
        m_rURI = rURI;
    }

    /** get whether to play when loaded or not
      * @return boolean true to play when loaded
      */
    public boolean GetPlayWhenLoaded() {
        return m_bPlayWhenLoaded;
    }
    
    /** set whether to play when loaded or not
      * @param bPlayWhenLoaded boolean true to play when loaded
      */
    public void SetPlayWhenLoaded(boolean bPlayWhenLoaded) {
        m_bPlayWhenLoaded = bPlayWhenLoaded;
    }    
    
    /** get the media player
      * @return media player
      */
    private CRhinoMediaPlayer GetPlayer() {
        return m_rPlayer;
    }
    
    /** Set player
      * @param rPlayer media player
      */
    public void SetPlayer(CRhinoMediaPlayer rPlayer) {
        m_rPlayer = rPlayer;
    }

    /** event hasndler when an event is received from the parent thread.
      * @override
      */
    public void ProcessEvent() {
        switch(GetMsgID()) {
            case ID_MSG_MEDIA_LOAD_URI: OnLoadURI(); break;
            case ID_MSG_MEDIA_PLAY:     OnPlay();    break;
            case ID_MSG_MEDIA_STOP:     OnStop();    break;
            default:
                break;
        }
    }

    /** Load the URI
      */
    private void OnLoadURI() {
        // With no player set, nothing happens and no event is sent.
        if (GetPlayer() != null) {
            int nEventID = 18041; //error loading URI
            // The event defaults to 18041 and becomes 18040 only when LoadURI reports true. The
            // URI is null if SetURI was never called.
            if (GetPlayer().LoadURI(GetURI())) nEventID = 18040; //URI loaded
            // The message itself travels with the event, so the receiver can read its URI and play
            // flag. If there is no app, nothing is sent.
            if (CApp.GET_APP() != null) CApp.GET_APP().NewMessage(new CUIMessage(nEventID, GetSource(), this));
        }
    }

    /** Play
      */
    private void OnPlay() {
        if (GetPlayer() != null) GetPlayer().Play();
    }

    /** Stop
      */
    private void OnStop() {
        if (GetPlayer() != null) GetPlayer().Stop();
    }    
}
