package com.zenbelio.messages;

/**
 * This is the result of an operation that has been given to the given target.
 */
public class CResult extends CWorkerThreadMsg
{
	
	//	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************	
	private long m_lTargetID;
	private int m_nResult;
	
	//	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************	
	/**
	 * Constructs a CResult message.
	 * @param nMsgID - ID of the unique message.
	 * @param lThreadID - ID of the thread that requested the result be displayed
	 * @param lTargetID - ID of the object that the result should be displayed for.
	 */
	public CResult(int nMsgID, long lThreadID, long lTargetID)
	{
		// The thread ID goes to the base message, and the target ID is kept here so the result
		// reaches the right object.
		super(nMsgID, lThreadID);
		_CResult(lTargetID);
	}

	
	//	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************	
	/**
	 * Initializes the class object variables/attributes.
	 * @param lTargetID - unique id of the target object that the result would be displayed for.
	 */
	private void _CResult(long lTargetID)
	{
		// The target ID can be changed later through SetTargetID, for example to send the same
		// result on to another object.
		m_lTargetID = lTargetID;		
	}
	
	/**
	 * Sets the target ID for the result object.
	 * @param lTargetID - unique id of the target object that the result would be displayed for.
	 */
	public void SetTargetID(long lTargetID)
	{
		m_lTargetID = lTargetID;
	}
	
	/**
	 * Returns the target ID for the result object.
	 * @return unique id of the target object.
	 */
	public long GetTargetID()
	{
		return m_lTargetID;
	}
	
	/**
	 * Sets the result of the notification to be displayed.
	 * @param nResult - integer value that specifies the result to be displayed.
	 */
	public void SetResult(int nResult)
	{
		// The meaning of the value is left to the concrete message type, because no range is
		// enforced.
		m_nResult = nResult;
	}
	
	/**
	 * Gets the result of the current notification.
	 * @return - result of the current notification.
	 */
	public int GetResult()
	{
		// Returns 0 until SetResult is called, because the field is never set at construction.
		return m_nResult;
	}	
}
