package com.zenbelio.FilePanel;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;

/**
 * This message is sent to the worker thread and it instructs the thread to sort the 
 * contents of the model. 
 * 
 *
 */
public class CSortMsg extends CWorkerThreadID
{
    public static boolean   DEBUG                   = CMainFrame.DEBUG;
    /**
     * Both branches give false, so sort tracing stays off whatever CFileModel.DEBUG_SORTING holds.
     */
    public static boolean   DEBUG_SORTING           = CFileModel.DEBUG_SORTING?false:false;
    //--------------------------------------------------------------------------
    /**
     *  The model whose files we sort using its comparator
     */
    private CFileModel       m_rFileModel    		= null;
	
	//---------------------------------------------------------------------------
	
	/**
	 * Creates the sort message for the specified worker thread
	 * @param tThread
	 * @param rSource
	 */
	public CSortMsg(Thread tThread, Object rSource)
	{
		// Binds this message to the given worker thread under message id 19644.
		super(tThread,19644,rSource);
		
	}//CSortMsg
	
	//--------------------------------------------------------------------------
	
	/**
	 * Sets the file model that we will work on and sort
	 * @param rFileModel
	 */
	public void SetFileModel(CFileModel rFileModel)
	{
		m_rFileModel	= rFileModel;
	}//SetFileModel
	
	//--------------------------------------------------------------------------
	
	/**
	 * This processes this message by sorting the contents of the file model
	 */
	@Override
	public void ProcessEvent()
	{
		super.ProcessEvent();
		
		if (DEBUG_SORTING) {System.out.println("CSortMsg.ProcessEvent -->");}
		
		// The start notice (3492) is sent before the try block and the end notice (3493) after the
		// catch, so listeners always get a matching pair, even when sorting throws or is
		// cancelled.
		CUIMessage			rUIMsg				= new CUIMessage(3492, GetSource());

        if (CApp.GET_APP() != null)
        {
            //notify listeners that we are starting to sort contents of file model
            CApp.GET_APP().NewMessage(rUIMsg);    
        }
        
		try
		{
		    if (m_rFileModel != null)
		    {
		        Object []   aFiles  = m_rFileModel.GetFilesAsArray();
		        // Arrays of zero or one element are already in order and skip the sort, but Sorted
		        // is still called with them.
		        if (aFiles != null && aFiles.length > 1)
		        {
		            sort(aFiles, 0, aFiles.length-1);
		        }//if (aFiles != null && aFiles.length > 1)
		        
		        //tell model that we are done sorting and let it know the new order of the sorted items
		        if (!GetCancel())
		        {
		            m_rFileModel.Sorted(aFiles);
		        }
		    }//if (m_rFileModel != null)
		}//try
		catch (Exception e)
		{
		    // Exceptions are swallowed here so that the end notice below is still sent.
		    if (DEBUG) {e.printStackTrace();}
		}//catch (Exception e)
        
		rUIMsg				= new CUIMessage(3493, GetSource());

        if (CApp.GET_APP() != null)
        {
            //notify listeners that we are done sorting contents of file model
            CApp.GET_APP().NewMessage(rUIMsg);    
        }

		if (DEBUG_SORTING) {System.out.println("CSortMsg.ProcessEvent <--");}
		
	}//ProcessEvent
	
	//----------------------------------------------------------------------------
	
	/**
	 * This method sorts the contents of the file in the array
	 * @param aFiles	Array of files 
	 * @param lo		low index 
	 * @param hi		high index
	 * 
	 * @throws Exception	If there is an error while sorting
	 */
	private void sort(Object [] aFiles, int lo, int hi) throws Exception
	{
		if (DEBUG_SORTING)    {System.out.println("CSortMsg.sort -->");}

		// merge sort.  n ln n behavior, space (n).
		if (lo != hi && !GetCancel())
		{		
		    int n = hi - lo + 1;
		     
			// For example lo=0, hi=4 gives n=5 and m=2, which splits the range into [0..2] and
			// [3..4].
			int m = (lo+hi) / 2;
		

			sort(aFiles,lo,m);
			sort(aFiles,m+1,hi);
		
			// Each merge copies the range into a fresh buffer of n elements, because the merge
			// writes back into aFiles while it still reads both halves.
			Object []   aWorking	= new Object[n];
			
			for(int i=0;i<n;i++)
			{
				aWorking[i] = aFiles[lo+i];
			}//for(int i=0;i<n;i++)
		
			int m1 = 0;
			// Inside aWorking the left half runs from 0 to m-lo and the right half from m-lo+1 to
			// hi-lo.
			int m2 = m - lo +1;
		
			for(int i=0; i<n && !GetCancel();i++)
			{
				if(m2<=hi-lo)
				{
					if(m1<= m-lo)
					{
						// Ties take the left element, so files that compare as equal keep their
						// original order and the sort is stable.
						if(Compare(aWorking[m1],aWorking[m2]) > 0)
						{
							aFiles[i+lo] = aWorking[m2++]; 
						}//if(Compare(aWorking[m1],aWorking[m2]) > 0)
						else
						{
							aFiles[i+lo] = aWorking[m1++]; 			
						}//else
					}//if(m1<= m-lo)
					else
					{
						aFiles[i+lo] = aWorking[m2++]; 			
					}//else
				}//if(m2<=hi-lo)
				else
				{
					aFiles[i+lo] = aWorking[m1++]; 
				}//else
			}//for(int i=0; i<n && !GetCancel();i++)
		}//if(lo != hi)
		
		if (DEBUG_SORTING)    {System.out.println("CSortMsg.sort <--");}

	}//sort
	
	//----------------------------------------------------------------------------
	
	/**
	 * Compared the 2 files based on the user's preference
	 * @param o1
	 * @param o2
	 * @return
	 */
	private int Compare(Object o1,Object o2)
	{
		int nRet = 0;
		
		if (o1 == null || o1 == null)
		{
		   //just in case
		}//if (o1 == null || o1 == null)
		else
		{
		    if (o1 instanceof CFile && o2 instanceof CFile)
		    {
		        nRet = CompareFiles((CFile)o1,(CFile)o2);
		    }//if (o1 instanceof CFile && o2 instanceof CFile)
		}//else
		
		return nRet;
	}//Compare
	
	//----------------------------------------------------------------------------
	
	/**
	 * Compares the 2 files 
	 * @param f1
	 * @param f2
	 * @return
	 */
	public int CompareFiles(CFile f1,CFile f2)
	{
	    int nRet = 0;
	    
	    if (m_rFileModel != null && m_rFileModel.GetComparator() != null)
	    {
	        // With no model or no comparator every pair compares as 0, which leaves the order
	        // unchanged.
	        nRet    = m_rFileModel.GetComparator().compare(f1, f2);
	    }//if (m_rFileModel != null && m_rFileModel.GetComparator() != null)
	    
		return nRet;
	}//CompareFiles

}//CSortMsg
