package com.zenbelio.dragdrop;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.TransferHandler;

/**
 * Base transferable data for drag and drop operations.
 * The object transfers itself for the {@link DataFlavor}s it supports.
 */
public abstract class CRhinoDragDropData implements Transferable, Serializable
{
	// Constants
	protected static final boolean DEBUG;
	protected static final boolean DEBUG_TRACE_METHODS;
	
	/**
	 * A key that marks a drag started with the right mouse button. The key's users are not in this
	 * class.
	 */
	public static final String DND_KEY_RIGHT_CLICK = "DndRightClick";
	
	// Fields
	private DataFlavor m_SupportedDataFlavorWrapper;
	private DataFlavor[] m_aSupportedDataFlavors = null;
	
	// Source object of the drag
	private Object m_rDragSourceObj;
	
	// Field to allow you to know you have set the data
	private boolean m_bHasDragData;
	
	// Field to tell whether import is allowed
	private boolean m_bCanImport;
	
	// Field to change the cursor state
	private int m_nCursorState;
	
	// Field to change the highlight focus state
	private boolean m_bShowDropLocation;
	
	// Field to see if data is imported
	private boolean m_bHasImportedData;
	
	// Field to see if user is using right mouse button
	private boolean m_bIsRightClick;
	
	// Field to see if user is moving files
	private boolean m_bIsMove;

	static
	{
		// Turn on extra debugging
		DEBUG = CAttrs.DEBUG;
		
		// For debugging purposes
		DEBUG_TRACE_METHODS = false && DEBUG;
	}
	
	/**
	 * Constructor.
	 */
	public CRhinoDragDropData()
	{
		_CRhinoDragDropData();
	}
	
	/**
	 * Initialize.
	 */
	private void _CRhinoDragDropData()
	{
		// Both factory methods run from the base constructor, before any subclass field
		// initializers have run. An override of either one must not rely on subclass instance
		// fields.
		m_SupportedDataFlavorWrapper = CreateSupportedDataFlavor();
		// Runs after CreateSupportedDataFlavor has set the field, because the default
		// CreateSupportedDataFlavors reads that field through GetSupportedDataFlavorWrapper.
		// Swapping these two lines would put null into the array, and then no flavor would ever
		// match.
		m_aSupportedDataFlavors = CreateSupportedDataFlavors();
		m_bHasDragData = false;
		m_bCanImport = false;
		// Zero is the starting cursor state, and Reset restores it to zero as well.
		m_nCursorState = 0;
		m_bShowDropLocation = false;
		m_bHasImportedData = false;
		m_bIsRightClick = false;
		m_bIsMove = false;
	}
	
	/**
	 * Returns the type of this drag and drop data.
	 * @return The int constant.
	 */
	public abstract int GetType();
	
	/**
	 * Returns a {@link DataFlavor} specific to the <code>CRhinoDragDropData</code> object.
	 * @return The {@link DataFlavor}.
	 */
	protected abstract DataFlavor CreateSupportedDataFlavor();
	
	/**
	 * Returns the {@link DataFlavor} specific to the <code>CRhinoDragDropData</code> object.
	 * @return The {@link DataFlavor}.
	 */
	protected DataFlavor GetSupportedDataFlavorWrapper()
	{
		return m_SupportedDataFlavorWrapper;
	}
	
	/**
	 * Create a list of <code>DataFlavors</code> that the <code>CRhinoDragDropData</code> object supports.
	 * @return An array of <code>DataFlavors</code> that the <code>CRhinoDragDropData</code> object supports.
	 */
	protected DataFlavor[] CreateSupportedDataFlavors()
	{
		// Add the flavors that the CRhinoDragDropData object supports
		DataFlavor[] aSupportedDataFlavors = new DataFlavor[1];
		// Reads the field set from CreateSupportedDataFlavor. It is null if this runs before that
		// field is assigned.
		aSupportedDataFlavors[0] = GetSupportedDataFlavorWrapper();
		return aSupportedDataFlavors;
	}
	
	/**
	 * Method to return this object if it supports the requested <code>DataFlavor</code>.
	 * This method will throw an <code>IOException</code> if the <code>DataFlavor</code> is null.
	 * This method will throw an <code>UnsupportedFlavorException</code> if the <code>DataFlavor</code> is not supported by this object.
	 *
	 * @param rDataFlavor {@inheritDoc}
	 *
	 * @return This object if the <code>DataFlavor</code> is supported.
	 *
	 * @throws UnsupportedFlavorException {@inheritDoc}
	 * @throws IOException {@inheritDoc}
	 */
	public Object getTransferData(DataFlavor rDataFlavor) throws UnsupportedFlavorException, IOException
	{
		if ( DEBUG_TRACE_METHODS )
		{
			CDebugLog.ENTERING(CRhinoDragDropData.class.getName(), "getTransferData");
		}
		
		Object rRet = null;
		if(rDataFlavor != null)
		{
			if(this.isDataFlavorSupported(rDataFlavor))
			{
				// The transfer payload is this object itself, so the receiver sees the same flags
				// and source object that the drag side set.
				rRet = this;
			}
			else
			{
				throw new UnsupportedFlavorException(rDataFlavor);
			}
		}
		else
		{
			// A null flavor is reported as an IOException with no message, not as
			// UnsupportedFlavorException.
			throw new IOException();
		}
		
		if ( DEBUG_TRACE_METHODS )
		{
			CDebugLog.EXITING(CRhinoDragDropData.class.getName(), "getTransferData");
		}
		
		return rRet;
	}
	
	/**
	 * Method to return an array of <code>DataFlavors</code> that this object supports.
	 *
	 * @return {@inheritDoc}
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		if ( DEBUG_TRACE_METHODS )
		{
			CDebugLog.ENTERING(CRhinoDragDropData.class.getName(), "getTransferDataFlavors");
		}
		
		if ( DEBUG_TRACE_METHODS )
		{
			CDebugLog.EXITING(CRhinoDragDropData.class.getName(), "getTransferDataFlavors");
		}
		
		// This returns the internal array itself, so a caller that changes its elements changes
		// what isDataFlavorSupported and CheckHasDragData accept.
		return m_aSupportedDataFlavors;
	}
	
	/**
	 * Method to return <code>true</code> if this object supports the requested <code>DataFlavor</code> or <code>false</code> if it does not.
	 *
	 * @param rCheckFlavor {@inheritDoc}
	 *
	 * @return <code>true</code> if the <code>DataFlavor</code> is one of the supported <code>DataFlavors</code>,
	 * <code>false</code> otherwise or if it is null.
	 */
	public boolean isDataFlavorSupported(DataFlavor rCheckFlavor)
	{
		if ( DEBUG_TRACE_METHODS )
		{
			CDebugLog.ENTERING(CRhinoDragDropData.class.getName(), "isDataFlavorSupported");
		}
		
		boolean bSupported = false;
		
		if(rCheckFlavor != null)
		{
			// A linear scan that uses DataFlavor.equals. Null entries are skipped, so an array
			// slot left null never matches.
			for(int nIdx = 0 ; nIdx < m_aSupportedDataFlavors.length ; nIdx++)
			{
				DataFlavor rNextFlavor = m_aSupportedDataFlavors[nIdx];
				if(rNextFlavor != null && rNextFlavor.equals(rCheckFlavor))
				{
					bSupported = true;
					break;
				}
			}
		}
		
		if ( DEBUG_TRACE_METHODS )
		{
			CDebugLog.EXITING(CRhinoDragDropData.class.getName(), "isDataFlavorSupported");
		}
		
		return bSupported;
	}
	
	/**
	 * Sets the flag for if the user is using the right mouse button to start drag
	 * @param bIsRightClick
	 *            Flag
	 */
	public void SetIsRightClick(boolean bIsRightClick)
	{
		m_bIsRightClick = bIsRightClick;
	}
	
	/**
	 * @return Flag for if the user is using the right mouse button to start drag
	 */
	public boolean IsRightClick()
	{
		return m_bIsRightClick;
	}
	
	/**
	 * Method to determine if this {@link CRhinoDragDropData} object has been initialized with drag data.
	 *
	 * {@link CRhinoDragDropData#HasDragData} is set indirectly by calling {@link CRhinoDragDropData#CheckHasDragData(TransferHandler.TransferSupport)}.
	 *
	 * @return {@code true} if the {@link CRhinoDragDropData} has been initialized with drag data.
	 * 		Return {@code false} if the {@link CRhinoDragDropData} is new or has been reset.
	 *
	 * @see CRhinoDragDropData#CheckHasDragData(TransferHandler.TransferSupport)
	 */
	public boolean HasDragData()
	{
		return m_bHasDragData;
	}
	
	/**
	 * Method to set if the {@link CRhinoDragDropData} object has been initialized.
	 *
	 * @see CRhinoDragDropData#HasDragData
	 */
	protected void SetHasDragData(boolean bHasDragData)
	{
		m_bHasDragData = bHasDragData;
	}
	
	/**
	 * Method to check if the {@link CRhinoDragDropData} object has been initialized and if not, have it call
	 *     {@link CRhinoDragDropData#InitDragData(TransferHandler.TransferSupport)}
	 * and set <code>HasDragData</code>.
	 * Will not call {@code InitDragData(TransferHandler.TransferSupport)} again if {@code CRhinoDragDropData} {@code HasDragData}.
	 *
	 * @param rTransferSupport the {@link TransferHandler.TransferSupport TransferSupport} used for initialization.
	 *
	 * @see CRhinoDragDropData#InitDragData(TransferHandler.TransferSupport)
	 * @see CRhinoDragDropData#HasDragData
	 * @see CRhinoDragDropData#SetHasDragData(boolean)
	 */
	public void CheckHasDragData(TransferHandler.TransferSupport rTransferSupport)
	{
		CheckHasDragData(rTransferSupport, false);
	}
	
	/**
	 * Method to check the Drag Data, optionally forcing it to be checked again even if it is already set.
	 * @see CRhinoDragDropData#CheckHasDragData(TransferHandler.TransferSupport)
	 */
	public void CheckHasDragData(TransferHandler.TransferSupport rTransferSupport, boolean bOverride)
	{
		// Does nothing for a null rTransferSupport, even when bOverride is set, so HasDragData
		// keeps its last value. If data is already held, it is checked again only when bOverride
		// is true.
		if(rTransferSupport != null && (!HasDragData() || bOverride))
		{
			boolean bHasDragData = false;
			
			DataFlavor[] aSupportedDataFlavors = this.getTransferDataFlavors();
			if(aSupportedDataFlavors != null)
			{
				// Find a supported DataFlavor in rTransferSupport
				for(int nIdx = 0 ; nIdx < aSupportedDataFlavors.length && !bHasDragData ; nIdx++)
				{
					DataFlavor rSupportedDataFlavor = aSupportedDataFlavors[nIdx];
					// InitDragData is called for each supported flavor the source offers, until
					// one call returns true. If every call returns false, the loop ends and
					// HasDragData becomes false.
					if(rSupportedDataFlavor != null && rTransferSupport.isDataFlavorSupported(rSupportedDataFlavor))
					{
						// Get Drag Data for rTransferSupport
						bHasDragData = InitDragData(rTransferSupport);
					}
				}
			}
			
			// Set if the Drag/Drop Data has been set
			SetHasDragData(bHasDragData);
		}
	}
	
	/**
	 * Method to handle how to get the Drag Data from a {@link TransferHandler.TransferSupport TransferSupport}.
	 *
	 * @param rTransferSupport the {@link TransferHandler.TransferSupport TransferSupport} to initialize with.
	 * @return {@code true} if successful and {@code false} if not.
	 * 			Will return {@code false} if the {@link DataFlavor} that <code>CRhinoDragDropData</code> supports is not supported by <code>rTransferSupport</code>.
	 *
	 * @see CRhinoDragDropData#CheckHasDragData(TransferHandler.TransferSupport)
	 * @see CRhinoDragDropData#GetSupportedDataFlavorWrapper()
	 */
	protected boolean InitDragData(TransferHandler.TransferSupport rTransferSupport)
	{
		// Create Return
		boolean bHasDragData = false;
		
		// We can only get information from transferable if we have Drag Data
		if(rTransferSupport != null && rTransferSupport.isDataFlavorSupported(GetSupportedDataFlavorWrapper()))
		{
			// Set Has Drag Data
			bHasDragData = true;
		}
		
		// Return what was done here
		return bHasDragData;
	}
	
	public boolean GetCanImport()
	{
		return m_bCanImport;
	}
	
	public void SetCanImport(boolean bCanImport)
	{
		m_bCanImport = bCanImport;
	}
	
	public boolean HasImportedData()
	{
		return m_bHasImportedData;
	}
	
	public void SetHasImportedData(boolean bHasImportedData)
	{
		m_bHasImportedData = bHasImportedData;
	}
	
	public void SetCursorState(int nCursorState)
	{
		m_nCursorState = nCursorState;
	}
	
	public int GetCursorState()
	{
		return m_nCursorState;
	}
	
	public void SetShowDropLocation(boolean bShowDropLocation)
	{
		m_bShowDropLocation = bShowDropLocation;
	}
	
	public boolean GetShowDropLocation()
	{
		return m_bShowDropLocation;
	}
	
	/**
	 * Sets flag for if the user is trying to move files
	 * @param bIsMove
	 */
	public void SetIsMove(boolean bIsMove)
	{
		m_bIsMove = bIsMove;
	}
	
	/**
	 * @return Flag for if the user is trying to move files
	 */
	public boolean IsMove()
	{
		return m_bIsMove;
	}
	
	public Object GetDragSourceObj()
	{
		return m_rDragSourceObj;
	}
	
	public void SetDragSourceObj(Object rDragSourceObj)
	{
		m_rDragSourceObj = rDragSourceObj;
	}
	
	/**
	 * Returns {@code true} if the app is running on mac.
	 * @return {@code true} if the app is running on mac.
     */
	protected boolean IsMac()
	{
		boolean bIsMac = false;
		// GetLocalFileSystem is called a second time instead of being cached. With no local file
		// system this returns false.
		if(CLocalFileSystem.GetLocalFileSystem()!=null)
		{
			bIsMac=CLocalFileSystem.GetLocalFileSystem().IsMac();
		}
		return bIsMac;
	}
	
	/**
	 * Returns {@code true} if the app is running on a Unix-like system.
	 * @return {@code true} if the app is running on a Unix-like system.
     */
	protected boolean IsLinux()
	{
		boolean bIsLinux = false;
		// Reports IsNIX, which covers Unix-like systems in general, not only Linux. With no local
		// file system it returns false.
		if(CLocalFileSystem.GetLocalFileSystem()!=null)
		{
			bIsLinux=CLocalFileSystem.GetLocalFileSystem().IsNIX();
		}
		return bIsLinux;
	}
	
	/**
	 * Method to reset the {@link CRhinoDragDropData} object.
	 */
	public void Reset()
	{
		// Reset clears the same state as initialization but leaves the flavor fields alone, since
		// those are fixed for the object's lifetime.
		SetDragSourceObj(null);
		m_bHasDragData = false;
		m_bCanImport = false;
		m_nCursorState = 0;
		m_bShowDropLocation = false;
		m_bHasImportedData = false;
		m_bIsRightClick = false;
		m_bIsMove = false;
	}
}
