package com.zenbelio.messages;

import com.zenbelio.attrs.CStringURLAttr;

/**
 * Holds the items for a transfer as a tokened string or as an Object array, plus per-prompt
 * answers and a move flag.
 */
public abstract class CAddTransferItemsMsg extends CWorkerThreadMsg
{
	private boolean m_bSourceIsLocal;
	private boolean m_bIsParsed = false;				// indicates that this class has already parsed the data from URL token form to Java objects or that it was passed the data in Java object format
	/**
	 * Once filled, it has even length, e.g. {"/a", true, "/b.txt", false} gives paths
	 * {"/a","/b.txt"} and dirs {true,false}.
	 */
	private Object[] m_arSourceInfo;					// stores the source paths and directory flags
	/* m_arSourceInfo alternates paths and directory flags: entry i+1 is true
	 * when entry i is a directory */
	private String m_asAbsSourcePaths[];
	private boolean[] m_abSourceDirs;
	private String m_sAbsSourcePathRoot;
	private String m_sAbsTargetPath;
	
	/* Enables the client to specify in advance how a message confirmation should be
	 * answered for overwriting files and merging folders. */
	private boolean m_bConfirmOverwriteFiles = true;
	/**
	 * Holds -5 until TurnOffConfirmations sets it to 0; it is an int despite the b prefix.
	 */
	private int m_bConfirmOverwriteFilesResult = -5;
	private boolean m_bConfirmMergeFolders = true;
	private int m_bConfirmMergeFoldersResult = -5;
	
	// ------------
	// Move support
	// ------------
	
	// Set to true if this message is to move instead of download/upload
	private boolean m_bIsMove = false;
	private String m_sTokenedItems;						// used for string items
	
	/* --------------------------------------------------------------------------------------
	 * -------------------------------- Constructors ------------------------------------
	 *--------------------------------------------------------------------------------------
	 * NOTES: -- bSourceIsLocal indicates if the source is the local computer; false
	 * 				means that we're adding remote files to the queue for download. */
	
	public CAddTransferItemsMsg(int nID, boolean bSourceIsLocal, String sAbsSourcePathRoot,
			String sTokenedItems, String sAbsTargetPath)
	{
		super(nID);
		InitVars(bSourceIsLocal, sAbsSourcePathRoot, sTokenedItems, sAbsTargetPath);
	}
	
	/**
	 * Source info is given as objects, so it is parsed on the spot instead of waiting for
	 * OnMessage.
	 */
	public CAddTransferItemsMsg(int nID, boolean bSourceIsLocal, String sAbsSourcePathRoot,
			Object[] arSourceInfo, String sAbsTargetPath)
	{
		super(nID);
		/* Passing null in the tokenedItems, supports the idea of allowing the constructor to
		 * specify the data in Java object format. */
		InitVars(bSourceIsLocal, sAbsSourcePathRoot, null, sAbsTargetPath);
		SetSourcePaths(arSourceInfo);
	}
	
	private void InitVars(boolean bSourceIsLocal, String sAbsSourcePathRoot, String sTokenedItems, String sAbsTargetPath)
	{
		m_bSourceIsLocal = bSourceIsLocal;
		m_sAbsSourcePathRoot = sAbsSourcePathRoot;
		
		m_sTokenedItems = sTokenedItems;
		
		m_sAbsTargetPath = sAbsTargetPath;
	}
	
	/* --------------------------------------------------------------------------------------
	 * -------------------------------- Accessors ---------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public boolean GetSourceIsLocal()
	{
		return m_bSourceIsLocal;
	}
	
	public final String GetAbsSourcePathRoot()
	{
		return m_sAbsSourcePathRoot;
	}
	
	public String GetAbsTargetPath()
	{
		return m_sAbsTargetPath;
	}
	
	/* --------------------------------------------------------------------------------------
	 * --------------------------------- Processing -------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public void OnMessage()
	{
		// Parsing happens here, not in the constructor, so the source getters return null until
		// the message has been processed.
		super.OnMessage();
		
		if(m_bIsParsed == false)
			ParseData();
	}
	
	@SuppressWarnings("cast")
	private void ParseData()
	{
		// On null or empty input nothing is parsed and m_bIsParsed stays false, so a later
		// OnMessage checks again.
		if(m_sTokenedItems == null || m_sTokenedItems.isEmpty())
			return;
		
		/* Parse the source paths and directory flags out of their comma-separated,
		 * URL-encoded form. */
		String[] asItems = m_sTokenedItems.split(",");
		if (asItems != null && asItems.length > 0)
		{
			// An odd token count keeps the trailing path in the path array: "a,1,b" gives nLen 2
			// and "b" gets a false directory flag.
			int nLen = (asItems.length + 1) / 2;
			boolean bIsDir;
			m_asAbsSourcePaths = new String[nLen];
			m_abSourceDirs = new boolean[nLen];
			m_arSourceInfo = new Object[nLen * 2];
			int nPathIdx = 0, nDirIdx = 0;
			int nIsDir;
			String sURLDecoded;
			
			for(int nIdx = 0; nIdx < asItems.length; nIdx++)
			{
				if (nIdx % 2 == 0)
				{
					sURLDecoded = CStringURLAttr.URLDecode(asItems[nIdx]);
					m_asAbsSourcePaths[nPathIdx++] = sURLDecoded;
					m_arSourceInfo[nIdx] = sURLDecoded;
					if (nIdx + 1 == asItems.length)
						m_arSourceInfo[nIdx + 1] = false;
				}
				else
				{
					try
					{
						// Any non-zero integer means directory. A token that is not a number
						// leaves its flag slot unset, and later flags fill that slot instead.
						nIsDir = Integer.parseInt(asItems[nIdx]);
						bIsDir = false;
						if(nIsDir != 0)
							bIsDir = true;
						m_abSourceDirs[nDirIdx++] = bIsDir;
						m_arSourceInfo[nIdx] = bIsDir;
					}
					catch(Exception e)
					{
						if(DEBUG)
							e.printStackTrace();
					}
				}
			}
		}
		
		// Set even when the split gives no items, so the message is never parsed twice.
		m_bIsParsed = true;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ---------------------------------- Source Paths ------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public final Object[] GetSourcePaths()
	{
		// Returns null when there are no items or they have not been parsed yet.
		return m_arSourceInfo;
	}
	
	public final String[] GetSourcePathArray()
	{
		return m_asAbsSourcePaths;
	}
	
	public final boolean[] GetSourceDirArray()
	{
		return m_abSourceDirs;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ----------------------------------- Mutators --------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public final void SetSourcePaths(Object[] arSourcePaths)
	{
		// Set before validating the array, so a tokened string given to the constructor is never
		// parsed after this call.
		m_bIsParsed = true; 
		m_arSourceInfo = arSourcePaths;
		
		if (arSourcePaths != null && arSourcePaths.length > 0)
		{
			int nSize = arSourcePaths.length;
			m_asAbsSourcePaths = new String[(int)(nSize / 2)];
			m_abSourceDirs = new boolean[(int)(nSize / 2)];
			try
			{
				// The path and the flag for each item are read as a pair; a wrong type or a
				// missing flag stops the loop and leaves the rest of the arrays at their defaults.
				for(int nIdx = 0, nIdx2 = 0; nIdx2 < nSize; nIdx2 += 2, nIdx++)
				{
					m_asAbsSourcePaths[nIdx] = (String)arSourcePaths[nIdx2];
					m_abSourceDirs[nIdx] = (Boolean)arSourcePaths[nIdx2 + 1];
				}
			}
			catch(Exception e)
			{
				if(DEBUG)
					e.printStackTrace();
			}
		}
		else
		{
			// Null or empty input clears both arrays rather than leaving them empty.
			m_asAbsSourcePaths = null;
			m_abSourceDirs = null;
		}
		
	}
	
	/* --------------------------------------------------------------------------------------
	 * ---------------------- Confirmation Under Known Conditions -------------------------
	 *--------------------------------------------------------------------------------------*/

	public void TurnOffConfirmations()
	{
		// Stops prompting for overwrite and merge, answering both with result 0.
		m_bConfirmOverwriteFiles = false;
		m_bConfirmOverwriteFilesResult = 0;
		m_bConfirmMergeFolders = false;
		m_bConfirmMergeFoldersResult = 0;
	}
	
	public boolean GetConfirmOverwriteFiles()
	{
		return m_bConfirmOverwriteFiles;
	}
	
	public int GetConfirmOverwriteFilesResult()
	{
		return m_bConfirmOverwriteFilesResult;
	}
	
	public boolean GetConfirmMergeFolders()
	{
		return m_bConfirmMergeFolders;
	}
	
	public int GetConfirmMergeFoldersResult()
	{
		return m_bConfirmMergeFoldersResult;
	}
	
	/* --------------------------------------------------------------------------------------
	 * --------------------------------------- Move Support -----------------------------
	 *--------------------------------------------------------------------------------------*/

	public void SetIsMove(boolean bIsMove)
	{
		m_bIsMove = bIsMove;
	}
	
	public boolean IsMove()
	{
		return m_bIsMove;
	}
}
