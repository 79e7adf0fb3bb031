/*
 * Connects the application framework to the applet that hosts it. The constructor stores the
 * applet, has it start its communication thread and detect the browser, and only then builds the
 * main window. Dialog-modality, JavaScript-access and browser-info messages are forwarded to the
 * applet after the base handling runs. Main-window teardown and drag-and-drop settings also defer
 * to the applet.
 */
package com.zenbelio.ui.applet;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CContainerAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAllowJSObjectMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CDialogModalityMsg;
import com.zenbelio.messages.CFetchBrowserInfoMsg;
import com.zenbelio.ui.CRhinoApp;

import java.io.File;

import javax.swing.JMenu;

public abstract class CRhinoAppletApp extends CRhinoApp {
  
  public static final String APP_NAME = "ZenbeLio Applet";

  private CRhinoApplet m_rApplet;
  
  
  public CRhinoAppletApp(String sAppName, String[] asArguments, CRhinoApplet rApplet) {

    // The same key 1L is looked up by GET_RHINO_APP, so the lookup finds this instance.
    super(1L, sAppName, asArguments);
    _CRhinoAppletApp(rApplet);
    
  }


  private void _CRhinoAppletApp(CRhinoApplet rApplet) {

    m_rApplet = rApplet;

    // Runs before InitMainWnd, so the communication thread and the OS and browser fields are
    // already set when the main window is built.
    if ( GetApplet() != null ) {
      GetApplet().InitCommunicationThread();
    }

    InitMainWnd();
    
  }

  
  @Override
  public boolean IsAppletApp() {
    return true;
  }

  
  public static CRhinoAppletApp GET_RHINO_APP() {
    
    CAttr rAttr = FindGlobalAttr(1L);
    CRhinoAppletApp rApp = null;
    // Yields null when nothing is registered under the key or the object found is not an applet
    // application.
    if ( rAttr instanceof CRhinoAppletApp  ) {
      rApp = (CRhinoAppletApp)rAttr;          
    }    
    
    if ( rApp == null ) {
      assert( rApp == null );
      if ( DEBUG ) {
        System.out.println("CRhinoApplet.GET_RHINO_APPLET_APP is null");
      }
    }
    
    return rApp;
    
  }  
    
  
  @Override 
  protected CContainerAttr CreateMainWndAttr() {
    CContainerAttr rRet = new CContainerAttr();
    rRet.SetContainer( new CRhinoAppletMainWnd() );
    return rRet;  
  }


  @Override 
  public CRhinoAppletMainWnd GetMainWnd() {
    return (CRhinoAppletMainWnd)super.GetMainWnd();      
  }


  protected CDebugLog CreateDebugLog() {
    String sDebugLogPath = ".\\DebugLog.html";
    // Makes the relative path use the platform's separator, for example "./DebugLog.html" on
    // Unix-like systems.
    sDebugLogPath = sDebugLogPath.replace('\\', File.separatorChar);
    return new CDebugLog("Sidecar Application - Debug Log", true, 1, sDebugLogPath, System.out);
  }

  
  public void LayoutThemeMenu(JMenu rMenu) {    
  }


  public void OnExit() {

    // The superclass's OnExit is deliberately not called for the applet.
    if ( DEBUG )    
      CDebugLog.ASSERT( CRhinoAppletApp.class.getName(), 
                        CDebugLog.GetLineNumber(), 
                        "OnExit is not supported." );
    
  }


  public void OnCloseMainWnd() {
  }
  
  
  /**
   * Called from the applet's stop handler on the event dispatch thread.
   */
  public void OnShutdown() {
    ExitApp();
  }


  public CRhinoApplet GetApplet() {
    return m_rApplet;
  }


  public void OnMessage(CAttrMsg rMsg) {
    
    // The base handling runs first; for the three IDs below, each message is cast to the type its
    // handler expects, and nothing is forwarded without an applet.
    super.OnMessage(rMsg);

    if ( rMsg != null ) {
      
      switch ( rMsg.GetMsgID() ) {
      
        case 8001:
          
          CDialogModalityMsg rDlgMsg = (CDialogModalityMsg)rMsg;
          
          if ( GetApplet() != null ) {
            GetApplet().OnFetchDlgModalityType(rDlgMsg);
          }
          break;
          
        case 8002:
          
          CAllowJSObjectMsg rAllowMsg = (CAllowJSObjectMsg)rMsg;
          
          if ( GetApplet() != null ) {
            GetApplet().SetAllowJSObject( rAllowMsg.GetAllowJSObject() );
          }
          
          break;
          
        case 8003:
          
          CFetchBrowserInfoMsg rFetchMsg = (CFetchBrowserInfoMsg)rMsg;
          
          if ( GetApplet() != null ) {
            GetApplet().OnFetchBrowserInfo(rFetchMsg);
          }
          break;
          
        default:
      
      }
      
    }
    
  }  
  
  
  @Override
  protected boolean GetAlwaysFetchCenterPoint() {
    return false;    
  }  


  @Override
  protected void DestroyMainWnd() {
    // Takes the main window out of the applet container before the base class destroys it.
    if ( GetApplet() != null ) {
      GetApplet().RemoveMainWnd();      
    }
    super.DestroyMainWnd();
  }
  

  @Override
  public boolean AllowDragDropStringFlavors() {
    boolean bAllowDragDropStringFlavors = super.AllowDragDropStringFlavors();
    if ( GetApplet() != null ) {
      // When an applet is present, its answer replaces the base value; CRhinoApplet itself answers
      // false.
      bAllowDragDropStringFlavors = GetApplet().AllowDragDropStringFlavors();
    }
    return bAllowDragDropStringFlavors;
  }
  
}
