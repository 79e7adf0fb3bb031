package com.zenbelio.base.gui.frames;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps the java.util.logging logger registered under m_sName; every logging call is dropped
 * unless CBaseMainFrame.DEBUG is set, so the logger's own level only filters what gets through
 * that gate.
 */
public class CLogger
{

    //~ Instance variables ---------------------------------------------------------------------------------------------

    private String m_sAbsFileName = null;
    private String m_sName = null;
    // The logging framework keeps named loggers only weakly; this keeps ours, with its handlers and level.
    private Logger m_rLogger = null;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Standard constructor
     * @param sAbsFileName (String absolute name of the log file)
     * @param sName (String name of the log)
     */
    public CLogger(final String sAbsFileName, final String sName)
    {
        super();
        m_sAbsFileName = sAbsFileName;
        m_sName = sName;
        m_rLogger = Logger.getLogger(sName);
    }

    /**
     * Clean up
     * @param none
     * @return void
     */
    protected void finalize() throws Throwable
    {
        // Relies on finalization, which may run late or never, so callers that need the file
        // removed at a known time should call OnDestroy themselves.
        OnDestroy();
        super.finalize();
    }

    /**
     * Clean up
     * @param none
     * @return void
     */
    public void OnDestroy()
    {
        // The logger is looked up again by name on each call, so handlers added elsewhere under
        // the same name are closed here too.
        if (GetLogger() != null)
        {
            Handler[] arHandlers = GetLogger().getHandlers();
            for (int nIdx = 0; nIdx < arHandlers.length; nIdx++)
            {
                Handler rHandler = arHandlers[nIdx];
                if (rHandler != null)
                {
                    // Handlers are closed before the file is deleted because an open file handler
                    // can keep the file locked, making delete fail on some platforms.
                    rHandler.close();
                }
            }
        }
        // A null m_sAbsFileName makes the File constructor throw NullPointerException, so this
        // method requires a file name.
        File fFile = new File(m_sAbsFileName);
        if (fFile != null && fFile.exists())
        {
            // If the file is still in use, deletion is left to JVM shutdown instead of failing
            // here.
            if (!fFile.delete())
            {
                fFile.deleteOnExit();
            }
        }
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    private String GetName()
    {
        return (m_sName);
    }
    
    private Logger GetLogger()
    {
        // Logger.getLogger returns the same instance for the same name, so two CLogger objects
        // with one name share handlers and level.
        return (Logger.getLogger(GetName()));
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Finest(final String sText)
    {
        // The debug check comes first so that no logger lookup happens when debugging is off.
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().finest(sText);
        }
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Finer(final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().finer(sText);
        }
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Fine(final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().fine(sText);
        }
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Config(final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().config(sText);
        }
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Info(final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().info(sText);
        }
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Warning(final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().warning(sText);
        }
    }

    /**
     * Log text to the log
     * @param sText (String text to add to the log)
     * @return void
     */
    public void Severe(final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().severe(sText);
        }
    }

    /**
     * Log text to the log
     * @param sSource (String part of the message to add to the log)
     * @param sMethod (String part of the message to add to the log)
     * @return void
     */
    public void Entering(final String sSource, final String sMethod)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().entering(sSource,sMethod);
        }
    }

    /**
     * Log text to the log
     * @param sSource (String part of the message to add to the log)
     * @param sMethod (String part of the message to add to the log)
     * @param rParm (Object part of the message to add to the log)
     * @return void
     */
    public void Entering(final String sSource, final String sMethod, final Object rParm)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().entering(sSource,sMethod,rParm);
        }
    }

    /**
     * Log text to the log
     * @param sSource (String part of the message to add to the log)
     * @param sMethod (String part of the message to add to the log)
     * @param arParms (Object[] part of the message to add to the log)
     * @return void
     */
    public void Entering(final String sSource, final String sMethod, final Object[] arParms)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().entering(sSource,sMethod,arParms);
        }
    }

    /**
     * Log text to the log
     * @param sSource (String part of the message to add to the log)
     * @param sMethod (String part of the message to add to the log)
     * @return void
     */
    public void Exiting(final String sSource, final String sMethod)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().exiting(sSource,sMethod);
        }
    }

    /**
     * Log text to the log
     * @param sSource (String part of the message to add to the log)
     * @param sMethod (String part of the message to add to the log)
     * @param rResult (Object part of the message to add to the log)
     * @return void
     */
    public void Exiting(final String sSource, final String sMethod, final Object rResult)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().exiting(sSource,sMethod,rResult);
        }
    }

    /**
     * Log text to the log
     * @param rLevel (Level part of the message to add to the log)
     * @param sText (String part of the message to add to the log)
     * @return void
     */
    public void Log(final Level rLevel, final String sText)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().log(rLevel,sText);
        }
    }

    /**
     * Log text to the log
     * @param rLevel (Level part of the message to add to the log)
     * @param sText (String part of the message to add to the log)
     * @param rParm (Object part of the message to add to the log)
     * @return void
     */
    public void Log(final Level rLevel, final String sText, final Object rParm)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().log(rLevel,sText,rParm);
        }
    }

    /**
     * Log text to the log
     * @param rLevel (Level part of the message to add to the log)
     * @param sText (String part of the message to add to the log)
     * @param arParms (Object[] part of the message to add to the log)
     * @return void
     */
    public void Log(final Level rLevel, final String sText, final Object[] arParms)
    {
        if ( IsDebug() && (GetLogger() != null) )
        {
            GetLogger().log(rLevel,sText,arParms);
        }
    }

    /**
     * Gets the current log level in use
     * @param none
     * @return Level
     */
    public Level GetLevel()
    {
        // INFO is only the fallback when no logger is found; getLevel can itself return null when
        // the level is inherited from a parent.
        Level rLevel = Level.INFO;
        if (GetLogger() != null)
        {
            rLevel = GetLogger().getLevel();
        }
        return (rLevel);
    }

    /**
     * Sets the current log level
     * @param rLevel (Level to set)
     * @return void
     */
    public void SetLevel(final Level rLevel)
    {
        if (GetLogger() != null)
        {
            GetLogger().setLevel(rLevel);
        }
    }

    /**
     * Sets whether or not this logger parent will handle the children
     * @param bUseParentHandler (boolean to indicate if parent should handle child logger output)
     * @return void
     */
    public void SetUseParentHandlers(boolean bUseParentHandler)
    {
        if (GetLogger() != null)
        {
            // Passing false keeps records out of the parent (root) handlers, so only handlers
            // added through AddHandler receive them.
            GetLogger().setUseParentHandlers(bUseParentHandler);
        }
    }

    /**
     * Adds a handler to the log
     * @param rHandler (Handler to add)
     * @return void
     */
    public void AddHandler(final Handler rHandler)
    {
        if (GetLogger() != null)
        {
            GetLogger().addHandler(rHandler);
        }
    }

    /**
     * Gets the current debug state
     * @param none
     * @return boolean
     */
    private boolean IsDebug()
    {
        return (CBaseMainFrame.DEBUG);
    }

}
