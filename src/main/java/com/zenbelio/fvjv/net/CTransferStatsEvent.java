package com.zenbelio.fvjv.net;

/**
* The progress event monitor class object.
*/
public class CTransferStatsEvent
{
			/** The stage of the transfer that the event reports. */
	public enum STATE { STARTED, PROCESSING, ENDED }

			/** What's been read up to now (in bytes). */
	private long m_lTransferred;
			/** What's been read for this block if read periodic or what's been read
			* overall if read at end (in bytes). */
	private long m_lReadPos;
			/** What's been read for this block if read periodic or the overall max
			* to read if read at end (in bytes). */
	private long m_lReadMax;
			/** The bytes per second transfer rate.  Set to < 0 if not to be used. */
	private long m_lBytesPerSecond;
			/** The abs source file. */
	private String m_sAbsFromPath;
			/** The ID of this unique transfer. */
	private long m_lThreadID;
			/** The position overall across all threads for the bulk AddBulkTransferProgressBar(s)
				Set < 0 if not to be used. */
	private long m_lOverallPos;
			/** The overall max position for the bulk AddBulkTransferProgressBar(s)
				Set < 0 if not to be used. */
	private long m_lOverallMax;
			/** Recalculate the overall pos/max when m_lOverallMax should be calculated. */
	private boolean m_bRecalcOverall;
			/** The index from where the resumptions started if this is a resumption. */
	private long m_lResumeStartIndex;
			/** If read at end, then the time when the marker file was last updated. */
	private long m_lMarkerTime;
			/** If read at end, then the time when the downlend began. */
	private long m_lStartTime;
			/** The stage of the transfer that the event reports. */
	private STATE m_State;
			/** The index in the file where this transfer started (in bytes). */
	private long m_lStartPos;
			/** The time when the transfer ended, or when this event was made while it runs. */
	private long m_lEndTime;
			/** True when the event reports a zero-length file, which never enters the read loop. */
	private boolean m_bIsEmptyFile;
	

	/** Simpler constructor
	*	@param lTransferred	Bytes read so far.
	*	@param lReadPos 	Bytes read since last run.
	*	@param lReadMax 	Max since last run.
	*	@param lBytesPerSec Bytes read per second.
	*	@param sAbsFrom 	The source (to read) file.
	*/
	public CTransferStatsEvent(
		long lTransferred,
		long lReadPos,
		long lReadMax,
		long lBytesPerSec,
		String sAbsFrom)
	{
		// Only these five fields are set here; thread ID, overall position and max, resume index
		// and times stay 0 until set. A 0 overall max therefore reads as "not used" under the
		// getters' "<= 0" rule, though the field notes say "< 0".
		m_lTransferred		= lTransferred;
		// Pos and max change meaning with the read mode: per block when read periodically, overall
		// when read at the end. Both must come from the same mode for a ratio to mean anything.
		m_lReadPos			= lReadPos;
		m_lReadMax			= lReadMax;
		// A negative rate marks the rate as not to be used, so readers must test the sign before
		// showing or dividing by it.
		m_lBytesPerSecond	= lBytesPerSec;
		// The path is stored as given; null is not rejected.
		m_sAbsFromPath		= sAbsFrom;
	}


	/** Constructor for the events of a running transfer.
	*	@param nState		The stage of the transfer.
	*	@param lReadPos 	Bytes read so far.
	*	@param lReadMax 	Bytes to read overall.
	*	@param lStartPos	The index in the file where the transfer started.
	*	@param lStartTime	The time when the transfer began.
	*	@param lEndTime		The time when the transfer ended, or when this event was made.
	*/
	public CTransferStatsEvent(
		STATE nState,
		long lReadPos,
		long lReadMax,
		long lStartPos,
		long lStartTime,
		long lEndTime)
	{
		m_State			= nState;
		m_lReadPos		= lReadPos;
		m_lReadMax		= lReadMax;
		m_lStartPos		= lStartPos;
		m_lStartTime	= lStartTime;
		m_lEndTime		= lEndTime;
	}


	/** Copy constructor
	*	@param rEvent	The event to copy. */
	public CTransferStatsEvent(CTransferStatsEvent rEvent)
	{
		Copy(rEvent);
	}


	/** Copies every field of another event into this one.
	*	@param rEvent	The event to copy. */
	public void Copy(CTransferStatsEvent rEvent)
	{
		m_lTransferred			= rEvent.m_lTransferred;
		m_lReadPos				= rEvent.m_lReadPos;
		m_lReadMax				= rEvent.m_lReadMax;
		m_lBytesPerSecond		= rEvent.m_lBytesPerSecond;
		m_sAbsFromPath			= rEvent.m_sAbsFromPath;
		m_lThreadID				= rEvent.m_lThreadID;
		m_lOverallPos			= rEvent.m_lOverallPos;
		m_lOverallMax			= rEvent.m_lOverallMax;
		m_bRecalcOverall		= rEvent.m_bRecalcOverall;
		m_lResumeStartIndex		= rEvent.m_lResumeStartIndex;
		m_lMarkerTime			= rEvent.m_lMarkerTime;
		m_lStartTime			= rEvent.m_lStartTime;
		m_State					= rEvent.m_State;
		m_lStartPos				= rEvent.m_lStartPos;
		m_lEndTime				= rEvent.m_lEndTime;
		m_bIsEmptyFile			= rEvent.m_bIsEmptyFile;
	}


	/** Accessor
	* @return The stage of the transfer that the event reports. */
	public STATE GetState()
	{
		return m_State;
	}


	/** Accessor
	* @return The index in the file where this transfer started (in bytes). */
	public long GetStartPos()
	{
		return m_lStartPos;
	}


	/** Accessor
	* @return The time when the transfer ended, or when this event was made while it runs. */
	public long GetEndTime()
	{
		return m_lEndTime;
	}


	/** Accessor
	* @return The ID of this unique transfer. */
	public long GetThreadID()
	{
		return m_lThreadID;
	}


	/** Accessor.
	* @param lThreadID The ID of this unique transfer. */
	public void SetThreadID(long lThreadID)
	{
		m_lThreadID = lThreadID;
	}


	/** Accessor
	* @return The position overall across all threads for the bulk AddBulkTransferProgressBar(s)
				Set <= 0 if not to be used. */
	public long GetOverallPos()
	{
		return m_lOverallPos;
	}


	/** Accessor
	* @param lOverallPos The position overall across all threads for the bulk AddBulkTransferProgressBar(s)
				Set <= 0 if not to be used. */
	public void SetOverallPos(long lOverallPos)
	{
		m_lOverallPos = lOverallPos;
	}


	/** Accessor
	* @return The overall max position for the bulk AddBulkTransferProgressBar(s)
				Set <= 0 if not to be used. */
	public long GetOverallMax()
	{
		return m_lOverallMax;
	}


	/** Accessor
	* @param lOverallMax The overall max position for the bulk AddBulkTransferProgressBar(s)
				Set <= 0 if not to be used. */
	public void SetOverallMax(long lOverallMax)
	{
		m_lOverallMax = lOverallMax;
	}


	/** Accessor
	* @return The transferred so far in bytes. */
	public long GetTransferred()
	{
		return m_lTransferred;
	}


	/** Accessor
	* @param lVal The transferred so far in bytes. */
	public void SetTransferred(long lVal)
	{
		m_lTransferred = lVal;
	}


	/** Accessor
	* @return What's been read for this block if read periodic or what's been read
	*			overall if read at end (in bytes). */
	public long GetReadPos()
	{
		return m_lReadPos;
	}


	/** Accessor
	* @param lReadPos What's been read for this block if read periodic or what's been read
	*			overall if read at end (in bytes). */
	public void SetReadPos(long lReadPos)
	{
		m_lReadPos = lReadPos;
	}


	/** Accessor
	* @return What's been read for this block if read periodic or the overall max
	*			to read if read at end (in bytes). */
	public long GetReadMax()
	{
		return m_lReadMax;
	}


	/** Accessor
	* @param lReadMax What's been read for this block if read periodic or the overall max
	*			to read if read at end (in bytes). */
	public void SetReadMax(long lReadMax)
	{
		m_lReadMax = lReadMax;
	}


	/** Accessor
	* @return The bytes per second transfer rate.  Set to < 0 if not to be used. */
	public long GetBytesPerSecond()
	{
		return m_lBytesPerSecond;
	}


	/** Accessor
	* @param lBytesPerSecond The bytes per second transfer rate.  Set to < 0 if not to be used. */
	public void SetBytesPerSecond(long lBytesPerSecond)
	{
		m_lBytesPerSecond = lBytesPerSecond;
	}


	/** Accessor. */
	public String GetPathFrom()
	{
		return m_sAbsFromPath;
	}


	/** Accessor.
	* @param sVal The path being read. */
	public void SetPathFrom(String sVal)
	{
		m_sAbsFromPath = sVal;
	}


	/** Accessor
	* @param bVal true to recalculate the overall pos/max. */
	public void SetRecalcOverall(boolean bVal)
	{
		m_bRecalcOverall = bVal;
	}


	/** Accessor
	* @return true to recalculate the overall pos/max. */
	public boolean GetRecalcOverall()
	{
		return m_bRecalcOverall;
	}


	/** Accessor */
	public void SetResumeStartIndex(long lIndex)
	{
		m_lResumeStartIndex = lIndex;
	}


	/** Accessor */
	public long GetResumeStartIndex()
	{
		return m_lResumeStartIndex;
	}


	/** Accessor */
	public void SetMarkerTime(long lMarkerTime)
	{
		m_lMarkerTime = lMarkerTime;
	}


	/** Accessor */
	public long GetMarkerTime()
	{
		return m_lMarkerTime;
	}


	/** Accessor */
	public void SetStartTime(long lStartTime)
	{
		m_lStartTime = lStartTime;
	}


	/** Accessor */
	public long GetStartTime()
	{
		return m_lStartTime;
	}


	/** Accessor
	* @param bIsEmptyFile true when the event reports a zero-length file. */
	public void SetIsEmptyFile(boolean bIsEmptyFile)
	{
		m_bIsEmptyFile = bIsEmptyFile;
	}
}
