/*
 * Hosts a Swing application inside a browser applet and maps the applet lifecycle onto it. init
 * reads the startup parameters, and start creates the application and adds its main window, both
 * on the event dispatch thread. The application's constructor calls back into
 * InitCommunicationThread, which creates the browser communication thread and then detects the OS
 * and browser through it. stop shuts down the thread and the application, and destroy releases
 * them. While the applet is started, a static field exposes it to the rest of the program.
 */
package com.zenbelio.ui.applet;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.messages.CDialogModalityMsg;
import com.zenbelio.messages.CFetchBrowserInfoMsg;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Dialog;
import java.util.LinkedHashMap;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public abstract class CRhinoApplet extends JApplet {
  
  public enum OS { UNKNOWN, WINDOWS, NIX, MAC }    
  public enum BROWSER { UNKNOWN, IE, FIREFOX, CHROME, SAFARI, OPERA }
  
  public static boolean DEBUG = CAttr.DEBUG;
  public static boolean DEBUG_APPLET_FUNCS = DEBUG && false;  
  public static boolean DEBUG_PARMS = DEBUG && false;
  public static boolean DEBUG_USER_AGENT = DEBUG && false;
  public static boolean DEBUG_ATTACH = DEBUG && false;

  /**
   * Reference-counted by SetAllowJSObject together with m_nAllowJSObjectCount; it starts true with
   * a count of zero.
   */
  private boolean m_bAllowJSObject = true;
  private int m_nAllowJSObjectCount = 0;
  private LinkedHashMap<String, String> m_asParms;
  private CRhinoAppletApp m_App;  
  protected OS m_OS = OS.UNKNOWN;
  protected BROWSER m_Browser = BROWSER.UNKNOWN;
  protected boolean m_bIsMicrosoftBrowser;
  protected CRhinoAppletCommThread m_tCommunicationThread;
  

  public CRhinoApplet() {
    m_asParms = new LinkedHashMap<String, String>();
  }


  @Override
  public void init() { 

    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Entering:  %s.init -->\r\n", CRhinoApplet.class.getName());
    }
    
    super.init();

    // Run the applet initialization on the event dispatch thread.
    try {
      // invokeAndWait blocks, so the parameters are in place before init returns; an exception
      // thrown inside OnAppletInit is only printed when DEBUG is set.
      SwingUtilities.invokeAndWait( new Runnable() {
        public void run() {
          OnAppletInit();
        }        
      });
    } 
    catch(Exception e) {
      if ( DEBUG )
        System.out.printf("%s.start = catch exception | %s\r\n", CRhinoApplet.class.getName(), e.getMessage());
    }
    
    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Exiting:  %s.init <--\r\n", CRhinoApplet.class.getName());
    }
    
  }

  
  @Override
  public void start() {

    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Entering:  %s.start -->\r\n", CRhinoApplet.class.getName());
    }

    super.start();
    
    // Published before OnAppletStart, so code run while the application is being created can
    // already reach this applet through GET_RHINO_APPLET.
    CRhinoApplet.m_Applet = this;
    
    // Create the application on the event dispatch thread.
    try {
      SwingUtilities.invokeAndWait( new Runnable() {
        public void run() {
          OnAppletStart();
        }        
      });
    } 
    catch(Exception e) {
      if ( DEBUG )
        System.out.printf("%s.start = catch exception | %s\r\n", CRhinoApplet.class.getName(), e.getMessage());
    }

    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Exiting:  %s.start <--\r\n", CRhinoApplet.class.getName());
    }
  } 

  
  @Override  
  public void stop() {

    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Entering:  %s.stop -->\r\n", CRhinoApplet.class.getName());
    }

    try {
      SwingUtilities.invokeAndWait( new Runnable() {
        public void run() {
          OnAppletStop();
        }                
      });
    }     
    catch(Exception e) {
      if ( DEBUG )
        System.out.printf("%s.stop = catch exception | %s\r\n", CRhinoApplet.class.getName(), e.getMessage());
    }

    // Cleared only after OnAppletStop has finished, so shutdown code can still find the applet.
    m_Applet = null;
    
    super.stop();
    
    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Exiting:  %s.stop <--\r\n", CRhinoApplet.class.getName());
    }
    
  }  


  @Override
  public void destroy() {

    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Entering:  %s.destroy -->\r\n", CRhinoApplet.class.getName());
    }
    
    // Each resource is released and its reference dropped before super.destroy, so a second call
    // finds only nulls and does nothing.
    if ( m_tCommunicationThread != null ) {
      m_tCommunicationThread.Destroy();
    }    
    m_tCommunicationThread = null;
    
    if ( m_asParms != null )
      m_asParms.clear();
    m_asParms = null;
    
    if ( m_App != null ) {  
      m_App.Destroy();
    }
    m_App = null;      
    
    super.destroy();

    if ( DEBUG_APPLET_FUNCS ) {
      System.out.printf("Exiting:  %s.destroy <--\r\n", CRhinoApplet.class.getName());
    }

  }

  
  protected void OnAppletInit() { 
    if ( DEBUG_ATTACH )
      JOptionPane.showMessageDialog(null, "Attach debugger.");
    InitParameters();
  }


  /**
   * Fills m_OS, m_Browser and m_bIsMicrosoftBrowser from the browser's user agent and app name.
   * For example, "mozilla/5.0 (windows nt 10.0) ... chrome/... safari/..." gives WINDOWS and
   * CHROME. With no communication thread the user agent is null, so the OS comes from the local
   * file system and the browser stays UNKNOWN.
   */
  protected void InitOSAndBrowser() {

    m_OS = OS.UNKNOWN;
    m_Browser = BROWSER.UNKNOWN;
    
    String sUserAgent = GetUserAgent();    
    if ( (sUserAgent != null) && !sUserAgent.isEmpty() ) {
      
      sUserAgent = sUserAgent.toLowerCase();
      if ( DEBUG_USER_AGENT )
        System.out.println("User-Agent: " + sUserAgent);
     
      // Check for running on MAC.
      
      if ( sUserAgent.indexOf("macintosh") >= 0 ) {        
        m_OS = OS.MAC;
      }
      else if ( sUserAgent.indexOf("linux") >= 0 ) {
        m_OS = OS.NIX;
      }
      else if ( sUserAgent.indexOf("windows") >= 0 ) {
        m_OS = OS.WINDOWS;
      }
      
      // Check for running on particular browser.
      // Check in order in which certain browsers use the name of another browser in their user-agent string (e.x. Chrome contains safari)
      
      if ( sUserAgent.indexOf("chrome") >= 0 ) {
        m_Browser = BROWSER.CHROME;   
      }
      else if ( sUserAgent.indexOf("safari") >= 0 ) {
        m_Browser = BROWSER.SAFARI;   
      }
      else if ( sUserAgent.indexOf("opera") >= 0 ) {
        m_Browser = BROWSER.OPERA;   
      }
      else if ( sUserAgent.indexOf("firefox") >= 0 ) {
        m_Browser = BROWSER.FIREFOX;   
      }
      else if ( sUserAgent.indexOf("msie") >= 0 ) {
        m_Browser = BROWSER.IE;   
      }              
      
    }
    else {
      // Could not query the operating system, or browser
      // so just write down what *the Applet thinks it is running on*.
      CLocalFileSystem lfs = CLocalFileSystem.GetLocalFileSystem();
      if ( lfs != null ) {
        if ( lfs.IsMac() ) {
          m_OS = OS.MAC;
        }
        else if ( lfs.IsNIX() ) {
          m_OS = OS.NIX;
        }
        else if( lfs.IsWindows() ) {
          m_OS = OS.WINDOWS;
        }
      }      
    }

    // Check for running on Microsoft browser.
    
    m_bIsMicrosoftBrowser = false;
    String sAppName = GetAppName();
    if ( (sAppName != null) && !sAppName.isEmpty() ) {
      sAppName = sAppName.toLowerCase();
      if ( sAppName.indexOf("microsoft") >= 0 ) {
        m_bIsMicrosoftBrowser = true;
      }
    }

  }


  
  /**
   * The thread must be assigned before InitOSAndBrowser runs, because GetUserAgent and GetAppName
   * return null while it is unset.
   */
  public void InitCommunicationThread() {
    m_tCommunicationThread = CreateCommunicationThread();
    InitOSAndBrowser();
  }

  
  /**
   * CreateApp is where the subclass builds its application, and that constructor calls
   * InitCommunicationThread. A missing application or main window is only reported when DEBUG is
   * set; the applet is then left without content.
   */
  protected void OnAppletStart() {

    // Instantiate the applet interface object.        
    m_App = CreateApp();    
    if ( m_App != null ) {
      if ( m_App.GetMainWnd() != null ) {
        add(m_App.GetMainWnd());
      }
      else {
        if ( DEBUG ) {
          System.out.println("Programming error: No Main Window is defined!"); 
        }
      }

      if ( m_App.GetMainWnd() != null ) {
        m_App.GetMainWnd().setVisible(true);
        m_App.GetMainWnd().invalidate();
        m_App.GetMainWnd().repaint();
      }
    }
    else {
      if ( DEBUG ) {
        System.out.println("ASSERT:  Programming error, m_App is NULL");
      }
    }

  }

  protected CRhinoAppletCommThread CreateCommunicationThread() {
    return new CRhinoAppletCommThread(this, CRhinoApp.GET_RHINO_APP()); 
  }
  
  /**
   * Dereferences m_App without a check, so it may only be called while an application is set.
   */
  public void RemoveMainWnd() {
    if (m_App.GetMainWnd() != null) {
      remove(m_App.GetMainWnd());
    }
  }

  /**
   * The stored parameters are dropped as well, so GetParam returns null after stop and AddParam
   * stores nothing.
   */
  protected void OnAppletStop() {

    if ( m_tCommunicationThread != null ) {
      m_tCommunicationThread.PostQuit();
    }    
    
    if ( m_App != null ) {
      m_App.OnShutdown();
    }
    
    m_asParms = null;
    m_App = null;
    
  }
  
  protected abstract CRhinoAppletApp CreateApp();

  
  protected String [] GetExpectedStartupParameters() {

    // The trailing null is skipped by InitParameters; subclasses can return their own keys, and
    // null or empty entries are ignored there.
    String [] asKeys = { "-debug", "-FutureFeatures", null };
    return asKeys;

  }
  
  
  private void InitParameters() {

    String [] asKeys = GetExpectedStartupParameters();    
    for ( int nIdx = 0; nIdx < asKeys.length; nIdx++ ) {
      
      String sKey = asKeys[nIdx];
      if ( (sKey == null) || sKey.isEmpty() )
        continue;
      
      // getParameter yields null for a parameter missing from the page, and that null is stored
      // and passed on as the value.
      String sVal = getParameter(sKey);
      AddParam(sKey, sVal);
      InitParameter(sKey, sVal);
      
      
      if ( DEBUG_PARMS ) {
        System.out.printf("<param name=\"%s\" value=\"%s\">\r\n", sKey, sVal);
      }
      
    }
    
  }

  protected void InitParameter(String sKey, String sVal) {

    if ( (sKey != null) && !sKey.isEmpty() ) {

      if ( sKey.equals("-debug") ) {
        // The key and value are joined into one argument such as "-debug,true". A missing value
        // gives "-debug,null".
        String sFmt = String.format("%s,%s", sKey, sVal);
        String [] asArguments = { sFmt };        
        CAttr.InitDebugFlag(asArguments);
      }
      else if ( sKey.equals("-FutureFeatures") ) {
        String sFmt = String.format("%s,%s", sKey, sVal);
        String [] asArguments = { sFmt };        
        CAttr.InitFutureFeatureFlag(asArguments);
      }
      
    }

  }
  
  protected void AddParam(String sKey, String sValue) {

    // A null or empty key is ignored, and a repeated key replaces the earlier value but keeps its
    // first insertion position.
    if ( (m_asParms != null) && (sKey != null) && !sKey.isEmpty() ) {
      m_asParms.put(sKey, sValue);
    }
    
  }


  protected String GetParam(String sKey) {

    String sVal = null;
    
    if ( m_asParms != null ) {
      sVal = m_asParms.get(sKey);
    }
    
    return sVal;
    
  }


  /**
   * The main window is hidden before the applet is hidden and shown after the applet is shown.
   */
  @Override
  public void setVisible(boolean bIsVisible) {

    // Hide the main window before the applet, show it after the applet.
    
    if ( !bIsVisible && (m_App != null) && (m_App.GetMainWnd() != null) ) {
      m_App.GetMainWnd().setVisible(bIsVisible);
    }

    super.setVisible(bIsVisible);
    
    if ( bIsVisible && (m_App !=  null) && (m_App.GetMainWnd() != null) ) {
      m_App.GetMainWnd().setVisible(bIsVisible);
    }
    
  }


  public boolean IsMacintoshOS() {
    return ( m_OS == OS.MAC );
  }

  public boolean IsInternetExplorerBrowser() {
    return ( m_Browser == BROWSER.IE );
  }

  
  public boolean IsOperaBrowser() {    
    return ( m_Browser == BROWSER.OPERA );
  }

  
  public boolean IsChromeBrowser() {    
    return ( m_Browser == BROWSER.CHROME );
  }

  
  public boolean IsSafariBrowser() {    
    return ( m_Browser == BROWSER.SAFARI );
  }
  
  
  public boolean IsFirefoxBrowser() {
    return ( m_Browser == BROWSER.FIREFOX );
  }


  public boolean IsMicrosoftBrowser() {
    return m_bIsMicrosoftBrowser;
  }


  /**
   * A zero or negative layout width, for example before the applet is laid out, is replaced by the
   * width the browser reports.
   */
  public int getWidth() {

    int nWidth = super.getWidth();
    
    if ( nWidth < 1 ) {
      nWidth = GetClientWidth();
    }
    
    return nWidth;
    
  }
  
  public void OnFetchDlgModalityType(CDialogModalityMsg rMsg) {

    if ( rMsg != null ) {
      
      // Dialogs shown by the applet are document modal.
      Dialog.ModalityType nDlgType = Dialog.ModalityType.DOCUMENT_MODAL;    
      
      rMsg.SetModalityType(nDlgType);

    }
    
  }

  
  public boolean GetSupportsFileExplorerDragDrop() {
    return false;
  }


  public boolean AllowDragDropStringFlavors() {
    return false;
  }  


  /**
   * Only the first true call changes the flag, and only the false call that brings the count back
   * to zero clears it. For example, true, true, false leaves the count at 1 and the flag true; a
   * second false brings the count to 0 and the flag to false.
   */
  public void SetAllowJSObject(boolean bAllowJSObject) {

    if ( bAllowJSObject ) {

      m_nAllowJSObjectCount++;

      if ( m_nAllowJSObjectCount == 1 )
        m_bAllowJSObject = bAllowJSObject;
      else {
        if ( DEBUG && (m_nAllowJSObjectCount > 1) ) {
          System.out.println("AllowJSObject > 1");
        }
      }

    }
    else {
      
      m_nAllowJSObjectCount--;
      if ( m_nAllowJSObjectCount == 0 )
        m_bAllowJSObject = bAllowJSObject;
      
    }
    
  }        


  public boolean GetAllowJSObject() {
    return m_bAllowJSObject;
  }


  protected CRhinoAppletCommThread GetCommunicationThread() {
    return m_tCommunicationThread;
  }
  
  
  public String GetUserAgent() {
    
    String sUserAgent = null;
    
    if ( GetCommunicationThread() != null ) {
      sUserAgent = GetCommunicationThread().SendGetUserAgent();      
    }
    
    return sUserAgent;
    
  }

  
  public String GetAppName() {
    
    String sAppName = null;
    
    if ( GetCommunicationThread() != null ) {
      sAppName = GetCommunicationThread().SendGetAppName(); 
    }
    
    return sAppName;
    
  }


  public int GetClientWidth() {
    
    // Fall back to the applet's own width when the browser reports none.

    int nWidth = super.getWidth();
    
    if ( GetCommunicationThread() != null ) {
    
      // A null reply keeps the applet's own width. For example, with a layout width of 0 and a
      // browser reply of 800, the result is 800.
      Integer rClientWidth = GetCommunicationThread().SendGetClientWidth();
      if ( rClientWidth != null ) {
        nWidth = rClientWidth;        
      }
      
    }
    
    return nWidth;
    
  }

  
  public int GetClientHeight() {

    int nHeight = super.getHeight();
    
    if ( GetCommunicationThread() != null ) {
    
      Integer rClientHeight = GetCommunicationThread().SendGetClientHeight();
      if ( rClientHeight != null ) {
        nHeight = rClientHeight;        
      }
      
    }
    
    return nHeight;
    
  }


  /**
   * Reports UNKNOWN for both fields until InitOSAndBrowser has run.
   */
  public void OnFetchBrowserInfo(CFetchBrowserInfoMsg rMsg) {

    if ( rMsg != null ) {
      rMsg.SetOS(m_OS);
      rMsg.SetBrowser(m_Browser);
    }
    
  }


  // The currently started applet.
  
  private static CRhinoApplet m_Applet;

  
  /**
   * Returns null before start and after stop.
   */
  public static CRhinoApplet GET_RHINO_APPLET() {
    return m_Applet;
  }  
  
}
