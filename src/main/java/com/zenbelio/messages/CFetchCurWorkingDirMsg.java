/*
 * Carries a current working directory in a UI message: the constructor tags it with message ID
 * 8000 and its source object, and the directory string is then stored and read back through a
 * plain setter and getter.
 */
package com.zenbelio.messages;

/**
 * UI message used to fetch and hold the current working directory.
 */
public class CFetchCurWorkingDirMsg extends CUIMessage
{
	//	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************	
	private String m_sCurWorkingDir;

	//	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
	public CFetchCurWorkingDirMsg(Object objSource){
		super(8000, objSource);
		// The initializer has an empty body, so the directory field keeps its default of null
		// after construction.
		_CFetchCurWorkingDirMsg();
	}

	//	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
	private void _CFetchCurWorkingDirMsg(){}

	public String GetCurWorkingDir(){
		// Returns null until SetCurWorkingDir has been called.
		return m_sCurWorkingDir;
	
	}

	public void SetCurWorkingDir(String sCurWorkingDir){
		// Stores the value as given, with no check for null or an empty string.
		m_sCurWorkingDir = sCurWorkingDir;
	}
}
