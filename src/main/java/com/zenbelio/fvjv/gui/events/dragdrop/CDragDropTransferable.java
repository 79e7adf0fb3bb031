package com.zenbelio.fvjv.gui.events.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The transferable of an internal (application to application) drag: it carries the
 * {@link CDragDropInfo} of the drag under the intra-JVM "CDragDropInfo" flavor that
 * {@link CDragDropHandler} accepts on drop.
 */
public class CDragDropTransferable implements Transferable
{
	/** The one flavor offered, equal to the flavor the handler checks for. */
	private DataFlavor m_DataFlavor;
	/** The drag info; stays null when nothing was selected for the drag. */
	private CDragDropInfo m_rTransferData;

	/**
	 * Default constructor
	 */
	public CDragDropTransferable()
	{
		// This constructor gives MIME type application/x-java-serialized-object with CDragDropInfo
		// as representation class. DataFlavor.equals compares those two, not the "CDragDropInfo"
		// name, so the handler must build its flavor the same way.
		m_DataFlavor = new DataFlavor(CDragDropInfo.class, "CDragDropInfo");
		m_rTransferData = null;
	}

	/**
	 * Set the drag info carried by this transferable
	 * 
	 * @param rTransferData - The drag info
	 */
	public void SetTransferData(CDragDropInfo rTransferData)
	{
		m_rTransferData = rTransferData;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { m_DataFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor rFlavor)
	{
		return m_DataFlavor.equals(rFlavor);
	}

	@Override
	public Object getTransferData(DataFlavor rFlavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(rFlavor))
		{
			throw new UnsupportedFlavorException(rFlavor);
		}
		// This is null until SetTransferData is given a value, so the drop side must accept a null
		// payload.
		return m_rTransferData;
	}
}
