/*
 * Wraps a java.util.logging Logger that is looked up by name, together with a log file path that
 * is deleted on cleanup. Each message method passes text on only when DEBUG is true, while the
 * level, handler and parent-handler setters always act. Cleanup closes every handler on the named
 * logger and removes the file, either when OnDestroy is called directly or from finalize.
 */
package com.zenbelio.base.gui.frames;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CLogger
{


	///////////////////////////////////////////////////////////////////////////
	//Static Members
	///////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG = CMainFrame.DEBUG;

	///////////////////////////////////////////////////////////////////////////
	//Members
	///////////////////////////////////////////////////////////////////////////
	private String m_sAbsFileName;
	private String m_sName;
	private Logger m_rLogger;


	///////////////////////////////////////////////////////////////////////////
	//Constructors/Destructor
	///////////////////////////////////////////////////////////////////////////
	public CLogger(String sAbsFileName, String sName)
	{
		m_sAbsFileName = sAbsFileName;
		m_sName = sName;
	}

	@Override protected void finalize() throws Throwable
	{
		// Runs when the garbage collector finalizes this object, which closes handlers that other
		// CLogger objects with the same name may still be using.
		OnDestroy();
		super.finalize();
	}


	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////
	//Closes all handlers and deletes the log file
	public void OnDestroy()
	{
		if (GetLogger() != null)
		{
			Handler[] arHandlers = GetLogger().getHandlers();
			for (int nIdx = 0; nIdx < arHandlers.length; ++nIdx)
			{
				Handler rHandler = arHandlers[nIdx];
				if (rHandler != null)
				{
					// Handlers are closed but not removed, so they stay attached to the shared
					// logger.
					rHandler.close();
				}
			}
		}
		File fFile = new File(m_sAbsFileName);
		if ((fFile != null) && (fFile.exists()) && (!fFile.delete()))
		{
			fFile.deleteOnExit();
		}
	}


	///////////////////////////////////////////////////////////////////////////
	//Private Methods
	///////////////////////////////////////////////////////////////////////////
	//Gets the name of this logger
	private String GetName()
	{
		return(m_sName);
	}

	//Gets the logger associated with this object
	private Logger GetLogger()
	{
		// The logger is looked up by name once and then held, so all CLogger objects with the same
		// name share one logger and its handlers.
		if (m_rLogger == null)
		{
			m_rLogger = Logger.getLogger(GetName());
		}
		return(m_rLogger);
	}


	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////
	public void Finest(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().finest(sText);
			}
		}
	}

	public void Finer(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().finer(sText);
			}
		}
	}

	public void Fine(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().fine(sText);
			}
		}
	}


	public void Config(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().config(sText);
			}
		}
	}

	public void Info(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().info(sText);
			}
		}
	}

	public void Warning(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().warning(sText);
			}
		}
	}

	public void Severe(String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().severe(sText);
			}
		}
	}




	/**
	 * Logs at FINER level with an ENTRY message, as java.util.logging does for method entry;
	 * Exiting does the same with RETURN.
	 */
	public void Entering(String sSource, String sMethod)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().entering(sSource, sMethod);
			}
		}
	}

	public void Entering(String sSource, String sMethod, Object rParm)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().entering(sSource, sMethod, rParm);
			}
		}
	}

	public void Entering(String sSource, String sMethod, Object[] arParms)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().entering(sSource, sMethod, arParms);
			}
		}
	}



	public void Exiting(String sSource, String sMethod)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().exiting(sSource, sMethod);
			}
		}
	}

	public void Exiting(String sSource, String sMethod, Object rResult)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().exiting(sSource, sMethod, rResult);
			}
		}
	}





	public void Log(Level rLevel, String sText)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().log(rLevel, sText);
			}
		}
	}

	public void Log(Level rLevel, String sText, Object rParm)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().log(rLevel, sText, rParm);
			}
		}
	}

	/**
	 * The parameters fill {0}-style placeholders when a formatter such as SimpleFormatter formats
	 * the record.
	 */
	public void Log(Level rLevel, String sText, Object[] arParms)
	{
		if (DEBUG)
		{
			if(GetLogger() != null)
			{
				GetLogger().log(rLevel, sText, arParms);
			}
		}
	}



	//Gets the level of the logger
	public Level GetLevel()
	{
		// INFO is returned only when no logger is found. Logger.getLevel returns null when no
		// level was set directly on this logger, so callers can receive null.
		Level rLevel = Level.INFO;
		if(GetLogger() != null)
		{
			rLevel = GetLogger().getLevel();
		}
		return(rLevel);
	}


	//Sets the level of the logger
	public void SetLevel(Level rLevel)
	{
		if(GetLogger() != null)
		{
			GetLogger().setLevel(rLevel);
		}
	}


	//Sets whether the logger also sends its output to its parent's handlers
	public void SetUseParentHandlers(boolean bUseParentHandler)
	{
		// Passing false, as CBaseMainFrame does, keeps records from also reaching the root
		// logger's handlers, which would print them a second time next to an added ConsoleHandler.
		if(GetLogger() != null)
		{
			GetLogger().setUseParentHandlers(bUseParentHandler);
		}
	}

	//Associates a handler with this logger
	public void AddHandler(Handler rHandler)
	{
		if(GetLogger() != null)
		{
			GetLogger().addHandler(rHandler);
		}
	}


} //end class
