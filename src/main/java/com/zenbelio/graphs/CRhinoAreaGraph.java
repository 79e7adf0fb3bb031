package com.zenbelio.graphs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.util.Iterator;

public class CRhinoAreaGraph extends CRhinoGraph {
	public static final int NUM_OF_PIXELS_PER_SEC = 8;
	
	private CRhinoGraphAxis m_XAxis;
	private CRhinoGraphAxis m_YAxis;
	
	// The largest value drawn, which goes to the top of the graph area
	private int m_nYMax = 1;
	
	public CRhinoAreaGraph(boolean bOwnerOfData) {
		super(bOwnerOfData);
		
		m_XAxis = new CRhinoGraphAxis(CRhinoGraphAxis.AXIS_SIDE.BOTTOM, CRhinoGraphAxis.AXIS_ORIGIN.BOTTOM_RIGHT,
			CRhinoGraphAxis.SCALE_ORIENTATION.MIN_TO_MAX);
		m_YAxis = new CRhinoGraphAxis(CRhinoGraphAxis.AXIS_SIDE.LEFT, CRhinoGraphAxis.AXIS_ORIGIN.BOTTOM_LEFT,
			CRhinoGraphAxis.SCALE_ORIENTATION.MIN_TO_MAX);
		
		m_aAxes.add(m_XAxis);
		m_aAxes.add(m_YAxis);
	}
	
	// Override to display the data right to left
	@Override
	protected int ChartToScreenX(int nOffset) {
		// Offset 0 lands just inside the right edge of the graph area and each step moves 8 pixels
		// left, so with x=10 and width=200, offset 3 maps to 209 - 24 = 185.
		int nGraphAreaX = m_rectGraphArea.x + m_rectGraphArea.width - 1 - (NUM_OF_PIXELS_PER_SEC * nOffset);
		return nGraphAreaX;
	}
	
	// Override to display the data from the bottom of the graph area up, m_nYMax at its top
	@Override
	protected int ChartToScreenY(int nY) {
		return m_rectGraphArea.y + m_rectGraphArea.height - 1 - (int)((long)nY * (m_rectGraphArea.height - 2) / m_nYMax);
	}
	
	// Override to perform the unique drawing for an area (e.g, filled under the line)
	@Override
	protected void DrawData(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		
		Color clrPrev = g.getColor();
		
		if(m_aData != null) {
			GeneralPath rPath = new GeneralPath();
			
			m_nYMax = 1;
			for(CRhinoGraphData rDataSet : m_aData)
				if(rDataSet != null && rDataSet.GetYData() != null)
					for(int nYData : rDataSet.GetYData())
						m_nYMax = Math.max(m_nYMax, nYData);
			
			Iterator<CRhinoGraphData> itr = m_aData.iterator();
			while(itr.hasNext()) {
				CRhinoGraphData rNextDataSet = itr.next();
				if(rNextDataSet != null && rNextDataSet.IsVisible()) {
					// Find the highest point for this data set
					int nHighPtXData = 0;
					int nHighPtYData = 0;
					int nHighPtX = 0;
					int nHighPtY = 0;
					
					int[] anXData = rNextDataSet.GetXData();
					int[] anYData = rNextDataSet.GetYData();
					if(anXData != null && anYData != null && anXData.length > 0 && anXData.length == anYData.length) {
						boolean bMoveToStartingPoint = true;
						
						rPath.reset();
						g2.setColor(rNextDataSet.GetColor());
						
						int nXPrev = 0;
						int nYPrev = 0;
						int nYMin = 0;
						
						int nX = 0;
						int nY = 0;
						int nYMax = 0;
						
						int nNextPoint = 0;
						
						// The first sample gets the largest offset and is drawn furthest left, so
						// the last sample lands on the right edge. The X data values are never
						// used for position, only for the label.
						int nOffset = anXData.length - 1;
						while(nNextPoint < anXData.length) {
							int nXData = anXData[nNextPoint];
							int nYData = anYData[nNextPoint];
							
							// Saved before being overwritten so the fill below can span from the
							// previous point to this one.
							nXPrev = nX;
							nYPrev = nY;
							
							nX = ChartToScreenX(nOffset);
							nY = ChartToScreenY(nYData);
							
							// Points outside the graph area are skipped, not clipped
							if(IsPointInGraphArea(nX, nY)) {
								if(bMoveToStartingPoint) {
									rPath.moveTo(nX, nY);
									bMoveToStartingPoint = false;
								}
								
								rPath.lineTo(nX, nY);
								
								// The first point has no previous point, so no band is filled for
								// it. A skipped out-of-area point still updates nXPrev and nYPrev,
								// so the next band may start from that off-area point.
								if(nNextPoint > 0) {
									// Paint the area under the line with alpha blend 
									Color clrPrev2 = g.getColor();
									// Alpha 70 of 255 keeps the line and earlier fills visible
									// through the band.
									g.setColor(new Color(clrPrev2.getRed(), clrPrev2.getGreen(), clrPrev2.getBlue(), 70));
									Polygon p = new Polygon();
									p.addPoint(nX, nY);
									// The band is closed at the bottom of the graph area.
									p.addPoint(nX, m_rectGraphArea.y + m_rectGraphArea.height);
									p.addPoint(nXPrev, m_rectGraphArea.y + m_rectGraphArea.height);
									p.addPoint(nXPrev, nYPrev);
									p.addPoint(nX, nY);
									g.fillPolygon(p);
									g.setColor(clrPrev2);
								}
								
								// Using >= means the last of several equal highs wins the marker.
								if(nYData >= nHighPtYData) {
									nHighPtX = nX;
									nHighPtY = nY;
									
									nHighPtXData = nXData;
									nHighPtYData = nYData;
								}
							}
		
							++nNextPoint;
							--nOffset;
						}
						
						// Because the high starts at 0, a data set whose values are all zero or
						// negative gets no marker or label.
						if(nHighPtYData > 0) {
							// Draw the highest point in the data set
							g2.fillOval(nHighPtX - 3, nHighPtY - 3, 7, 7);
							
							// Display the data point if possible
							String sDataPoint = String.format("(%s, %s)", Integer.toString(nHighPtXData), Integer.toString(nHighPtYData));
							g.drawString(sDataPoint, nHighPtX + 4, nHighPtY);
						}
						
						g2.draw(rPath);
					} else {
						if(DEBUG) System.out.println("Programming error, the data to draw is invalid!");
					}
				}
			}
			
			rPath = null;
		}
		
		g.setColor(clrPrev);
	}
	
	
	
	
}
