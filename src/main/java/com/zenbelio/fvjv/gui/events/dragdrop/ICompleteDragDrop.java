package com.zenbelio.fvjv.gui.events.dragdrop;

import com.zenbelio.base.files.CPath;

import java.awt.Point;

/**
 * The interface that is implemented by the UI components that complete drag and drop operations
 * (most likely {@link CAdvTree} and {@link CFileTable}).
 *  
 * Instances of this interface are used to perform internal drag/drop operations; there is no mechanism
 * to support the corresponding events from/to foreign (operating system) components with this interface.
 */
public interface ICompleteDragDrop
{ 
	/**
	 * Key under which the right-button flag is stored; whoever writes and reads it must use this
	 * exact string.
	 */
	public static final String DND_KEY_RIGHT_CLICK = "DndRightClick";

	/**
	 * Delay in milliseconds, 1200 meaning 1.2 seconds, that a drag is expected to hover before a
	 * tree node expands; changing it alters only the UI timing.
	 */
	public static final int TIMER_DND_TREE_EXPAND_DELAY	= 1200; /* 1.2 sec */

	/**
	 * This should indicate whether the drop operation terminated successfully or not.
	 * @param rTarget the target directory of the drop operation. The descriptor might refer to a non 
	 * existent file record.
	 * @param rSource the source directory of the drag operation. If it is <code>null</code> then, 
	 * the drag operation is initiated from a non tree UI component (most likely a {@link CFileTable}).
	 * @param arFiles the source objects (files or directories) that should be copied or moved to the post-drop
	 * filesystem location; may be <code>null</code>.
	 * @param bCopy <code>true</code> means that [Ctl] has been pressed during the drop operation, which 
	 * transforms the (default) move operation to a copy one.
	 * @param bRightClick dropped with right button
	 * @param bIsSearch the drag originated from search results
	 * @param ptDropLocation the location of the drop
	 * @return <code>true</code> if the operation is eventually supported by the drop target.
	 * 
	 * @see DropTargetListener#drop(DropTargetDropEvent)
	 * @see DnDConstants#ACTION_COPY
	 * @see DnDConstants#ACTION_MOVE
	 * @see DnDConstants#ACTION_COPY_OR_MOVE
	 * @see DnDConstants#ACTION_LINK
	 * @see DnDConstants#ACTION_REFERENCE
	 * @see DnDConstants#ACTION_NONE
	 */
	boolean CompleteDragDrop(CPath rTarget, CPath rSource, CPath[] arFiles, boolean bCopy,  
							boolean bRightClick, boolean bIsSearch, Point ptDropLocation);
	// CompleteDragDrop
}
// interface ICompleteDragDrop
