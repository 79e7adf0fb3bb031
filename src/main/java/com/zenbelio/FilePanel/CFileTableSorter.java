package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.CNaturalSort;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Comparator;

import javax.swing.filechooser.FileSystemView;

/**
  * Compares files for the file table, according to the current sort
  * column and direction.
 */
public class CFileTableSorter
  implements Comparator<CFile>, ITableSorter
{
// -----------------------------------------------------------------------------
// CONSTANTS
// -----------------------------------------------------------------------------

  public static final int SORT_OFF = 0;
  /**
   * These values are what GetSortDirection returns and SetSortDirection accepts.
   */
  public static final int SORT_ASCENDING = 1;
  public static final int SORT_DESCENDING = 2;

  /**
   * DEBUG_TRACE_METHODS is constant false, so the trace prints in compare are never compiled in.
   */
  public static final boolean DEBUG = CMainFrame.DEBUG;
  public static final boolean DEBUG_TRACE_METHODS = false && DEBUG;

// -----------------------------------------------------------------------------
// MEMBERS
// -----------------------------------------------------------------------------
  /** The last model column that got clicked. */
  private int m_nSortModelCol;

  /** The sort direction. */
  private int m_nSortDirection = SORT_ASCENDING;

// -----------------------------------------------------------------------------
// CONSTRUCTION
// -----------------------------------------------------------------------------

  /**
   * Constructor
   * @param nSortModelCol The column used to sort.
   */
  public CFileTableSorter(int nSortModelCol)
  {
    // The column numbers 0 to 4 match the model columns the cell renderer draws.
    m_nSortModelCol = nSortModelCol;
  }

// -----------------------------------------------------------------------------
// ITableSorter overrides
// -----------------------------------------------------------------------------

  // ---------------------------------------------------------------------------
  /**
    * Returns the current sort model col 
   **/
  public final int GetSortModelCol()
  {
    return m_nSortModelCol;
  }
  // -----------------------------------------------------------------------------
  /**
    * Sets the sort model col.
    * @param nSortModelCol The sort model col.
   **/
  public boolean SetSortModelCol(int nSortModelCol)
  {
    boolean bDirty = false;
    if (m_nSortModelCol != nSortModelCol)
    {
      // Returning whether the value changed lets callers skip a re-sort when nothing is different.
      bDirty = true;
      m_nSortModelCol = nSortModelCol;
    }
    return bDirty;
  }

  // ---------------------------------------------------------------------------
  /**
    * Returns true if sorting ascending
   **/
  public boolean IsAscending()
  {
    // Anything other than SORT_ASCENDING, including SORT_OFF, makes the helper comparisons sort
    // descending.
    return m_nSortDirection == SORT_ASCENDING;
  }
  // ---------------------------------------------------------------------------
  /**
    * Returns true if sorting descending
   **/
  public boolean IsDescending()
  {
    return m_nSortDirection == SORT_DESCENDING;
  }
  // ---------------------------------------------------------------------------
  /**
    * Returns the public members SORT_*
   **/
  public int GetSortDirection()
  {
    return m_nSortDirection;
  }
  // ---------------------------------------------------------------------------
  /**
    * Sets the sort direction.
    * @param nSortDirection The new sort direction
    * @return true if the direction changed.
   **/
  public boolean SetSortDirection(int nSortDirection)
  {
    boolean bDirty = false;

    if (m_nSortDirection != nSortDirection)
    {
      bDirty = true;
      m_nSortDirection = nSortDirection;
    }
    return bDirty;
  }

// ---------------------------------------------------------------------------
// METHODS - IMPLEMENTATION
// ---------------------------------------------------------------------------

  /**
    * This method overrides compare to dispatch the correct
    * sort routine.
    * @param f1 The first file.
    * @param f2 The second file.
    * @return The comparison result.
   **/
  public int compare(CFile f1, CFile f2)
  {
    if (DEBUG_TRACE_METHODS)
    {
      System.out.println("CFileTableSorter.compare -->");
    }

    int nRet = 0;

    // A null on either side compares as equal, so nulls stay wherever the merge leaves them.
    if ((f1 != null) && (f2 != null))
    {
      // An unknown column leaves the result at 0, so every pair compares equal and the order is
      // left as it was.
      int nSortCol = GetSortModelCol();
      if (nSortCol == 0)
      {
        nRet = SortName(f1, f2);
      }
      else if (nSortCol == 1)
      {
        nRet = SortSize(f1, f2);
      }
      else if (nSortCol == 2)
      {
        nRet = SortType(f1, f2);
      }
      else if (nSortCol == 3)
      {
        nRet = SortDateModified(f1, f2);
      }
      else if (nSortCol == 4)
      {
        nRet = SortParentPath(f1, f2);
      }
    }

    if (DEBUG_TRACE_METHODS)
    {
      System.out.println("CFileTableSorter.compare <--");
    }

    return nRet;
  }

  // -----------------------------------------------------------------------------
  /**
    * Compares two objects.
    * Compares names, directories first.
    * @param f1 The top object.
    * @param f2 The bottom object.
    * @return (nRet &lt; 0 ? Top &lt; Bottom, nRet == 0 ? Top = Bottom,
    * nRet &gt; 0 ? Top &gt; Bottom
   **/
  private int SortName(CFile f1, CFile f2)
  {
    // Other columns call this to break ties, so the same direction applies to the name tie-break.
    return SortName(IsAscending(), f1, f2);
  }

  /**
    * Compares two objects.
    * Compares names, directories first.
    * Views first
    * @param f1 The top object.
    * @param f2 The bottom object.
    * @return (nRet &lt; 0 ? Top &lt; Bottom, nRet == 0 ? Top = Bottom,
    * nRet &gt; 0 ? Top &gt; Bottom
   **/
  public static int SortName( final boolean bIsAscending,
                              CFile f1, CFile f2)
  {
    int nRet = 0;

    // Check to see if one is a directory and the other isn't.
    // Directories first.

    boolean bIsDir1 = f1.IsDirectory();
    boolean bIsDir2 = f2.IsDirectory();

    // In ascending order directories come before files, and in descending order after them,
    // because the directory test is flipped along with the direction.
    if (bIsDir1 && !bIsDir2)
    {
      nRet = (bIsAscending ? -1 : 1);
    }
    else if (!bIsDir1 && bIsDir2)
    {
      nRet = (bIsAscending ? 1 : -1);
    }
    else
    {
      // Check to see if one is a virtual dir and one isn't.
      // Virtual first.
      String sAbsPath1 = f1.GetPath();
      String sAbsPath2 = f2.GetPath();

      // If no file system utils are available, files of the same kind all compare as equal.
      CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils(false);
      if (fsu != null)
      {
        // IsRoot marks a path as virtual, and those sort ahead of ordinary entries within the same
        // kind.
        boolean bIsVirtualDir1 = fsu.IsRoot(sAbsPath1);
        boolean bIsVirtualDir2 = fsu.IsRoot(sAbsPath2);

        if (bIsVirtualDir1 && !bIsVirtualDir2)
        {
          nRet = (bIsAscending ? -1 : 1);
        }
        else if (!bIsVirtualDir1 && bIsVirtualDir2)
        {
          nRet = (bIsAscending ? 1 : -1);
        }
        else
        {
          String sDisplayName1 = f1.GetDisplayName();
          String sDisplayName2 = f2.GetDisplayName();

          // Drives are compared by path.
          if (f1.IsDrive() && f2.IsDrive())
          {
            // Two drives are compared by their paths, not by display names, so the order follows
            // the path letters.
            nRet = Compare(bIsAscending, sAbsPath1, sAbsPath2, true);
          }
          else // All other
          {
            if (bIsVirtualDir1)
            {
              // Use the system display name of the root, if there is one.
              String sDisplayName = FileSystemView.getFileSystemView().getSystemDisplayName(fsu.GetRoot(sDisplayName1));
              // An empty or null system name keeps the file's own display name.
              if ((sDisplayName != null) && (sDisplayName.length() > 0))
              {
                sDisplayName1 = sDisplayName;
              }
            }
            else
            {
              // Non-root entries compare on the sort name, not the display name shown in the cell.
              sDisplayName1 = f1.GetSortName();
            }

            if (bIsVirtualDir2)
            {
              // Use the system display name of the root, if there is one.
              String sDisplayName = FileSystemView.getFileSystemView().getSystemDisplayName(fsu.GetRoot(sDisplayName2));
              if ((sDisplayName != null) && (sDisplayName.length() > 0))
              {
                sDisplayName2 = sDisplayName;
              }
            }
            else
            {
              sDisplayName2 = f2.GetSortName();
            }

            nRet = Compare(bIsAscending, sDisplayName1, sDisplayName2, true);
          }
        }
      }
    }

    return nRet;
  }

  // -----------------------------------------------------------------------------
  /**
    * Compares two strings.
    * 
    * @param bIsAscending True if sorting ascending.
    * @param sText1 The first string.
    * @param sText2 The second string.
    * @param bCompareNoCase If true, uses No Case compare.
    * @return The comparison result.
   **/
  public static int Compare(boolean bIsAscending,
                             String sText1,
                             String sText2,
                             boolean bCompareNoCase)
  {
    // Natural ordering is used, so for example "file2" comes before "file10".
    return CNaturalSort.Sort(bIsAscending, sText1, sText2, bCompareNoCase);
  }

  // -----------------------------------------------------------------------------
  /**
    * Sort the size column, directories first, then by name.
    * @param f1 The first file.
    * @param f2 The second file.
   **/
  private int SortSize(CFile f1, CFile f2)
  {
    int nRet = 0;

    boolean bIsDir1 = f1.IsDirectory();
    boolean bIsDir2 = f2.IsDirectory();
    boolean bIsAscending = IsAscending();

    if (bIsDir1 && !bIsDir2)
    {
      nRet = (bIsAscending ? -1 : 1);
    }
    else if (!bIsDir1 && bIsDir2)
    {
      nRet = (bIsAscending ? 1 : -1);
    }
    else
    {
      // Sizes of two directories are compared too, then the name breaks any tie.
      long nSize1 = f1.GetSize();
      long nSize2 = f2.GetSize();

      if (nSize1 < nSize2)
      {
        nRet = (bIsAscending ? -1 : 1);
      }
      else if (nSize1 > nSize2)
      {
        nRet = (bIsAscending ? 1 : -1);
      }
      else
      {
        // Equal sizes fall through to the name comparison below.
        nRet = 0;
      }

      // If we match, sort by name.
      if (nRet == 0)
      {
        nRet = SortName(f1, f2);
      }
    }
    return nRet;
  }

  // -----------------------------------------------------------------------------
  /**
    * Sorts type.
    * @param f1 The first file.
    * @param f2 The second file.
   **/
  private int SortType(CFile f1, CFile f2)
  {
    int nRet = 0;

    boolean bIsDir1 = f1.IsDirectory();
    boolean bIsDir2 = f2.IsDirectory();
    boolean bIsAscending = IsAscending();

    if (bIsDir1 && !bIsDir2)
    {
      nRet = (bIsAscending ? -1 : 1);
    }
    else if (!bIsDir1 && bIsDir2)
    {
      nRet = (bIsAscending ? 1 : -1);
    }
    else
    {
      // The type text is compared case-insensitively.
      nRet = Compare(bIsAscending, f1.GetType(), f2.GetType(), true);

      // If we match, sort by name.
      if (nRet == 0)
      {
        nRet = SortName(f1, f2);
      }
    }
    return nRet;
  }

  // -----------------------------------------------------------------------------
  /**
    * Sort the date modified.
    * @param f1 The first file.
    * @param f2 The second file.
   **/
  private int SortDateModified(CFile f1, CFile f2)
  {
    int nRet = 0;

    boolean bIsDir1 = f1.IsDirectory();
    boolean bIsDir2 = f2.IsDirectory();
    boolean bIsAscending = IsAscending();

    if (bIsDir1 && !bIsDir2)
    {
      nRet = (bIsAscending ? -1 : 1);
    }
    else if (!bIsDir1 && bIsDir2)
    {
      nRet = (bIsAscending ? 1 : -1);
    }
    else
    {
      // The raw last-modified values are compared, not the local-time text shown in the date
      // column.
      long nTime1 = f1.GetLastModified();
      long nTime2 = f2.GetLastModified();

      if (nTime1 < nTime2)
      {
        nRet = (bIsAscending ? -1 : 1);
      }
      else if (nTime1 > nTime2)
      {
        nRet = (bIsAscending ? 1 : -1);
      }
      else
      {
        nRet = 0;
      }

      // If we match, sort by name.
      if (nRet == 0)
      {
        nRet = SortName(f1, f2);
      }
    }
    return nRet;
  }

  // -----------------------------------------------------------------------------
  /**
    * Compares parent paths.  Files in the same directory compare as
    * "equal" for purposes of this comparison.
    * @param f1 The first file.
    * @param f2 The second file.
   **/
  private int SortParentPath(CFile f1, CFile f2)
  {
    // Each file is compared on the path of its parent folder, so files from the same folder
    // compare as equal here.
    final boolean PARENT_ONLY = true;
    int nRet = 0;

    boolean bIsDir1 = f1.IsDirectory();
    boolean bIsDir2 = f2.IsDirectory();
    boolean bIsAscending = IsAscending();

    if (bIsDir1 && !bIsDir2)
    {
      nRet = (bIsAscending ? -1 : 1);
    }
    else if (!bIsDir1 && bIsDir2)
    {
      nRet = (bIsAscending ? 1 : -1);
    }
    else
    {
      // Unlike SortName, this has no null check on fsu.
      CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();

      String sTest1 = f1.GetParentPath(PARENT_ONLY);
      String sTest2 = f2.GetParentPath(PARENT_ONLY);

      boolean bIsVirtualDir1 = fsu.IsRoot(sTest1);
      boolean bIsVirtualDir2 = fsu.IsRoot(sTest2);

      if (bIsVirtualDir1 && !bIsVirtualDir2)
      {
        nRet = (bIsAscending ? -1 : 1);
      }
      else if (!bIsVirtualDir1 && bIsVirtualDir2)
      {
        nRet = (bIsAscending ? 1 : -1);
      }
      else
      {
        // Drives are compared by path.
        if (f1.IsDrive() && f2.IsDrive())
        {
          // Two drives are compared by their parent paths.
          nRet = Compare(bIsAscending, sTest1, sTest2, true);
        }
        else // All other
        {
          if (bIsVirtualDir1)
          {
            String sDisplayName = FileSystemView.getFileSystemView().getSystemDisplayName(fsu.GetRoot(sTest1));

            if ((sDisplayName != null) && (sDisplayName.length() > 0))
            {
              sTest1 = sDisplayName;
            }
          }

          if (bIsVirtualDir2)
          {
            String sDisplayName = FileSystemView.getFileSystemView().getSystemDisplayName(fsu.GetRoot(sTest2));

            if ((sDisplayName != null) && (sDisplayName.length() > 0))
            {
              sTest2 = sDisplayName;
            }
          }

          nRet = Compare(bIsAscending, sTest1, sTest2, true);
        }
      }
    }
    return nRet;
  }

}
