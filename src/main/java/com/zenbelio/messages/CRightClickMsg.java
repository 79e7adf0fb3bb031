package com.zenbelio.messages;

import java.awt.Point;

/**
 * Notification to display the context menu for the specified UI object to the UI. 
 * The point in the object where the right click happened will be given by this function and
 * where to display the context menu.
 *
 */
public class CRightClickMsg extends CUIMessage
{
	//	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************
	private Point m_ptInSourceCoords; 

	//	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
	/**
	 * Constructs a CRightClickMsg.
	 * @param objSource - requesting object.
	 * @param ptInSourceCoords - point in the requesting object where the right click happened.
	 */
	public CRightClickMsg(Object objSource, Point ptInSourceCoords)
	{
		// Message ID 5017 marks a context-menu request from a UI component.
		super(5017, objSource);
		_CRightClickMsg(ptInSourceCoords);
	}
	
	//	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
	/**
	 * Sets the class member variables and flags.
	 * @param ptInSourceCoords - point in the requesting object where the right click happened.
	 */
	private void _CRightClickMsg(Point ptInSourceCoords)
	{
		// Coordinates are relative to the source component, not the screen; the receiver must
		// convert them before placing the menu.
		m_ptInSourceCoords = ptInSourceCoords;
	}
	
	/**
	 * Gets the point within the requesting UI that the right click happened.
	 * @return The point (x,y) coordinates within the requesting UI where the right click event happened. 
	 */
	public Point GetPoint()
	{
		// Returns the stored Point itself, so a caller that changes it also changes this message.
		return m_ptInSourceCoords;
	}
	
	/**
	 * Sets the point within the requesting UI that the right click happened.
	 * @param ptInSourceCoords - point in the requesting object where the right click happened.
	 */
	public void SetPoint(Point ptInSourceCoords)
	{
		m_ptInSourceCoords = ptInSourceCoords;
	}
}
