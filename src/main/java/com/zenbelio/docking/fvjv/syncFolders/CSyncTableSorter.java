package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.FilePanel.ITableSorter;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Comparator;

/**
 * Orders sync table rows by the chosen model column. In every column, directories are grouped
 * apart from files, and ties fall back to the name.
 */
public class CSyncTableSorter implements Comparator<CSyncTableRow>, ITableSorter
{
    public static final int                          SORT_OFF = 0;
    public static final int                    SORT_ASCENDING = 1;
    public static final int                   SORT_DESCENDING = 2;

    /**
     * Trace output is off in both branches, so the compare trace never prints.
     */
    public static final boolean
        DEBUG                = CMainFrame.DEBUG,
        DEBUG_TRACE_METHODS  = DEBUG ? false : false; // debugging options

    private boolean
        m_bIsLocal;

    /**
     * Only SORT_ASCENDING gives ascending order; SORT_OFF and SORT_DESCENDING both sort
     * descending, because only IsAscending is checked.
     */
    private int
        m_nSortModelCol,
        m_nSortDirection = SORT_ASCENDING;

    /**
     * Constructor
     *
     * @param nSortModelCol Table sort column
     * @param bIsLocal True if sorting the local file, false for remote file
     */
    public CSyncTableSorter(int nSortModelCol, boolean bIsLocal)
    {
        m_bIsLocal = bIsLocal;
        m_nSortModelCol = nSortModelCol;
    }

    /*
     * Return the column being sorted
     *
     * @return Returns the column being sorted
     */
    public final int GetSortModelCol()
    {
        return m_nSortModelCol;
    }

    /*
     * Sets the column
     *
     * @param nSortModelCol The new column to be sorted
     * @return boolean Returns true if the sorted column has changed
     */
    public boolean SetSortModelCol(int nSortModelCol)
    {
        boolean
            bDirty = false;

        if( m_nSortModelCol != nSortModelCol )
        {
            bDirty = true;
            m_nSortModelCol = nSortModelCol;
        }
        return bDirty;
    }

    public boolean IsAscending()
    {
        return m_nSortDirection == SORT_ASCENDING;
    }

    public boolean IsDescending()
    {
        return m_nSortDirection == SORT_DESCENDING;
    }

    public int GetSortDirection()
    {
        return m_nSortDirection;
    }

    public boolean SetSortDirection( int nSortDirection )
    {
        boolean
            bDirty = false;

        if( m_nSortDirection != nSortDirection )
        {
            bDirty = true;
            m_nSortDirection = nSortDirection;
        }
        return bDirty;
    }

    /*
     * Return true if the file being sorted is on the local file system
     *
     * @return boolean Returns if the file being sorted is on the local file system
     */
    private boolean IsLocal()
    {
        return m_bIsLocal;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(CSyncTableRow, CSyncTableRow)
     */
    public int compare(CSyncTableRow f1, CSyncTableRow f2)
    {
        if( DEBUG_TRACE_METHODS )
            System.out.println("CFileTableSorter.compare -->");

        int
            nRet         = 0;

        // A null row compares equal to anything, as does an unknown column index.
        if( f1 != null && f2 != null )
        {

            int
                nSortCol = GetSortModelCol();

            switch( nSortCol )
            {
            case CSyncTableRow.COL_ROW_NAME:
                nRet = SortName(f1, f2);
                break;
            case CSyncTableRow.COL_ROW_RESULTS:
                nRet = SortResults(f1, f2);
                break;
            case CSyncTableRow.COL_ROW_ACTION:
                nRet = SortActions(f1, f2);
                break;
            case CSyncTableRow.COL_ROW_REMOTE_SIZE:
                nRet = SortSize(f1, f2, false);
                break;
            case CSyncTableRow.COL_ROW_LOCAL_SIZE:
                nRet = SortSize(f1, f2, true);
                break;
            case CSyncTableRow.COL_ROW_REMOTE_DATE_MODIFIED:
                nRet = SortDateModified(f1, f2, false);
                break;
            case CSyncTableRow.COL_ROW_LOCAL_DATE_MODIFIED:
                nRet = SortDateModified(f1, f2, true);
                break;
            }
        }
        if( DEBUG_TRACE_METHODS )
            System.out.println("CFileTableSorter.compare <--");

        return nRet;
    }

    /*
     * Sorts the Name column
     *
     * @return int Returns -1 if first value should come first, returns 1 if second value
     *         should come first, 0 if the same
     */
    private int SortName(CSyncTableRow rRow1, CSyncTableRow rRow2)
    {
        int
            nRet         = 0;

        // The name column prefers the local file for the directory test and falls back to the
        // remote file when no local file exists.
        CFile
            rFile1       = rRow1.GetLocalFile(),
            rFile2       = rRow2.GetLocalFile();

        // If local file is null, check remote file
        if( rFile1 == null )
        {
            rFile1 = rRow1.GetRemoteFile();
        }
        if( rFile2 == null )
        {
            rFile2 = rRow2.GetRemoteFile();
        }

        String
            sName1 = rRow1.GetFileName(),
            sName2 = rRow2.GetFileName();

        boolean
            bIsDir1      = false,
            bIsDir2      = false,
            bIsDrive1    = false,
            bIsDrive2    = false;

        if( rFile1 != null )
        {
            bIsDir1 = rFile1.IsDirectory();
            bIsDrive1 = rFile1.IsDrive();
        }
        if( rFile2 != null )
        {
            bIsDir2 = rFile2.IsDirectory();
            // The second drive flag takes the directory test, not the drive test; the drive flags
            // are passed on without being used in the ordering.
            bIsDrive2 = rFile2.IsDirectory();
        }

        nRet = SortName(sName1, sName2, bIsDir1, bIsDir2, bIsDrive1, bIsDrive2);

        return nRet;
    }

    /*
     * Does the actual sorting of the Name column
     *
     * @return int Returns -1 if first value should come first, returns 1 if second value
     *         should come first, 0 if the same
     */
    private int SortName(
        String sName1, String sName2,
        boolean bIsDir1, boolean bIsDir2,
        boolean bIsDrive1, boolean bIsDrive2
    )
    {
        int
            nRet       = 0;

        // get sort direction
        boolean
            bIsAscending = IsAscending();

        // If either cell is a directory, and the other entry is NOT a directory
        // if ascending, directories should come first, otherwise names to come first
        if( bIsDir1 && !bIsDir2 )
        {
            nRet = bIsAscending ? -1 : 1;
        }
        else if( !bIsDir1 && bIsDir2 )
        {
            nRet = bIsAscending ? 1 : -1;
        }
        // otherwise both names are the same type, compare the names themselves
        else
        {
            // The flag for the names is passed as the other sort code gives it and is not
            // interpreted here.
            nRet = com.zenbelio.FilePanel.CFileTableSorter.Compare( bIsAscending, sName1, sName2, true );
        }

        return nRet;
    }

    /*
     * Sorts the Results column
     *
     * @return int Returns -1 if first value should come first, returns 1 if second value
     *         should come first, 0 if the same
     */
    private int SortResults(CSyncTableRow rRow1, CSyncTableRow rRow2)
    {
        int
            nRet = 0;

        // Sorts by the localized display text, so the order follows the UI language, not the enum
        // order.
        String
            s1 = rRow1.GetResultAsString(),
            s2 = rRow2.GetResultAsString();

        if( s1 != null && s2 != null )
        {
            // get sort direction
            boolean
                bIsAscending = IsAscending();

            // Compare the columns
            nRet = com.zenbelio.FilePanel.CFileTableSorter.Compare( bIsAscending, s1, s2, true );
        }
        else if( s1 == null )
        {
            // A missing string sorts first in either direction, since the direction is not applied
            // to it.
            nRet = ( s2 == null ) ? 0 : -1;
        }
        else if( s2 == null )
        {
            nRet = 1;
        }
        // Equal results fall back to the name order, which also keeps directories grouped apart
        // from files.
        if( nRet == 0 )
        {
            nRet = SortName(rRow1, rRow2);
        }

        return nRet;
    }

    /*
     * Sorts the Actions column
     *
     * @return int Returns -1 if first value should come first, returns 1 if second value
     *         should come first, 0 if the same
     */
    private int SortActions(CSyncTableRow rRow1, CSyncTableRow rRow2)
    {
        int
            nRet = 0;

        // Like the results column, this compares localized action text and falls back to the name.
        String
            s1 = rRow1.GetActionAsString(),
            s2 = rRow2.GetActionAsString();

        if( s1 != null && s2 != null )
        {
            // get sort direction
            boolean
                bIsAscending = IsAscending();

            // Compare the columns
            nRet = com.zenbelio.FilePanel.CFileTableSorter.Compare( bIsAscending, s1, s2, true );
        }
        else if( s1 == null )
        {
            nRet = ( s2 == null ) ? 0 : -1;
        }
        else if( s2 == null )
        {
            nRet = 1;
        }
        if( nRet == 0 )
        {
            nRet = SortName(rRow1, rRow2);
        }

        return nRet;
    }

    private int SortSize(CSyncTableRow rRow1, CSyncTableRow rRow2, boolean bCheckLocal)
    {
        int
            nRet         = 0;

        CFile
            rFile1       = null,
            rFile2       = null;
        if( bCheckLocal )
        {
            rFile1 = rRow1.GetLocalFile();
            rFile2 = rRow2.GetLocalFile();
        }
        else
        {
            rFile1 = rRow1.GetRemoteFile();
            rFile2 = rRow2.GetRemoteFile();
        }

        String
            sName1 = rRow1.GetFileName(),
            sName2 = rRow2.GetFileName();

        boolean
            bIsDir1      = false,
            bIsDir2      = false,
            bIsDrive1    = false,
            bIsDrive2    = false;

        // A missing file on the chosen side gets size -1, so it sorts before any real size when
        // ascending.
        long
            lSize1       = -1,
            lSize2       = -1;

        if( rFile1 != null )
        {
            bIsDir1 = rFile1.IsDirectory();
            bIsDrive1 = rFile1.IsDrive();
            lSize1 = rFile1.GetSize();
        }
        if( rFile2 != null )
        {
            bIsDir2 = rFile2.IsDirectory();
            bIsDrive2 = rFile2.IsDirectory();
            lSize2 = rFile2.GetSize();
        }

        nRet = SortSize(sName1, sName2, bIsDir1, bIsDir2, bIsDrive1, bIsDrive2, lSize1, lSize2);

        return nRet;
    }

    private int SortSize(
        String sName1, String sName2,
        boolean bIsDir1, boolean bIsDir2,
        boolean bIsDrive1, boolean bIsDrive2,
        long lSize1, long lSize2
    )
    {
        int
            nRet       = 0;

        // get sort direction
        boolean
            bIsAscending = IsAscending();

        // If either cell is a directory, and the other entry is NOT a directory
        // if ascending, directories should come first, otherwise names to come first
        if( bIsDir1 && !bIsDir2 )
        {
            nRet = bIsAscending ? -1 : 1;
        }
        else if( !bIsDir1 && bIsDir2 )
        {
            nRet = bIsAscending ? 1 : -1;
        }
        // otherwise both are the same type, compare the sizes
        else
        {
            // Equal sizes, including two missing files, are ordered by name.
            if( lSize1 < lSize2 )
            {
                nRet = bIsAscending ? -1 : 1;
            }
            else if( lSize1 > lSize2 )
            {
                nRet = bIsAscending ? 1 : -1;
            }
            else
            {
                nRet = 0;
            }
            if( nRet == 0 )
            {
                nRet = SortName(sName1, sName2, bIsDir1, bIsDir2, bIsDrive1, bIsDrive2);
            }
        }

        return nRet;
    }

    private int SortDateModified( CSyncTableRow rRow1, CSyncTableRow rRow2, boolean bCheckLocal )
    {
        int
            nRet = 0;

        CFile
            rFile1 = null,
            rFile2 = null;

        if( bCheckLocal )
        {
            rFile1 = rRow1.GetLocalFile();
            rFile2 = rRow2.GetLocalFile();
        }
        else
        {
            rFile1 = rRow1.GetRemoteFile();
            rFile2 = rRow2.GetRemoteFile();
        }

        String
            sName1 = rRow1.GetFileName(),
            sName2 = rRow2.GetFileName();

        boolean
            bIsDir1      = false,
            bIsDir2      = false,
            bIsDrive1    = false,
            bIsDrive2    = false;

        // A missing file or date gets -1, so it sorts before any real date when ascending; a
        // pre-epoch date, which the row shows as not available, still sorts by its value.
        long
            lDateModified1 = -1,
            lDateModified2 = -1;

        if( rFile1 != null )
        {
            bIsDir1   = rFile1.IsDirectory();
            bIsDrive1 = rFile1.IsDrive();
            if( rFile1.GetModifiedDate() != null )
            {
                lDateModified1 = rFile1.GetModifiedDate().getTime();
            }
        }
        if( rFile2 != null )
        {
            bIsDir2   = rFile2.IsDirectory();
            bIsDrive2 = rFile2.IsDirectory();
            if( rFile2.GetModifiedDate() != null )
            {
                lDateModified2 = rFile2.GetModifiedDate().getTime();
            }
        }
        nRet = SortDate(sName1, sName2, bIsDir1, bIsDir2, bIsDrive1, bIsDrive2, lDateModified1, lDateModified2);

        return nRet;
    }

    private int SortDate(
        String sName1, String sName2,
        boolean bIsDir1, boolean bIsDir2,
        boolean bIsDrive1, boolean bIsDrive2,
        long lDate1, long lDate2
    )
    {
        int
            nRet       = 0;

        // get sort direction
        boolean
            bIsAscending = IsAscending();

        // If either cell is a directory, and the other entry is NOT a directory
        // if ascending, directories should come first, otherwise names to come first
        if( bIsDir1 && !bIsDir2 )
        {
            nRet = bIsAscending ? -1 : 1;
        }
        else if( !bIsDir1 && bIsDir2 )
        {
            nRet = bIsAscending ? 1 : -1;
        }
        // otherwise both are the same type, compare the dates
        else
        {
            // Equal times, including two missing dates, are ordered by name.
            if( lDate1 < lDate2 )
            {
                nRet = bIsAscending ? -1 : 1;
            }
            else if( lDate1 > lDate2 )
            {
                nRet = bIsAscending ? 1 : -1;
            }
            else
            {
                nRet = 0;
            }
            if( nRet == 0 )
            {
                nRet = SortName(sName1, sName2, bIsDir1, bIsDir2, bIsDrive1, bIsDrive2);
            }
        }

        return nRet;
    }
}
