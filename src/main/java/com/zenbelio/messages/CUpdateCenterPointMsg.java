/*
 * Carries a client-area size with the main window's on-screen top-left and size, and computes a
 * screen center point from them once, during construction. The constructor stores the four inputs
 * and then derives the point, and the getters return those stored values afterwards. The point
 * stays null when any input is missing or not positive.
 */
package com.zenbelio.messages;

import java.awt.Dimension;
import java.awt.Point;

public class CUpdateCenterPointMsg extends CUIMessage {

	public static boolean DEBUG_SCREEN_COORDS		= false; //use during debugging
	static {
		if (DEBUG) {
		}
	}
	
	private int m_nClientWidth;
	private int m_nClientHeight;
	private Point m_ptMainWndTopLeftOnScreen;
	private Dimension m_dimMainWndSize;
	
	private Point m_ptCenterPoint;
	
	public CUpdateCenterPointMsg(Object objSource, int nClientWidth, int nClientHeight, Point ptMainWndTopLeftOnScreen, Dimension dimMainWndSize) {
		super(3530, objSource);
		_CUpdateCenterPointMsg(nClientWidth, nClientHeight, ptMainWndTopLeftOnScreen, dimMainWndSize);
	}
	
	private void _CUpdateCenterPointMsg(int nClientWidth, int nClientHeight, Point ptMainWndTopLeftOnScreen, Dimension dimMainWndSize)
	{
		m_nClientWidth = nClientWidth;
		m_nClientHeight = nClientHeight;
		m_ptMainWndTopLeftOnScreen = ptMainWndTopLeftOnScreen;
		m_dimMainWndSize = dimMainWndSize;
		// Must follow the four assignments above, because the no-argument calculation reads the
		// stored fields back through the getters.
		m_ptCenterPoint = CalculateCenterPoint();
	}
	
	public int GetClientWidth() {
		return m_nClientWidth;
	}
	
	public int GetClientHeight() {
		return m_nClientHeight;
	}
	
	public Point GetMainWndTopLeftOnScreen()
	{
		return m_ptMainWndTopLeftOnScreen;
	}
	
	public Dimension GetMainWndSize()
	{
		return m_dimMainWndSize;
	}
	
	public Point GetCenterPoint()
	{
		return m_ptCenterPoint;
	}
	
	/**
	 * Runs from the constructor, so an override in a subclass would execute before that subclass's
	 * own fields are initialized.
	 */
	protected Point CalculateCenterPoint()
	{
		return CalculateCenterPoint(GetClientWidth(), GetClientHeight(), GetMainWndTopLeftOnScreen(), GetMainWndSize());
	}
	
	public Point CalculateCenterPoint(int nClientWidth, int nClientHeight, Point ptContainerTopLeftOnScreen, Dimension dimContainerSize)
	{
		Point ptCenterPoint = null;
		// Any null argument or any zero or negative size skips the calculation and returns null.
		if ( 
				(ptContainerTopLeftOnScreen != null) && 
				(dimContainerSize != null) && 
				(dimContainerSize.width > 0) && (dimContainerSize.height > 0) &&
				(nClientWidth > 0) && (nClientHeight > 0)
		 )
		{
			if (DEBUG_SCREEN_COORDS)
			{
				System.out.printf("ClientWidth: %d | ClientHeight: %d | Container Location (Onscreen): %d,%d | Container Size: %d,%d\r\n",
							nClientWidth,
							nClientHeight,
							ptContainerTopLeftOnScreen.x, ptContainerTopLeftOnScreen.y,
							dimContainerSize.width, dimContainerSize.height 
							);
			}
			
			int nX = 0;
			int nY = 0;
			nX = ptContainerTopLeftOnScreen.x;
			// The top edge is raised by how much taller the client is than the container, then
			// half the client size is added; e.g. top-left (100,50), container 800x600, client
			// 800x640 gives nY = 50 - 40 = 10, then (100+400, 10+320) = (500,330).
			nY = ptContainerTopLeftOnScreen.y - (nClientHeight - dimContainerSize.height);
			nX += nClientWidth / 2;
			nY += nClientHeight / 2;
			ptCenterPoint = new Point(nX, nY);
		}
		
		return ptCenterPoint;
	}
	
}
