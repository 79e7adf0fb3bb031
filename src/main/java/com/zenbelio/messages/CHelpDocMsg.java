package com.zenbelio.messages;

/**
 * Holds the information necessary for displaying a help document. 
 */
public class CHelpDocMsg extends CWorkerThreadMsg
{
	//	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************	
	private String m_sHelpDoc;
	private String m_sHelpNode;
	
	//	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
	/**
	 * Creates a CHelpDocMsg with the specified file resource and node id.
	 * @param sHelpDoc - name for help document resource
	 * @param sHelpNode - internal id to jump to in the specified document
	 */
	public CHelpDocMsg(String sHelpDoc, String sHelpNode)
	{
		// Message ID 7000 marks a help-document request on the worker thread.
		super(7000);
		_CHelpDocMsg(sHelpDoc, sHelpNode);
	}

	//	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
	/**
	 * Initializes the class object.
	 * @param sHelpDoc - name for help document resource
	 * @param sHelpNode - internal id to jump to in the specified document
	 */
	private void _CHelpDocMsg(String sHelpDoc, String sHelpNode)
	{
		// Both values are stored as given, with no check for null or empty, so the display side
		// must cope with a missing node.
		m_sHelpDoc = sHelpDoc;
		m_sHelpNode = sHelpNode;
	}
	
	/**
	 * Returns the help document name. 
	 * @return String of the help document name.
	 */
	public String GetHelpDoc()
	{
		// Returns the value passed to the constructor, because no setter exists and the value
		// stays fixed after construction.
		return m_sHelpDoc;
	}
	
	/**
	 * Returns the help node id. 
	 * @return String of the help node id.
	 */
	public String GetHelpNode()
	{
		return m_sHelpNode;
	}
}
