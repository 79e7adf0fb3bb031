/*
 * A tree node that wraps a CFile, taking its display text and icon from that file and matching
 * other nodes by exact absolute path. The node owns its source: destroying the node or replacing
 * the source destroys the file object it held. GetChildNode searches only the direct children, in
 * order, using Matches, and is how the model finds a child before it adds or updates one.
 */
package com.zenbelio.ui.controls.trees;

import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class CFileTreeNode extends CRhinoTreeNode
{
	//-----------------------
	// Member Variables
	//-----------------------
	// Link to the file that sits behind this interface
	private CFile m_fSource;

	//-----------------------
	// Constructors and public methods
	//-----------------------
	protected CFileTreeNode()
	{
		super();
	}

	public CFileTreeNode(CFile rFile)
	{
		super(rFile);

		// The field is still null here, so SetSource takes its last branch and simply stores
		// rFile.
		SetSource(rFile);
	}

	@Override
	public void Destroy()
	{
		// The CFile is destroyed together with the node, so it must not be used after the node is
		// gone.
		if (m_fSource != null)
		{
			m_fSource.Destroy();
		}
		m_fSource = null;

		super.Destroy();
	}

	public CFile GetSource()
	{
		return (m_fSource);
	}

	public final void SetSource(CFile rSource)
	{
		// Passing the current source again does nothing and destroys nothing.
		if (m_fSource != rSource)
		{
			String sCurPath = null;

			if (m_fSource != null)
			{
				sCurPath = m_fSource.GetAbsPath();
			}

			// Once the current source has a path, a replacement is accepted only with an identical
			// absolute path. For example, current "/a/b" and new "/a/c" keeps the old source and
			// destroys the new one.
			if (sCurPath != null && rSource != null)
			{
				// Make sure that the paths match
				String sNewPath = rSource.GetAbsPath();
				if (sNewPath != null && sCurPath.equals(sNewPath))
				{
					if (m_fSource != null)
					{
						m_fSource.Destroy();
					}

					// Only set if the paths match
					m_fSource = rSource;
				}
				else
				{
					if (DEBUG)
					{
						CDebugLog.ASSERT(CFileTreeNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the paths don't match so don't swap out the sources.", true);
					}
					rSource.Destroy();
				}
			}
			else
			{
				// This branch runs when there is no current path or the new source is null, so
				// passing null clears the source after destroying the old one.
				if (m_fSource != null)
				{
					m_fSource.Destroy();
				}

				m_fSource = rSource;
			}
		}
	}

	// =======================================================
	// Overridden methods
	// =======================================================
	@Override
	public boolean isLeaf()
	{
		boolean bIsLeaf = true;

		// A directory is never a leaf, even with no children; only non-directories defer to the
		// superclass.
		if (bIsLeaf == true)
		{
			bIsLeaf = !GetSourceIsDir();
		}

		if (bIsLeaf == true)
		{
			bIsLeaf = super.isLeaf();
		}
		return (bIsLeaf);
	}

	public boolean IsRoot()
	{
		// Returns false for every node, including the model's root.
		return (false);
	}

	@Override
	public Icon GetDisplayIcon()
	{
		Icon icoIcon = super.GetDisplayIcon();
		if (GetSource() != null)
		{
			// The file's icon replaces the inherited one even when the file returns null.
			icoIcon = GetSource().GetIcon16();
		}
		return (icoIcon);
	}

	@Override
	public String GetDisplayText()
	{
		String sRet = super.GetDisplayText();
		if (GetSource() != null)
		{
			sRet = GetSource().GetDisplayName();
		}
		return (sRet);
	}

	public String GetSourcePath()
	{
		String sAbsPath = null;
		if (GetSource() != null)
		{
			sAbsPath = GetSource().GetAbsPath();
		}
		return sAbsPath;
	}

	public boolean GetSourceIsLocal()
	{
		boolean bIsLocal = false;
		if (GetSource() != null)
		{
			bIsLocal = GetSource().IsLocal();
		}
		return bIsLocal;
	}

	public boolean GetSourceIsDir()
	{
		boolean bIsDir = false;
		if (GetSource() != null)
		{
			bIsDir = GetSource().IsDirectory();
		}
		return bIsDir;
	}

	@Override
	public CFileTreeNode GetParent()
	{
		CFileTreeNode rParent = null;
		CRhinoTreeNode rTemp = super.GetParent();
		if (rTemp instanceof CFileTreeNode)
		{
			rParent = (CFileTreeNode) rTemp;
		}
		return (rParent);
	}

	public boolean Matches(String sPath)
	{
		boolean bMatches = false;

		if (sPath != null && sPath.isEmpty() == false)
		{
			if (GetSource() != null)
			{
				String sFilePath = GetSource().GetAbsPath();
				if (sFilePath != null && !sFilePath.isEmpty())
				{
					// The comparison is exact and case-sensitive, and an empty path never matches.
					if (sPath.equals(sFilePath))
					{
						bMatches = true;
					}
				}
			}
		}

		return bMatches;
	}

	public CFileTreeNode GetChildNode(String sChildPath)
	{
		CFileTreeNode rNode = null;

		// The loop stops at the first matching child; children that are not CFileTreeNode
		// instances are skipped.
		if (sChildPath != null)
		{
			// Check the children of this parent
			for (int nIdx = 0; nIdx < getChildCount() && rNode == null; nIdx++)
			{
				TreeNode rNextNode = getChildAt(nIdx);
				if (rNextNode instanceof CFileTreeNode)
				{
					CFileTreeNode rChildNode = (CFileTreeNode) rNextNode;

					if (rChildNode.Matches(sChildPath) == true)
					{
						rNode = rChildNode;
					}
				}
			}
		}

		return rNode;
	}
}
