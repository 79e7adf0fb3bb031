package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.net.CListDirEvent;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.fvjv.net.IListDirListener;
import com.zenbelio.fvjv.strings.CString;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class CListing extends CResult
{
	/**
	 * DEBUG
	 */
	public static final boolean DEBUG_TRACK_LISTENERS = false;
	
	/**
	 * Parent directory columns (CListing.ProcessLine).
	 */
	public static final int CSV_COL_HAS_PARENT_DIR = 1;
	public static final int CSV_COL_PARENT_NAME = 2;
	public static final int CSV_COL_PARENT_IS_DRIVE = 3;
	public static final int CSV_COL_PARENT_DRIVE_TYPE = 4;
	public static final int CSV_COL_PARENT_DRIVE_LABEL = 5;

	/**
	 * Child directory columns (CListing.ProcessLine).
	 */
	public static final int CSV_COL_CHILD_NAME = 0;
	public static final int CSV_COL_CHILD_SIZE = 1;
	public static final int CSV_COL_CHILD_MODIFIED_TIMESTAMP = 2;
	public static final int CSV_COL_CHILD_ACCESSED_TIMESTAMP = 3;
	public static final int CSV_COL_CHILD_CREATED_TIMESTAMP = 4;
	public static final int CSV_COL_CHILD_IS_DIR = 5;
	public static final int CSV_COL_CHILD_IS_READ_ONLY = 6;
	public static final int CSV_COL_CHILD_IS_LINK = 7;
	public static final int CSV_COL_CHILD_IS_IMAGE = 8;
	public static final int CSV_COL_CHILD_IS_DRIVE = 9;
	public static final int CSV_COL_CHILD_DRIVE_TYPE = 10;
	public static final int CSV_COL_CHILD_DRIVE_LABEL = 11;

	
	/** Parsed as class variables. */
	private boolean m_bIsParent = false;
	private boolean m_bHasParent = false;
	private String m_sName = "";
	private boolean m_bIsDrive = false;
	private int m_nDriveType = 0;
	private String m_sDriveLabel = "";
	private long m_lSize = -1;
	private long m_lDateModified = -1;
	private long m_lDateAccessed = -1;
	private long m_lDateCreated = -1;	
	private boolean m_bIsDirectory = false;
	private boolean m_bIsReadOnly = false;
	private boolean m_bIsLink = false;
	private boolean m_bIsImage = false;
	private Vector<CListing> m_aChildren = new Vector<CListing>();
	private CListing m_rCurrentChild = null;
	private Vector<IListDirListener> m_aListDirListeners = new Vector<IListDirListener>();
	
	/** Used to fire onRecvParent and onRecvChild events. */
	private CRemoteFile m_fParent;
	
	/** Number of collected children that triggers an event. */
	public static final int NUM_OF_CHILDREN_TO_FIRE_EVENT = 50;
	private Vector<CFile> m_aChildFiles = new Vector<CFile>();


	/**
	 * Main method for testing the class on its own.
	 */
	public static void main(String[] asArguments)
	{
		// Using this class with Swing, need to run in dispatch.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				CListing rListing = new CListing(null);
				try
				{
					FileInputStream fis =  new FileInputStream("C:\\Temp2\\List.csv");
					rListing.Parse(fis, true, false);
				}
				catch (Exception rExcpt)
				{
					if (CParsedObj.DEBUG) rExcpt.printStackTrace();
				}
			}
		});
	}

	
	/**
	 * Constructor.
	 */
	public CListing(CSUConnection rSUConnection)
	{
		super(rSUConnection);
	}

	
	/**
	 * Dispose of object.
	 */
	@Override
	public void finalize() throws Throwable
	{
		// Dispose of global variables.
		if (m_aChildren != null)
		{
			m_aChildren.clear();
		}
		// After this, m_aChildren and m_aChildFiles are null, so the object cannot be parsed
		// again.
		m_aChildren = null;
		m_rCurrentChild = null;
		m_aListDirListeners.clear();
		if (m_aChildFiles != null)
		{
			m_aChildFiles.clear();
		}
		m_aChildFiles = null;
		super.finalize();
	}

	
	/**
	 * Override parse to fire any remaining files to the listeners.
	 */
	@Override
	public int Parse(InputStream inStream, boolean bReset, boolean bIsCompressedData)
	{
		// The final flush runs even when parsing fails or is cancelled, so listeners still get any
		// partial batch, possibly empty.
		int nRc = super.Parse(inStream, bReset, bIsCompressedData);
		// Forced so a last batch of fewer than 50 files is still delivered.
		FireChildFiles(true);
		return nRc;
	}

	
	/**
	 * ProcessLine is implemented here.  It depends on the columns
	 * contained in the input file.
	 */
	@Override
	protected int ProcessLine(StringBuilder rsLine)
	{
		// Routine code.
		int nRet = 0;

		// Check for empty line.
		if (rsLine.length() > 0)
		{
			// Check the line number.  The first line is the parent and the
			// continuation lines are children.
			if (m_nLineNumber == 0)
			{
				// Parent directory.

				// Get the columns.
				m_rCurrentChild = null;
				String sValue = null;
				// A comma inside a field always splits it, so names arrive URL-encoded and are
				// decoded below, while drive labels are used raw.
				String[] asCols = rsLine.toString().split(",");
				// Up to six columns are accepted: the result code plus the five parent columns
				// (indexes 1 to 5); a longer line is skipped with no parent and no event.
				if (asCols.length <= 6)
				{
					// Read each column.
					for (int nIdx=0; nIdx < asCols.length; nIdx++)
					{
						// Get the value at this column.
						sValue = asCols[nIdx];
						switch (nIdx)
						{
							// Column 0 is the result code shared with CResult, so a listing's
							// first line also carries the reply status.
							case CSV_COL_RESULT:
							{
								// Convert the string to an Integer and set the result.
								Integer nVal = ParseInteger(sValue);
								if (nVal != null)
								{
									m_nResult = nVal;
								}
								else
								{
									// A bad value only sets the return code; the loop goes on and
									// the parent is still built and fired with the fields that did
									// parse.
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_HAS_PARENT_DIR:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									m_bHasParent = bVal;
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_PARENT_NAME:
							{
								// Set the parent name.
								m_sName = CUtils.UrlDecode(sValue);
								break;
							}
							
							case CSV_COL_PARENT_IS_DRIVE:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									m_bIsDrive = bVal;
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_PARENT_DRIVE_TYPE:
							{
								// Convert the string to an Integer and set the value.
								Integer nVal = ParseInteger(sValue);
								if (nVal != null)
								{
									m_nDriveType = nVal;
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_PARENT_DRIVE_LABEL:
							{
								// Set the drive label.
								m_sDriveLabel = sValue;
								break;
							}
							
							default:
							{
								if (DEBUG)
								{
									System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
								}
								break;
							}
						}
					}
					// Create a remote file.
					m_fParent = new CRemoteFile(m_sName, true);
					m_fParent.SetUpDirEnabled(m_bHasParent);
					m_fParent.SetIsDrive(m_bIsDrive);
					m_fParent.SetDriveType(m_nDriveType);
					m_fParent.SetDriveLabel(m_sDriveLabel);
					// Send the event.
					CListDirEvent rEvent = new CListDirEvent(m_fParent);
					// Listeners hear about the parent before any batch of children.
					FireRecvParent(rEvent);
				}
				else
				{
					// Did not allocate column (line) maximum correctly.
					if (DEBUG)
					{
						System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
					}									
				}
			}
			else
			{
				// Child.
				m_sName = "";
				m_nDriveType = 0;
    			m_sDriveLabel = "";

				// Get the columns.
				String sValue = null;
				String[] asCols = rsLine.toString().split(",");
				// Up to twelve columns (indexes 0 to 11) are accepted; a short line leaves the
				// remaining child fields at their defaults, such as size -1.
				if (asCols.length <= 12)
				{
					// Create a child.
					CListing rChild = new CListing(null);
					// Every accepted child line is kept in m_aChildren for DumpObj even after its
					// file has been handed to listeners.
					m_aChildren.add(rChild);
					
					// Set the class variable to the current child.
					m_rCurrentChild = rChild;
					
					// Get all the columns.
					for (int nIdx=0; nIdx < asCols.length; nIdx++)
					{
						// Get the value at this column.
						sValue = asCols[nIdx];
						switch (nIdx)
						{
							case CSV_COL_CHILD_NAME:
							{
								// Set file name.
								String sName = CUtils.UrlDecode(sValue);
								// Set the file name in the current child.
								if (m_rCurrentChild != null)
								{
									// This throws if no parent line was accepted first, since
									// m_fParent is still null.
									String sAbsParent = m_fParent.GetAbsFileName();
									String sAbsChild = sAbsParent;
									sAbsChild = CString.EnsureLastCharIsAForwardSlash(sAbsChild);
									// For example, a parent "/data" and a child "a.txt" give
									// "/data/a.txt"; the slash is added only when missing.
									sAbsChild += sName;
									sAbsChild = CString.MakeForwardSlashes(sAbsChild);
									m_rCurrentChild.m_sName = sAbsChild;
								}
								break;
							}
							
							case CSV_COL_CHILD_SIZE:
							{
								// Convert the string to a long and set the value.
								Long lVal = ParseLong(sValue);
								if (lVal != null)
								{
									// Set the size.
									if (m_rCurrentChild != null)
									{
										// Size and timestamps keep -1 when a column is absent,
										// which marks them as unknown.
										m_rCurrentChild.m_lSize = lVal;										
									}
								}
								else
								{
									nRet = 21;
								}
								break;									
							}
							
							case CSV_COL_CHILD_MODIFIED_TIMESTAMP:
							{
								// Convert the string to a long and set the value.

								// Time_t is seconds since the epoc.
								Long lTimeT = ParseLong(sValue);
								if (lTimeT != null)
								{
									if (m_rCurrentChild != null)
									{
										// The column holds time_t seconds; ConvertTimeT turns them
										// into the value kept on the file.
										m_rCurrentChild.m_lDateModified = CUtils.ConvertTimeT(lTimeT);
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_ACCESSED_TIMESTAMP:
							{
								// Convert the string to a long and set the value.

								// Time_t is seconds since the epoc.
								Long lTimeT = ParseLong(sValue);
								if (lTimeT != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_lDateAccessed = CUtils.ConvertTimeT(lTimeT);										
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_CREATED_TIMESTAMP:
							{
								// Convert the string to a long and set the value.
								
								// Time_t is seconds since the epoc.
								Long lTimeT = ParseLong(sValue);
								if (lTimeT != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_lDateCreated = CUtils.ConvertTimeT(lTimeT);
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_IS_DIR:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_bIsDirectory = bVal;
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_IS_READ_ONLY:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_bIsReadOnly = bVal;										
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_IS_LINK:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_bIsLink = bVal;										
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_IS_IMAGE:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_bIsImage = bVal;																		
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_IS_DRIVE:
							{
								// Convert the string to a Boolean.
								Boolean bVal = ParseBoolean(sValue, true);
								if (bVal != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_bIsDrive = bVal;									
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_DRIVE_TYPE:
							{
								// Convert the string to an Integer and set the value.
								Integer nVal = ParseInteger(sValue);
								if (nVal != null)
								{
									if (m_rCurrentChild != null)
									{
										m_rCurrentChild.m_nDriveType = nVal;										
									}
								}
								else
								{
									nRet = 21;
								}
								break;
							}
							
							case CSV_COL_CHILD_DRIVE_LABEL:
							{
								// Set the drive label.
								if (m_rCurrentChild != null)
								{
									m_rCurrentChild.m_sDriveLabel = sValue;								
								}
								break;
							}
							
							default:
							{
								if (DEBUG)
								{
									System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Child.");
								}
								break;
							}
						}
					}

					// Create a remote file.
					if (m_rCurrentChild != null)
					{
						CRemoteFile fChild = new CRemoteFile(m_rCurrentChild.m_sName, m_rCurrentChild.m_bIsDirectory);
						// Hook up the parents and children.
						m_fParent.AddChildFile(fChild, false, false);
						// Set the child parameters.
						fChild.SetSize(m_rCurrentChild.m_lSize);
						fChild.SetModifiedDate(m_rCurrentChild.m_lDateModified);
						fChild.SetTimestampCreated(m_rCurrentChild.m_lDateCreated);
						fChild.SetTimestampLastAccessed(m_rCurrentChild.m_lDateAccessed);					
						fChild.SetIsReadOnly(m_rCurrentChild.m_bIsReadOnly);
						fChild.SetIsLink(m_rCurrentChild.m_bIsLink);
						fChild.SetIsImage(m_rCurrentChild.m_bIsImage);
						fChild.SetIsDrive(m_rCurrentChild.m_bIsDrive);
						fChild.SetDriveType(m_rCurrentChild.m_nDriveType);
						fChild.SetDriveLabel(m_rCurrentChild.m_sDriveLabel);

						// Children are marked for thread use because they are built while parsing
						// and handed to listeners in batches.
						fChild.SetForThread(true);
						AddChildFile(fChild);
						// Listeners are called only once 50 children have gathered; Parse flushes
						// any remainder at the end.
						FireChildFiles();
						
						// Play nice and set the current child to null.
						m_rCurrentChild = null;						
					}
					else
					{
						// The child was created just above, so this branch is not expected to run.
						assert(false);
					}
				}
				else
				{
					// Did not allocate column (line) maximum correctly.
					if (DEBUG)
					{
						System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Child.");
					}									
				}
			}
		}

		// Update the line number.
		m_nLineNumber++;

		// All done, return routine code.
		return nRet;
	}

	
	/**
	 * Get the container that keeps track of the listeners.
	 */
	protected Vector<IListDirListener> GetListDirListeners()
	{
		return m_aListDirListeners;
	}
	
	
	/**
	 * Add an IListDirListener to be called when ListDir events are fired.
	 */
	public void AddListDirListener(IListDirListener rListener)
	{
		if (GetListDirListeners() != null)
		{
			if (rListener != null)
			{
				GetListDirListeners().add(rListener);				
			}
		}
	}


	/**
	 * Remove an IListDirListener from listening to ListDir events.
	 */
	public void RemoveListDirListener(IListDirListener rListener)
	{
		if (GetListDirListeners() != null)
		{
			if (rListener != null)
			{
				GetListDirListeners().remove(rListener);
			}
		}
	}


	/**
	 * Fires the onRecvParentFile event.
	 */
	protected void FireRecvParent(CListDirEvent rEvent)
	{
		assert (rEvent != null);
		
		assert (GetListDirListeners() != null);
		// Listeners are called last-added first; walking backwards also lets a listener remove
		// itself during the call without skipping another.
		for (int nIdx=(GetListDirListeners().size() - 1); nIdx >= 0; nIdx--)
		{
			IListDirListener rListener = GetListDirListeners().get(nIdx);
			if (rListener != null)
			{
				rListener.OnRecvParentFile(rEvent);
			}
		}
	}
	
	
	/**
	 * Fires the onRecvChildFiles event.
	 */
	protected void FireRecvChildFiles(CListDirEvent rEvent)
	{
		assert (rEvent != null);
		
		assert (GetListDirListeners() != null);
		for (int nIdx=(GetListDirListeners().size() - 1); nIdx >= 0; nIdx--)
		{
			IListDirListener rListener = GetListDirListeners().get(nIdx);
			if (rListener != null)
			{
				rListener.OnRecvChildFiles(rEvent);
			}
		}
	}


	/**
	 * Get the parent.
	 */
	public CRemoteFile GetParent()
	{
		return m_fParent;
	}

	
	/**
	 * Add a file for the event.
	 */
	private void AddChildFile(CFile fChild)
	{
		m_aChildFiles.add(fChild);
	}

	
	/**
	 * Fires the list of files that returned.
	 */
	private void FireChildFiles()
	{
		FireChildFiles(false);
	}
	
	
	/**
	 * Fires the list of files that returned.  Threshhold will force fire
	 * if count is lower.
	 */
	private void FireChildFiles(boolean bForce)
	{
		// With bForce set, an event fires even when the list is empty.
		if ((m_aChildFiles.size() >= NUM_OF_CHILDREN_TO_FIRE_EVENT) || bForce)
		{
			// Fire event.
			CListDirEvent rEvent = new CListDirEvent(GetParent());
			// The event is given the live vector, which is cleared right after, so listeners must
			// copy the files during the call if they need them later.
			rEvent.SetFiles(m_aChildFiles);
			FireRecvChildFiles(rEvent);
			
			// Reset list.
			m_aChildFiles.clear();
		}
	}

	/**
	 * Override DumpObj.  Called during the execution of the parse method.
	 */
	@Override
	protected void DumpObj(int nRetCode)
	{
		System.out.println("Start dump object...");
		System.out.printf("  Routine Code: %d\n", nRetCode);
		System.out.printf("  Result: %s\n", Integer.toString(m_nResult));

		System.out.println("  Parent ...");
		// These fields hold the parent's values only; the child lines keep their own values on the
		// child objects.
		System.out.printf("    Name: %s\n", m_sName);
		System.out.printf("    HasParent: %s\n", Boolean.toString(m_bHasParent));
		System.out.printf("    IsDrive: %s\n", Boolean.toString(m_bIsDrive));
		System.out.printf("    DriveType: %s\n", Integer.toString(m_nDriveType));
		System.out.printf("    DriveLabel: %s\n", m_sDriveLabel);
		System.out.println("  ... Parent");
		// Make sure the vector was set up.
		if (m_aChildren != null)
		{
			Iterator<CListing> itr = m_aChildren.iterator();
			while (itr.hasNext())
			{
				CListing rChild = itr.next();
				if (rChild != null)
				{
					System.out.println("      Child ....");
					System.out.printf("        Name: %s\n", rChild.m_sName);
					System.out.printf("        Size: %s\n", Long.toString(rChild.m_lSize));
					System.out.printf("        DateModified: %s\n", Long.toString(rChild.m_lDateModified));
					System.out.printf("        DateAccessed: %s\n", Long.toString(rChild.m_lDateAccessed));
					System.out.printf("        DateCreated: %s\n", Long.toString(rChild.m_lDateCreated));
					System.out.printf("        IsDirectory: %s\n", Boolean.toString(rChild.m_bIsDirectory));
					System.out.printf("        IsReadOnly: %s\n", Boolean.toString(rChild.m_bIsReadOnly));
					System.out.printf("        IsLink: %s\n", Boolean.toString(rChild.m_bIsLink));
					System.out.printf("        IsImage: %s\n", Boolean.toString(rChild.m_bIsImage));
					System.out.printf("        IsDrive: %s\n", Boolean.toString(rChild.m_bIsDrive));
					System.out.printf("\t       DriveType: %s\n", Integer.toString(rChild.m_nDriveType));
					System.out.printf("        DriveLabel: %s\n", rChild.m_sDriveLabel);
					System.out.println("      ... Child");
				}
			}
		}
		System.out.println("... End dump object");
	}	
}
