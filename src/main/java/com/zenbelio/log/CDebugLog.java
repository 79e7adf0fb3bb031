/*
 * Sends debug messages one of two ways. The static upper-case helpers pass each message to the
 * CRhinoApp instance from GET_RHINO_APP when one exists. Otherwise, and only while DEBUG is set,
 * they pass it to a single java.util.logging Logger shared under one fixed name. The mixed-case
 * instance methods write the same kinds of message into this log through the inherited Log call,
 * each kind with its own text colour and a black timestamp. Assert and Exception can also open a
 * warning dialog. FormatAssert and FormatException give the static logger fallback and the
 * instance methods the same line layout.
 */
package com.zenbelio.log;

import com.zenbelio.ui.CRhinoApp;

import java.awt.Color;
import java.io.PrintStream;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class CDebugLog extends CLog
{
    /**
     * Name under which Logger.getLogger keeps one shared logger, so every static fallback in this
     * class writes to the same Logger object.
     */
    private static final String GLOBAL_DEBUG_LOGGER = "GlobalRhinoDebugger";


    public CDebugLog(String sDescription, boolean bClearLog, int nFormat, String sAbsFile, PrintStream outStream)
    {
        super(sDescription, bClearLog, nFormat, sAbsFile, outStream);
    }
    
    public static Logger GetGlobalDebugLogger()
    {
        return Logger.getLogger(GLOBAL_DEBUG_LOGGER);
    }


    /**
     * Returns the caller's source line as a string, or "N/A" when none can be found. On common
     * JVMs, element 0 of the thread's stack trace is getStackTrace itself and element 1 is this
     * method, so element 2 is the method that called GetLineNumber. Integer.toString never gives
     * null or empty, so the later branches run only when the trace has fewer than three elements;
     * a negative line number for an unknown or native frame is returned as that number.
     */
    public static String GetLineNumber()
    {
        String   sLineNum = null;
        
        if((Thread.currentThread() != null) && (Thread.currentThread().getStackTrace() != null) && (Thread.currentThread().getStackTrace().length >= 3))
            sLineNum = Integer.toString(Thread.currentThread().getStackTrace()[2].getLineNumber());
        
        if((sLineNum == null) || sLineNum.isEmpty())
        {
            // fall back to the stack trace of a freshly created exception
            Exception rEx = new Exception();
            // Element 0 here is the frame in which the exception was created, which is this method
            // itself.
            if((rEx != null) && (rEx.getStackTrace() != null) && (rEx.getStackTrace().length >= 1))
                sLineNum = Integer.toString(rEx.getStackTrace()[0].getLineNumber());
        }
        
        if((sLineNum == null) || sLineNum.isEmpty())
            sLineNum = "N/A";
        
        return sLineNum;
    }

    /**
     * Builds the single-line assert text; for example, class CFoo, line "42" and message "bad"
     * give "ASSERT: (CFoo, 42) - bad".
     */
    public static String FormatAssert(String sClassName, String sLineNumber, String sMsg)
    {
        return String.format("ASSERT: (%s, %s) - %s", sClassName, sLineNumber, sMsg);
    }
    
    public static void ASSERT(String sClassName, String sLineNumber, String sMsg)
    {
        ASSERT(sClassName, sLineNumber, sMsg, false);
    }
    
    /**
     * When a CRhinoApp instance exists, it alone receives the assert, including the dialog flag.
     * Without one, the message goes to the shared logger at SEVERE only if DEBUG is set;
     * bShowMsgBox is then ignored and no dialog appears.
     */
    public static void ASSERT(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
        {
            CRhinoApp.GET_RHINO_APP().Debug_Assert(sClassName, sLineNumber, sMsg, bShowMsgBox);
        }
        else if(DEBUG)
        {
            GetGlobalDebugLogger().severe(FormatAssert(sClassName, sLineNumber, sMsg));
        }
    }
    
    /**
     * Writes the assert line in red with a timestamp. The dialog repeats class, line and message
     * on separate CR LF lines, has no parent component, and blocks the calling thread until it is
     * dismissed.
     */
    public void Assert(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox)
    {
        String sText = FormatAssert(sClassName, sLineNumber, sMsg);
        
        Log(sText, true, Color.RED, Color.BLACK);
        
        if(bShowMsgBox)
        {
            sText = String.format("ASSERT triggered!\r\n\r\nClass:  %s\r\nLine Number:  %s\r\n\r\n%s", sClassName, sLineNumber, sMsg);
            JOptionPane.showMessageDialog(null, sText, "ASSERTION", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    
    
    public static String FormatException(String sClassName, String sLineNumber, String sMsg)
    {
        return String.format("EXCEPTION: (%s, %s) - %s", sClassName, sLineNumber, sMsg);
    }
    
    /**
     * Same routing as ASSERT, except that the logger fallback records at WARNING rather than
     * SEVERE.
     */
    public static void EXCEPTION(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
        {
            CRhinoApp.GET_RHINO_APP().Debug_Exception(sClassName, sLineNumber, sMsg, bShowMsgBox);
        }
        else if(DEBUG)
        {
            GetGlobalDebugLogger().warning(FormatException(sClassName, sLineNumber, sMsg));
        }
    }
    
    /**
     * Mirrors Assert with the EXCEPTION prefix and a magenta line.
     */
    public void Exception(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox)
    {
        String sText = FormatException(sClassName, sLineNumber, sMsg);
        
        Log(sText, true, Color.MAGENTA, Color.BLACK);
        
        if(bShowMsgBox)
        {
            sText = String.format("EXCEPTION triggered!\r\n\r\nClass:  %s\r\nLine Number:  %s\r\n\r\n%s", sClassName, sLineNumber, sMsg);
            JOptionPane.showMessageDialog(null, sText, "EXCEPTION", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    public static void INFO(String sMsg)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Info(sMsg);
        else if(DEBUG)
            GetGlobalDebugLogger().info(sMsg);
    }
    
    /**
     * Orange text; the timestamp is always included.
     */
    public void Info(String sMsg)
    {
        Log(sMsg, true, Color.ORANGE, Color.BLACK);
    }
    
    
    
    
    /**
     * The fallback uses Logger.entering, which records at FINER. Under the default logging
     * configuration FINER records are not shown, so this output appears only when the logger and
     * its handlers allow a finer level.
     */
    public static void ENTERING(String sSourceClass, String sSourceMethod)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Entering(sSourceClass, sSourceMethod);
        else if(DEBUG)
            GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod);
    }
    
    public static void ENTERING(String sSourceClass, String sSourceMethod, Object rFromObject)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Entering(sSourceClass, sSourceMethod, rFromObject);
        else if(DEBUG)
            GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod, rFromObject);
    }
    
    public static void ENTERING(String sSourceClass, String sSourceMethod, Object[] arFromObjects)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Entering(sSourceClass, sSourceMethod, arFromObjects);
        else if(DEBUG)
            GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod, arFromObjects);
    }
    
    public void Entering(String sSourceClass, String sSourceMethod)
    {
        String  sText = String.format("Entering: %s.%s -->", sSourceClass, sSourceMethod);
        
        Log(sText, true, Color.LIGHT_GRAY, Color.BLACK);
    }
    
    /**
     * The object argument is not written; the line is the same as the two-argument form.
     */
    public void Entering(String sSourceClass, String sSourceMethod, Object rFromObject)
    {
        this.Entering(sSourceClass, sSourceMethod);
    }
    
    public void Entering(String sSourceClass, String sSourceMethod, Object[] arFromObjects)
    {
        this.Entering(sSourceClass, sSourceMethod);
    }
    
    
    
    
    /**
     * Logger.exiting also records at FINER, so the same visibility rule as ENTERING applies.
     */
    public static void EXITING(String sSourceClass, String sSourceMethod)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Exiting(sSourceClass, sSourceMethod);
        else if(DEBUG)
            GetGlobalDebugLogger().exiting(sSourceClass, sSourceMethod);
    }
    
    public void Exiting(String sSourceClass, String sSourceMethod)
    {
        String  sText = String.format("Exiting: %s.%s <--", sSourceClass, sSourceMethod);
        
        Log(sText, true, Color.LIGHT_GRAY, Color.BLACK);
    }
    
    public static void EXITING(String sSourceClass, String sSourceMethod, Object rFromObject)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Exiting(sSourceClass, sSourceMethod, rFromObject);
        else if(DEBUG)
            GetGlobalDebugLogger().exiting(sSourceClass, sSourceMethod, rFromObject);
    }
    
    /**
     * The object argument is not written; the output matches the two-argument Exiting.
     */
    public void Exiting(String sSourceClass, String sSourceMethod, Object rFromObject)
    {
        this.Exiting(sSourceClass, sSourceMethod);
    }
    
    
    
    
    /**
     * TRACE falls back to FINER and TRACE1 to FINE, so TRACE1 messages survive a less verbose
     * logger setting. Both instance forms log in the same grey.
     */
    public static void TRACE(String sMsg)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Trace(sMsg);
        else if(DEBUG)
            GetGlobalDebugLogger().finer(sMsg);
    }
    
    public void Trace(String sMsg)
    {
        Log(sMsg, true, Color.GRAY, Color.BLACK);
    }
    
    
    
    
    public static void TRACE1(String sMsg)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Trace1(sMsg);
        else if(DEBUG)
            GetGlobalDebugLogger().fine(sMsg);
    }
    
    public void Trace1(String sMsg)
    {
        Log(sMsg, true, Color.GRAY, Color.BLACK);
    }
    
    
    
    
    /**
     * Instance warnings share their magenta colour with Exception lines.
     */
    public static void WARNING(String sMsg)
    {
        if(CRhinoApp.GET_RHINO_APP() != null)
            CRhinoApp.GET_RHINO_APP().Debug_Warning(sMsg);
        else if(DEBUG)
            GetGlobalDebugLogger().warning(sMsg);
    }
    
    public void Warning(String sMsg)
    {
        Log(sMsg, true, Color.MAGENTA, Color.BLACK);
    }
}
