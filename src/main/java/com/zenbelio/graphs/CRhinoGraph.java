package com.zenbelio.graphs;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ComponentEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Base class for a graph object.
 *
 */
public abstract class CRhinoGraph extends JComponent {
	/**
	 * Not final, so debug printing can be switched at run time for all graphs.
	 */
	protected	static	boolean					DEBUG = IRhinoGraphConsts.DEBUG;
	
	public		static	final	int				MASK_GRIDLINES_ARE_IN_FRONT_OF_DATA		= 0x00000001;
	public		static	final	int				MASK_GRIDLINES_SHOW_X_AXIS				= 0x00000002;
	public		static	final	int				MASK_GRIDLINES_SHOW_Y_AXIS				= 0x00000004;
	public		static	final	int				MASK_GRIDLINES_ARE_TRANSPARENT			= 0x00000008;
	
	public		static	final 	int				MINIMUM_WND_WIDTH		= 150;
	public		static	final 	int				MINIMUM_WND_HEIGHT		= 130;
	public		static	final	int				MINIMUM_GRAPH_WIDTH		= 100;
	public		static	final	int				MINIMUM_GRAPH_HEIGHT	= 100;
	public		static 	final 	int				DEFAULT_TICK_INTERVAL	= 6;
	
	//
	// Data Members
	//	
	
	protected	ArrayList<CRhinoGraphAxis>			m_aAxes;
	/**
	 * Set to null by DestroyData, so every method that uses it checks for null first.
	 */
	protected	ArrayList<CRhinoGraphData>			m_aData;
	private		boolean								m_bOwnerOfData = false;
	protected 	java.awt.Rectangle					m_rectGraphArea;
	private		java.awt.Point						m_ptTopLeftOfGraphArea;
	private		java.awt.Point						m_ptBottomRightOfGraphArea;
	private		java.awt.Font						m_rCurFont;
	protected	java.awt.Color						m_clrGraphArea = new Color(192,192,192,100);
	private		java.awt.Color						m_clrBackground = Color.BLACK;
	protected	short								m_nGridlineOpts = 0x0;
	
	
	/**
	 * Constructor which accepts a boolean value whether or not we will own graph data (true)
	 * or if graph data is owned by a different entity (false). If we own CRhinoGraphData we
	 * are responsible for freeing that data.
	 * 
	 * @param		bOwnerOfData	Whether to take ownership of graph data.
	 */
	public	CRhinoGraph ( boolean bOwnerOfData ) 
	{
		// Register for component, focus, mouse motion and window events
		enableEvents ( ( AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK |
			AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK ) );
		
		//
		// Initialize
		//				
		m_aAxes = new ArrayList<CRhinoGraphAxis> ();
		// Replaced again further down before anything reads it.
		m_aData = new ArrayList<CRhinoGraphData> ();
		
		// X and Y gridlines and transparency are on by default, and gridlines start behind the
		// data.
		m_nGridlineOpts |= MASK_GRIDLINES_SHOW_X_AXIS;
		m_nGridlineOpts |= MASK_GRIDLINES_SHOW_Y_AXIS;
		m_nGridlineOpts |= MASK_GRIDLINES_ARE_TRANSPARENT;
		
		// Create initial graph area
		m_rectGraphArea			= new Rectangle(0,0,1,1);
		m_ptTopLeftOfGraphArea	= new Point(0,0);
		// Both corners are one pixel apart until the graph area is recalculated.
		m_ptBottomRightOfGraphArea = new Point(1,1);
		
		m_bOwnerOfData = bOwnerOfData;
		
		m_aData = new ArrayList<CRhinoGraphData>();
		
		// set default(s) min/max width/height
		setMinimumSize(
			new Dimension(
				CRhinoGraph.MINIMUM_WND_WIDTH,
				CRhinoGraph.MINIMUM_WND_HEIGHT
			)
		);
		// The preferred size matches the minimum size, so a layout that honours preferred sizes
		// shows the graph at its smallest.
		setPreferredSize(
			new Dimension(
				CRhinoGraph.MINIMUM_WND_WIDTH,
				CRhinoGraph.MINIMUM_WND_HEIGHT
			)
		);

	} // CRhinoGraph C'tor
	
	
	/**
	 * Releases the graph's data.
	 */
	public	void	Destroy ( ) {
		// After this the graph holds no data list, and AddData and RemoveData only report failure.
		DestroyData ( );
	} // Destroy()
	
	
	/**
	 * Only data sets this graph owns have Destroy called on them. Shared sets are only dropped
	 * from the list.
	 */
	private void DestroyData ( )
	{
		if ( null != m_aData )
		{
			// If we are assigned ownership of graph data we must
			// destroy it when we are being shutdown
			if ( m_bOwnerOfData )
			{
				Iterator<CRhinoGraphData> 	itr = m_aData.iterator();
				
				while ( itr.hasNext() )
				{
					CRhinoGraphData rData = itr.next();
					if ( null != rData )
					{
						rData.Destroy();
						itr.remove ();
					}
				}
			} // if we own the data destroy it
			
			m_aData.clear();
		}
		// Runs whether or not the data was owned, so the graph cannot be reused afterwards.
		m_aData = null;
	} // DestroyData()
	
	
	/**
	 * Calculates the area within which graph data is drawn.
	 */
	private		void		CalcGraphArea ( )
	{
		// The graph area is the whole window, its last row and column included.
		m_rectGraphArea = new Rectangle ( 0, 0, getWidth() - 1, getHeight() - 1 );
		m_ptTopLeftOfGraphArea = new Point ( 0, 0 );
		m_ptBottomRightOfGraphArea = new Point ( getWidth() - 1, getHeight() - 1 );
	}
	
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#processComponentEvent(java.awt.event.ComponentEvent)
	 */
	@Override
	protected	void		processComponentEvent ( ComponentEvent e )
	{
		// The event is not passed on to the superclass, so registered ComponentListeners on this
		// component get no events.
		CalcGraphArea ( );
	} // processComponentEvent ()

	
	/**
	 * Copies the graph area corners into the given points; null points are skipped.
	 */
	protected	void		FetchGraphAreaPoints ( Point ptTopLeft, Point ptBottomRight )
	{
		// Either point may be null when the caller needs only one corner.
		if ( null != ptTopLeft )
		{
			ptTopLeft.x = m_ptTopLeftOfGraphArea.x;
			ptTopLeft.y = m_ptTopLeftOfGraphArea.y;
		}
		
		if ( null != ptBottomRight )
		{
			ptBottomRight.x = m_ptBottomRightOfGraphArea.x;
			ptBottomRight.y = m_ptBottomRightOfGraphArea.y;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public	void		paintComponent ( Graphics g )
	{
		// The axes are initialized, then the backgrounds, the data and the gridlines (behind or in
		// front of the data) are drawn.
		super.paintComponent ( g );
		
		InitializeAxes ( g );
		DrawBackgrounds ( g );
		if ( !IsDrawGridlinesInFrontOfData() )
			DrawGridlines ( g );
		DrawData ( g );
		if ( IsDrawGridlinesInFrontOfData() )
			DrawGridlines ( g );
	}
	
	
	/**
	 * Initializes every axis with the given graphics context.
	 */
	private		void		InitializeAxes( Graphics g )
	{
		// Null entries in the axis list are tolerated and skipped.
		Iterator<CRhinoGraphAxis>	itr = m_aAxes.iterator();
		
		while ( itr.hasNext() )
		{
			CRhinoGraphAxis rNextAxis = itr.next( );
			if ( null != rNextAxis )
			{
				rNextAxis.Initialize ( g );
			} // Is Valid Axis
		} // iterate over all axes
	} // InitializeAxes()
	
		
	/**
	 * Draws the gridlines of each shown axis within the graph area at the axis' tick positions:
	 * vertical for the x (TOP/BOTTOM) axes, horizontal for the y (LEFT/RIGHT) axes, as solid or
	 * dashed lines or as tick marks at the axis' side only.
	 */
	protected	void		DrawGridlines ( Graphics g )
	{
		Graphics2D		g2 = (Graphics2D)g;
		
		Point ptTopLeft = new Point ( 0, 0 );
		Point ptBottomRight = new Point ( 1, 1 );
		FetchGraphAreaPoints ( ptTopLeft, ptBottomRight );
		Rectangle rectGridlineArea = new Rectangle(
			ptTopLeft.x,
			ptTopLeft.y,
			ptBottomRight.x - ptTopLeft.x,
			ptBottomRight.y - ptTopLeft.y
		);
		
		Color clrPrev = g2.getColor ( );
		Stroke rPrevStroke = g2.getStroke ( );
		for ( CRhinoGraphAxis rAxis : m_aAxes )
		{
			boolean bXAxis = IsXAxis ( rAxis );
			if ( null != rAxis && ( bXAxis ? GetShowXAxisGridLines() : GetShowYAxisGridLines() ) )
			{
				Color clr = rAxis.m_clrGridLine;
				if ( AreGridlinesTransparent() )
					clr = new Color ( clr.getRed(), clr.getGreen(), clr.getBlue(), (int)( 255 * rAxis.m_fGridLineTransparency ) );
				g2.setColor ( clr );
				g2.setStroke ( IRhinoGraphConsts.GRID_LINE_TYPE.DASHED_LINE == rAxis.m_nGridLineType ?
					new BasicStroke ( 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 4 }, 0 ) : new BasicStroke ( 1 ) );
				// Tick marks only reach DEFAULT_TICK_MARK_LENGTH into the area from the axis' side
				boolean bTicks = IRhinoGraphConsts.GRID_LINE_TYPE.TICK_MARKS == rAxis.m_nGridLineType;
				int nTick = CRhinoGraphAxis.DEFAULT_TICK_MARK_LENGTH;
				for ( int nNextTick = 1; nNextTick < rAxis.m_nTickInterval; nNextTick++ )
				{
					if ( bXAxis )
					{
						int nX = rectGridlineArea.x + rectGridlineArea.width * nNextTick / rAxis.m_nTickInterval;
						int nY1 = rectGridlineArea.y;
						int nY2 = rectGridlineArea.y + rectGridlineArea.height;
						if ( bTicks && CRhinoGraphAxis.AXIS_SIDE.BOTTOM == rAxis.m_nSide ) nY1 = nY2 - nTick;
						if ( bTicks && CRhinoGraphAxis.AXIS_SIDE.TOP == rAxis.m_nSide ) nY2 = nY1 + nTick;
						g2.drawLine ( nX, nY1, nX, nY2 );
					}
					else
					{
						int nY = rectGridlineArea.y + rectGridlineArea.height * nNextTick / rAxis.m_nTickInterval;
						int nX1 = rectGridlineArea.x;
						int nX2 = rectGridlineArea.x + rectGridlineArea.width;
						if ( bTicks && CRhinoGraphAxis.AXIS_SIDE.LEFT == rAxis.m_nSide ) nX2 = nX1 + nTick;
						if ( bTicks && CRhinoGraphAxis.AXIS_SIDE.RIGHT == rAxis.m_nSide ) nX1 = nX2 - nTick;
						g2.drawLine ( nX1, nY, nX2, nY );
					}
				}
			}
		}
		g2.setStroke ( rPrevStroke );
		g2.setColor ( clrPrev );
	} // DrawGridlines()
	
	
	/**
	 * The x axes are the TOP and BOTTOM ones, the y axes the LEFT and RIGHT ones.
	 */
	private	static	boolean		IsXAxis ( CRhinoGraphAxis rAxis )
	{
		return ( null != rAxis && ( CRhinoGraphAxis.AXIS_SIDE.TOP == rAxis.m_nSide || CRhinoGraphAxis.AXIS_SIDE.BOTTOM == rAxis.m_nSide ) );
	}
	
	
	/**
	 * Sets the gridline type of the x axes (bXAxis) or of the y axes.
	 */
	private	void		SetGridLineType ( boolean bXAxis, IRhinoGraphConsts.GRID_LINE_TYPE nGridLineType )
	{
		for ( CRhinoGraphAxis rAxis : m_aAxes )
		{
			if ( null != rAxis && bXAxis == IsXAxis ( rAxis ) )
				rAxis.m_nGridLineType = nGridLineType;
		}
	}
	
	
	/**
	 * Draws the window background and then the graph area background.
	 */
	private		void		DrawBackgrounds ( Graphics g )
	{
		// The window background must be drawn first, or it would cover the graph area.
		DrawBackground ( g );
		
		DrawGraphAreaBackground ( g );
	}
	
	private		void		DrawBackground ( Graphics g )
	{
		Color clrPrev = g.getColor ( );
		
		g.setColor ( m_clrBackground );
		
		g.fillRect ( 0, 0, getWidth(), getHeight() );
		
		g.setColor ( clrPrev );
		
	}
	
	private		void		DrawGraphAreaBackground ( Graphics g )
	{
		Color clrPrev = g.getColor ( );
		
		Point ptTopLeft = new Point ( 0, 0 );
		Point ptBottomRight = new Point ( 1, 1 );
		FetchGraphAreaPoints ( ptTopLeft, ptBottomRight );
		
		// The default graph-area colour is semi-transparent, so the window background shows
		// through it.
		g.setColor ( m_clrGraphArea );
		
		// Fill the graph area
		// remember we are raster scan [0,0] is top LEFT
		//
		g.fillRect ( 
			ptTopLeft.x, 						// X-coordinate of rectangle to be filled.
			ptTopLeft.y, 						//Y-coordinate of rectangle to be filled.
			ptBottomRight.x - ptTopLeft.x, 		//Width of rectangle to be filled.
			ptBottomRight.y - ptTopLeft.y 		//Height of rectangle to be filled.
		);
		
		// Draw LEFT Border
		g.drawLine ( ptTopLeft.x, ptTopLeft.y, ptTopLeft.x, ptBottomRight.y );
		// Draw TOP border
		g.drawLine ( ptTopLeft.x, ptTopLeft.y, ptBottomRight.x, ptTopLeft.y );
		// Draw RIGHT border
		g.drawLine ( ptBottomRight.x, ptTopLeft.y, ptBottomRight.x, ptBottomRight.y );
		// Draw BOTTOM border
		g.drawLine ( ptTopLeft.x, ptBottomRight.y, ptBottomRight.x, ptBottomRight.y );
		
		// The caller's colour is restored so later drawing is not tinted.
		g.setColor ( clrPrev );
	}
	
	
	/**
	 * Will determine where the current data point will
	 * be drawn along X-axis taking scale and origin into account.<br/>
	 * For this base class no scale and origin is applied.
	 * 
	 * @param		nX
	 * @return			corresponding x-coordinate within client space
	 */
	protected	int		ChartToScreenX ( int nX )
	{
		return		nX;
	}
	
	/**
	 * Will determine where the current data point will
	 * be drawn along Y-axis taking scale and origin into account.<br/>
	 * For this base class no scale and origin is applied.
	 * 
	 * @param		nY
	 * @return			corresponding y-coordinate within client space
	 */
	protected	int		ChartToScreenY ( int nY )
	{
		return		nY;
	}
	
	
	/**
	 * Determines whether or not a given X,Y coordinate is in the graph area.
	 * @param nX
	 * @param nY
	 * @return
	 */
	protected	boolean	IsPointInGraphArea ( int nX, int nY )
	{
		boolean bIsInRect = true;
		// With no graph area rectangle every point counts as inside.
		if ( null != m_rectGraphArea )
		{
			// A point on the border counts as outside the rect
			if
			(
				( nX <= m_rectGraphArea.x ) ||
				( nX >= m_rectGraphArea.x + m_rectGraphArea.width ) ||
				( nY <= m_rectGraphArea.y ) ||
				( nY >= m_rectGraphArea.y + m_rectGraphArea.height )
			)
			{
				// With the initial 1x1 area at (0,0) every point fails this test, so nothing is
				// drawn until the area grows.
				bIsInRect = false;
			}
		}
		
		return ( bIsInRect );
	}
	
	
	/**
	 * This should be overriden by a derived class to allow for the unique drawing.
	 * @param g
	 */
	protected	void		DrawData ( Graphics g )
	{
		Graphics2D		g2 = (Graphics2D)g;
		
		Color clrPrev = g.getColor ( );
		
		if ( null != m_aData )
		{
			GeneralPath		rPath = new GeneralPath();
			
			Iterator<CRhinoGraphData>	itr = m_aData.iterator();
			while ( itr.hasNext() )
			{
				CRhinoGraphData rNextDataSet = itr.next( );
				if
				(
					( null != rNextDataSet ) &&
					rNextDataSet.IsVisible()
				) {
					// Search the next data set
					int[]		anXData = rNextDataSet.GetXData();
					int[]		anYData = rNextDataSet.GetYData();
					if
					(
						( null != anXData ) &&
						( null != anYData ) &&
						( anXData.length > 0 ) &&
						( anXData.length == anYData.length )	
					) {
						boolean bMoveToStartingPoint = true;
						
						rPath.reset ( );
						g2.setColor ( rNextDataSet.GetColor() );
						
						int nX = 0;
						int nY = 0;
						
						int nNextPoint = 0;
						while ( nNextPoint < anXData.length )
						{
							int nXData = anXData [ nNextPoint ];
							int nYData = anYData [ nNextPoint ];
							
							// The base class uses data values as pixel coordinates unchanged.
							nX = ChartToScreenX ( nXData );
							nY = ChartToScreenY ( nYData );
							
							// Points outside the graph area are skipped, not clipped
							if ( IsPointInGraphArea(nX,nY) )
							{
								if ( bMoveToStartingPoint )
								{
									rPath.moveTo ( nX, nY );
									bMoveToStartingPoint = false;
								}
								// The start point is also passed to lineTo, which adds a
								// zero-length first segment.
								rPath.lineTo ( nX, nY );
								
								// Draw a circle to get the attention
								g2.fillOval(nX-3, nY-3, 7, 7);
								
								// Display the data point if possible
								String sDataPoint = String.format("(%s, %s)", Integer.toString(nXData), Integer.toString(nYData));
								// The label is drawn 4 pixels to the right of the dot's centre, at
								// the point's baseline.
								g.drawString(sDataPoint, nX+4, nY);
							}
							
							++nNextPoint;
						}
						g2.draw(rPath);
						
					} else { // The data had a problem
						if ( DEBUG ) System.out.println("Programming error, the data to draw is invalid!");
					}
				} // search all data sets for current graph area
				
			} // iterate over all data sets
			
			// The graphics colour was changed per data set, so it is restored after the loop.
			rPath = null;
		} // There is data on the graph area
		
		g.setColor(clrPrev);
	}
		
	
	
	/**
	 * Adds the given data set to the graph's collection of known data sets
	 * and updates the axes scales.<br/>
	 * A data set that is already in the graph is not added again.
	 * 
	 * @param rData	The data set to add to the graph
	 * @return			Whether or not the given data was added
	 */
	public boolean AddData ( CRhinoGraphData rData )
	{
		boolean bAdded = false;
		boolean bInitializeScale = false;
		
		if
		(
			( null != m_aData ) &&
			( !m_aData.contains(rData) ) // Do NOT allow same reference two or more times
		) {
			bAdded = m_aData.add ( rData );
			
			// If this is the first data set in the graph area
			// then we will initialize the axes scales
			// based on the given data set .
			if ( 1 == m_aData.size () )
			{
				bInitializeScale = true;
			}
		}
		else
		{
			if ( DEBUG ) System.out.println("Programming error, invalid args.");
		}
		
		if ( bAdded )
		{
			// A null data set that was added still reaches this call and is reported as invalid.
			UpdateScales ( rData, bInitializeScale );
		}
		
		return ( bAdded );
	}
	
	
	/**
	 * Remove given data set from the graph's collection of data sets.
	 * 
	 * @param rData
	 * @return			Whether or not the given data was removed
	 */
	public boolean RemoveData ( CRhinoGraphData rData )
	{
		boolean bRemoved = false;
		if
		(
			( null != m_aData ) && 
			( m_aData.contains(rData) )
		) {
			// Removes only the first matching entry, which is enough because AddData never stores
			// duplicates.
			bRemoved = m_aData.remove ( rData );
		}
		else
		{
			if ( DEBUG ) System.out.println("Programming error, invalid args.");
		}
		
		
		if ( bRemoved )
		{
			// Scales are rebuilt from the remaining sets. If none remain they keep their previous
			// range.
			RefreshScales();
		}
		return ( bRemoved );
	}
	
	
	/**
	 * Removes all of our known sets.
	 */
	public	void	ClearData ( ) 
	{
		if ( null != m_aData )
		{
			m_aData.clear();
		}
		// After clearing, the scales are reset to the widest int range so the next data set can
		// set them fresh. Data sets are not destroyed here, even if they are owned.
		SetXAxisScale ( Integer.MIN_VALUE, Integer.MAX_VALUE );
		SetYAxisScale ( Integer.MIN_VALUE, Integer.MAX_VALUE );
	}
	
	
	/**
	 * Sets the X-axis scale to the given range.
	 * 
	 * @param nMin
	 * @param nMax
	 */
	private void SetXAxisScale ( int nMin, int nMax )
	{
	}
	
	
	/**
	 * Sets the Y-axis scale to the given range.
	 * 
	 * @param nMin
	 * @param nMax
	 */
	private	void	SetYAxisScale ( int nMin, int nMax )
	{
	}
	
	
	private		void	UpdateXAxisScale ( int nMin, int nMax )
	{
	}
	
	
	private		void	UpdateYAxisScale ( int nMin, int nMax )
	{
	}
	
	
	/**
	 * Sets the axes scales from the given data set when bInitializeScale is true,
	 * otherwise widens them to include it.
	 * 
	 * @param rData
	 */
	private		void	UpdateScales ( CRhinoGraphData rData, boolean bInitializeScale )
	{
		if ( null != rData )
		{
			if ( bInitializeScale )
			{
				SetXAxisScale ( rData.GetXMin(), rData.GetXMax() );
				SetYAxisScale ( rData.GetYMin(), rData.GetYMax() );
			}
			else
			{
				UpdateXAxisScale ( rData.GetXMin(), rData.GetXMax() );
				UpdateYAxisScale ( rData.GetYMin(), rData.GetYMax() );
			}
		}
		else
		{
			if ( DEBUG ) System.out.println("Programming error, invalid args.");
		}
	}
	
	
	/**
	 * Should/SHALL only be called when data has been removed from a collection
	 * and we need to scale our axes based on the remaining data.
	 */
	private	void	RefreshScales ( )
	{
		if ( null != m_aData )
		{
			//
			// Iterate over all data sets
			for ( int nNextDataSet = 0; nNextDataSet < m_aData.size(); ++nNextDataSet )
			{
				CRhinoGraphData rNext = m_aData.get ( nNextDataSet ); 
				if ( null != rNext )
				{
					// The first non-null set only initializes the scales when it is at index 0. If
					// index 0 is null, every set only widens the existing scales.
					UpdateScales ( rNext, (nNextDataSet == 0) );
				}
			} // iterate over all data sets
		} // If this graph has any data
	} // RefreshScales()
	
	
	/**
	 * Sets the background color on the graph window rect.<br/>
	 * Effectively a "clear screen."
	 * 
	 * @param clr
	 */
	public	void		SetBackground ( Color clr )
	{
		m_clrBackground = clr;
	}
	
	
	public	void		SetGraphAreaColor ( Color clr )
	{
		m_clrGraphArea = clr;
	}
	
	/**
	 * Sets the color for all axes.
	 * 
	 * @param clr
	 */
	public	void		SetAxesColor ( Color clr )
	{
	}
	
	
	public	void				SetShowGridLinesInFrontOfData ( boolean bShowGridLinesInFrontOfData )
	{
		// set or clear
		if ( bShowGridLinesInFrontOfData )
		{
			m_nGridlineOpts |= MASK_GRIDLINES_ARE_IN_FRONT_OF_DATA;
		}
		else // show gridlines behind data
		{
			// clear bit
			m_nGridlineOpts &= ~MASK_GRIDLINES_ARE_IN_FRONT_OF_DATA;
		}
	}
	

	/**
	 * final, so subclasses cannot change how the flag is read from m_nGridlineOpts.
	 */
	public	final boolean		IsDrawGridlinesInFrontOfData ( )
	{
		return (
			IRhinoGraphConsts.IsBitSet(
				MASK_GRIDLINES_ARE_IN_FRONT_OF_DATA, 
				m_nGridlineOpts
			)
		);
	}
	
	
	private	boolean				AreGridlinesTransparent ( )
	{
		return (
			IRhinoGraphConsts.IsBitSet(
				CRhinoGraph.MASK_GRIDLINES_ARE_TRANSPARENT,
				m_nGridlineOpts
			)
		);
	}
	
	
	
	public	void		SetShowXAxisGridLines ( boolean bShow )
	{
		if ( bShow )
		{
			m_nGridlineOpts |= MASK_GRIDLINES_SHOW_X_AXIS;
		}
		else
		{
			// clear bit
			m_nGridlineOpts &= ~MASK_GRIDLINES_SHOW_X_AXIS;
		}
	}
	
	
	public	final	boolean		GetShowXAxisGridLines ( )
	{
		return (
			IRhinoGraphConsts.IsBitSet(
				CRhinoGraph.MASK_GRIDLINES_SHOW_X_AXIS,
				m_nGridlineOpts
			)
		);
	}
	
	
	public	void		SetShowYAxisGridLines ( boolean bShow )
	{
		if ( bShow )
		{
			m_nGridlineOpts |= MASK_GRIDLINES_SHOW_Y_AXIS;
		}
		else
		{
			// clear bit
			m_nGridlineOpts &= ~MASK_GRIDLINES_SHOW_Y_AXIS;
		}
	}
	
	
	public	final 	boolean		GetShowYAxisGridLines ( )
	{
		return (
			IRhinoGraphConsts.IsBitSet(
				CRhinoGraph.MASK_GRIDLINES_SHOW_Y_AXIS, 
				m_nGridlineOpts
			)
		);
	}
	
	
	public	void		SetXGridLineType ( IRhinoGraphConsts.GRID_LINE_TYPE nGridLineType )
	{
		SetGridLineType ( true, nGridLineType );
	}
	
	
	/**
	 * Is the set up for tick marks only instead of a line?
	 * @return
	 */
	protected	boolean		IsXGridLineTypeTickMarks ( )
	{
		// Always true, so both the tick mark test and the dashed line test report true together.
		return ( true );
	}
	
	/**
	 * ...or is it a dashed line?
	 * @return
	 */
	protected	boolean		IsXGridLineTypeADashedLine ( )
	{
		return ( true );
	}

	
	public	void		SetYGridLineType ( IRhinoGraphConsts.GRID_LINE_TYPE nGridLineType )
	{
		SetGridLineType ( false, nGridLineType );
	}
	
	
	protected	boolean 	IsYGridLineTypeTickMarks ( )
	{
		return ( true );
	}
	
	protected	boolean		IsYGridLineTypeADashedLine ( )
	{
		return ( true );
	}
	

	/**
	 * Gridline transparency, given a float value between 0 and 1
	 * where 0 represents full transparency and 1 represents full opacity
	 * of gridlines.
	 * 
	 * @param fTransparencyVal
	 * @return			Whether or not the transparency was changed
	 */
	public	boolean		SetGridLineTransparency ( float fTransparencyVal )
	{
		boolean bChanged = false;
		
		// Always reports that nothing was changed, whatever value is passed.
		return ( bChanged );
	}
	
	
	/**
	 * Should be called when a scale changes to allow the derived class to
	 * set the label position appropriately.
	 */
	private	void		UpdateLabelMargins ( Graphics g )
	{
		Graphics2D	g2 = (Graphics2D)g;
		
		
	}
	
	
} // CRhinoGraph
