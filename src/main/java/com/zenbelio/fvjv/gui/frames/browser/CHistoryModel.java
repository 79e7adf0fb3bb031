/*
 * Keeps the back/forward navigation history as an ordered list of CHistoryItem entries, newest at
 * index 0 and older ones at higher indices, with one entry marked as the working directory.
 * OnUpdateWorkingDir drops every item tagged 12113, inserts the new item at the working
 * directory's slot and makes it current; OnSelectItem only moves the working directory. Moving it
 * retags every item, 12113 before it and 12112 from it on, and UpdateBtnStates then posts the
 * enabled state of both buttons. Listeners hear about each added and removed item, and a shared
 * search item is placed at the front while a search is on.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.util.Iterator;
import java.util.Vector;

public class CHistoryModel {
  private Vector<CHistoryItem> m_aHistoryItems;
  protected Vector<IHistoryListener> m_aHistoryListeners;
  protected CHistoryItem m_rWorkingDir;
  private CFile m_fSearchFile;
  private CHistoryItem m_SearchHistoryItem;

  public CHistoryModel() {
    InitVars();
  }

  private void InitVars() {
    m_aHistoryItems = new Vector<CHistoryItem>();
    m_aHistoryListeners = new Vector<IHistoryListener>();
    // The search entry's file and item are created once and reused; SetSearchState only renames
    // them and moves the item in and out of the list.
    m_fSearchFile = new CRemoteFile(CString.LoadString("IDS_SEARCH_RESULTS_DEF"), true);

    if (CMainFrame.GET_APP() != null) {
      m_fSearchFile.SetIcon16(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MAGNIFING_GLASS_PNG.GetFileName()));
    }

    m_SearchHistoryItem = new CHistoryItem(m_fSearchFile, 12112);
  }

  private Vector<CHistoryItem> GetItems() {
    return m_aHistoryItems;
  }

  private int GetItemCount() {
    int nCount = 0;

    if (GetItems() != null)
      nCount = GetItems().size();

    return nCount;
  }

  private boolean AddItem(CHistoryItem rItem, boolean bFireEvent) {
    boolean bAdded = false;

    if (GetItems() != null)
      bAdded = GetItems().add(rItem);

    if (bAdded && bFireEvent)
      FireAddHistoryItem(rItem);

    return bAdded;
  }

  private boolean InsertItem(CHistoryItem rItem, int nIndex, boolean bFireEvent) {
    boolean bInserted = false;

    // An index equal to the count is accepted and appends; anything outside 0..count is ignored
    // and fires nothing.
    if ((GetItems() != null) && (nIndex > -1) && (nIndex <= GetItemCount())) {
      GetItems().insertElementAt(rItem, nIndex);
      bInserted = true;
    }//if

    if (bInserted && bFireEvent)
      FireAddHistoryItem(rItem);

    return bInserted;
  }

  private CHistoryItem GetItem(int nIndex) {
    CHistoryItem rItem = null;

    if ((GetItems() != null) && (nIndex > -1) && (nIndex < GetItemCount()))
      rItem = GetItems().elementAt(nIndex);

    return rItem;
  }
  
  public int GetItemIndex(CHistoryItem rItem) {
    int nIndex = -1;

    if ((GetItems() != null) && (rItem != null))
      nIndex = GetItems().indexOf(rItem);

    return nIndex;
  }

  private CHistoryItem RemoveItem(int nIndex, boolean bFireEvent) {
    CHistoryItem rRemoved = GetItem(nIndex);

    // Yields null when the index is out of range or the item could not be removed.
    if (!RemoveItem(rRemoved, bFireEvent))
      rRemoved = null;

    return rRemoved;
  }

  private boolean RemoveItem(CHistoryItem rItem, boolean bFireEvent) {
    boolean bRemoved = false;

    if ((GetItems() != null) && (rItem != null))
      bRemoved = GetItems().remove(rItem);

    if (bRemoved && bFireEvent)
      FireRemoveHistoryItem(rItem);

    return bRemoved;
  }

  private boolean RemoveAllItems(int nEventID, boolean bFireEvent) {
    boolean bRemovedAll = false;

    if (GetItems() != null) {
      CHistoryItem rItem;

      // Walks from the end so each removal does not shift the indices still to be visited. Returns
      // true whenever the list exists, even if nothing matched.
      for (int nIdx = GetItemCount() - 1; nIdx >= 0; nIdx--) {
        rItem = this.GetItem(nIdx);

        if ((rItem != null) && (rItem.GetEventID() == nEventID)) {
          RemoveItem(rItem, bFireEvent);
        }//if
      }//for
      bRemovedAll = true;
    }//if

    return bRemovedAll;
  }

  private CHistoryItem GetWorkingDir() {
    return m_rWorkingDir;
  }

  private void ResetSelectedItem() {
    CHistoryItem rNextItem;

    for (int nIdx = 0; nIdx < GetItemCount(); nIdx++) {
      rNextItem = GetItem(nIdx);

      if (rNextItem != null)
        OnUpdateSelectedItem(rNextItem, false);
    }//for
  }

  private void SetWorkingDir(CHistoryItem rItem) {
    m_rWorkingDir = rItem;

    if (GetWorkingDir() != null) {
      CHistoryItem rNextItem;
      // Taken once before the loop; retagging does not change the list order, so the index stays
      // valid throughout.
      int nWorkingIdx = GetWorkingDirIndex();

      for (int nIdx = 0; nIdx < GetItemCount(); nIdx++) {
        rNextItem = GetItem(nIdx);

        if (rNextItem != null) {
          // Each item is unbolded before SetEventID, whose text refresh drops bold anyway, and the
          // working directory is rebolded after the loop. Example: with [C, B, A] and A current, C
          // and B become 12113 and A stays 12112.
          OnUpdateSelectedItem(rNextItem, false);

          if (nIdx < nWorkingIdx) {
            rNextItem.SetEventID(12113);
          } else {
            rNextItem.SetEventID(12112);
          }//if
        }//if
      }//for

      OnUpdateSelectedItem(GetWorkingDir(), true);
    }

    UpdateBtnStates();
  }

  private void OnUpdateSelectedItem(CHistoryItem rItem, boolean bSelected) {
    if (rItem != null) {
      rItem.setSelected(bSelected);

      if (rItem.GetFile() != null) {
        String sPath, sText;

        sPath = rItem.GetFile().GetPath();
        sText = sPath;

        if (bSelected)
          sText = String.format(CFilePanel.HTML_FMT_BOLD, sText);

        rItem.setText(sText);
      }//if
    }//if
  }

  public void UpdateBtnStates() {
    boolean bEnabled;

    bEnabled = (GetBackItemCount() > 0);
    SetBtnEnabled(12112, bEnabled);

    bEnabled = (GetForwardItemCount() > 0);
    SetBtnEnabled(12113, bEnabled);
  }

  private int GetWorkingDirIndex() {
    int nIndex = -1;

    if (GetItems() != null) {
      CHistoryItem rPrevItem = null, rCurItem = null;

      // Stops at the first match and returns -1 when the working directory is not in the list.
      // When the search item sits just before it, the search item's index is returned: with
      // [search, C, B] and C current the result is 0.
      for (int nIdx = 0; (nIdx < GetItemCount()) && (nIndex == -1); nIdx++) {
        rPrevItem = rCurItem;
        rCurItem = GetItem(nIdx);

        if ((rCurItem != null) && (rCurItem == GetWorkingDir())) {
          if ((rPrevItem != null) && (rPrevItem == GetSearchHistoryItem())) {
            nIndex = nIdx - 1;
          } else {
            nIndex = nIdx;
          }//if
        }//if
      }//for
    }//if

    return nIndex;
  }

  public CHistoryItem GetNextBackItem() {
    CHistoryItem rItem = null;
    int nIndex;

    nIndex = GetWorkingDirIndex();
    // Older entries sit at higher indices, so back is one index up. With no working directory the
    // index is -1 and this yields the item at 0; past the end it yields null.
    rItem = GetItem(nIndex + 1);

    return rItem;
  }

  public CHistoryItem GetNextForwardItem() {
    CHistoryItem rItem = null;
    int nIndex = GetWorkingDirIndex();

    // Newer entries sit at lower indices; at index 0, or with no working directory, this yields
    // null.
    rItem = GetItem(nIndex - 1);

    return rItem;
  }

  /**Inserts the item as the new working directory unless it already is the current one.**/
  public void OnUpdateWorkingDir(CHistoryItem rItem) {
    boolean bInsertItem;
    bInsertItem = true;

    int nWorkingDirIdx = GetWorkingDirIndex();

    if (nWorkingDirIdx < 0)
      nWorkingDirIdx = 0;

    CHistoryItem rNextItem = GetItem(nWorkingDirIdx);

    // Files are compared by reference, so a different CFile object for the same path still counts
    // as a new entry. rItem must not be null, since its file is read here unconditionally.
    if ((rNextItem != null) && (rNextItem.GetFile() == rItem.GetFile()))
      bInsertItem = false;

    if (bInsertItem) {
      // Navigating after going back discards the forward entries. Example: [C, B, A] with A
      // current; moving to D drops C and B, then D goes in at A's recomputed index 0, giving [D,
      // A].
      RemoveAllItems(12113, true);
      // Recomputed because the removals can shift the working directory's index.
      nWorkingDirIdx = GetWorkingDirIndex();

      if (nWorkingDirIdx < 0)
        nWorkingDirIdx = 0;
      InsertItem(rItem, nWorkingDirIdx, true);
      SetWorkingDir(rItem);
    }//if
  }

  public void OnSelectItem(CHistoryItem rItem) {
    SetWorkingDir(rItem);
  }//OnSelectItem

  /**
   *
   * @return The history listeners.
   */
  private Vector<IHistoryListener> GetHistoryListeners() {
    return m_aHistoryListeners;
  }//GetHistoryListeners

  /**
   * Adds a new history listener to be notified when
   * history items are added or removed.
   * @param rListener The listener.
   */
  public void AddHistoryListener(IHistoryListener rListener) {
    if (GetHistoryListeners() != null)
      GetHistoryListeners().add(rListener);
  }//AddHistoryListener

  /**
   * Removes the history listener so it won't be
   * notified when history items are added or removed.
   * @param rListener The listener.
   */
  public void RemoveHistoryListener(IHistoryListener rListener) {
    if (GetHistoryListeners() != null)
      GetHistoryListeners().remove(rListener);
  }//RemoveHistoryListener

  private void FireAddHistoryItem(CHistoryItem rItem) {
    FireHistoryListener(false, rItem);
  }//FireAddHistoryItem

  private void FireRemoveHistoryItem(CHistoryItem rItem) {
    FireHistoryListener(true, rItem);
  }//FireRemoveHistoryItem

  private void FireHistoryListener(boolean bRemoved, CHistoryItem rItem) {
    if (GetHistoryListeners() != null) {
      // The Vector iterator is fail-fast, so a listener that adds or removes listeners during a
      // callback makes it throw ConcurrentModificationException. Null entries are skipped, and a
      // listener added twice hears each event twice.
      Iterator<IHistoryListener> itr = GetHistoryListeners().iterator();
      IHistoryListener rListener;

      while (itr.hasNext()) {
        rListener = itr.next();

        if (rListener != null) {
          if (bRemoved) {
            rListener.OnRemoveHistoryItem(rItem);
          } else {
            rListener.OnAddHistoryItem(rItem);
          }//if
        }//if
      }//while
    }//if
  }

  private void SetBtnEnabled(int nEventID, boolean bEnabled) {
    // Payload for message 19020 is the button's event ID and its enabled flag, sent with this
    // model as source, which IsEventSource lets receivers recognize.
    Object[] anItems = new Object[2];

    anItems[0] = Integer.valueOf(nEventID);
    anItems[1] = Boolean.valueOf(bEnabled);

    if (CApp.GET_APP() != null)
      CApp.GET_APP().OnMessage(new CUIMessage(19020, this, anItems));
  }

  private int GetBackItemCount() {
    int nCount = 0;
    CHistoryItem rNextItem;

    for (int nIdx = 0; nIdx < GetItemCount(); nIdx++) {
      rNextItem = GetItem(nIdx);

      // The working directory is left out even though it is tagged 12112, so [C, B, A] with C
      // current gives two back items; a search item in the list is counted as well.
      if ((rNextItem != null) && (rNextItem != GetWorkingDir()) && (rNextItem.GetEventID() == 12112))
        nCount++;
    }//for

    return nCount;
  }

  private int GetForwardItemCount() {
    int nCount = 0;
    CHistoryItem rNextItem;

    for (int nIdx = 0; nIdx < GetItemCount(); nIdx++) {
      rNextItem = GetItem(nIdx);

      if ((rNextItem != null) && (rNextItem.GetEventID() == 12113) && (rNextItem != GetWorkingDir()))
        nCount++;
    }//for

    return nCount;
  }

  public boolean IsEventSource(Object objSource) {
    boolean bIsEventSource = false;

    if (objSource == this)
      bIsEventSource = true;

    return bIsEventSource;
  }

  private CHistoryItem GetSearchHistoryItem() {
    return m_SearchHistoryItem;
  }

  public void SetSearchState(CSearchStateEvent.SEARCH_STATE nSearchState) {
    if (nSearchState == CSearchStateEvent.SEARCH_STATE.ON) {
      if ((GetWorkingDir() != null) && (GetWorkingDir().GetFile() != null) && (GetSearchHistoryItem() != null) && (GetSearchHistoryItem().GetFile() != null)) {
        // The search entry is renamed after the working directory's display name and tagged 12112
        // only when both it and the working directory have files.
        String sDisplay = String.format(CString.LoadString("IDS_SEARCH_RESULTS_FMT"), GetWorkingDir().GetFile().GetDisplayName());
        GetSearchHistoryItem().GetFile().SetDisplayName(sDisplay);
        GetSearchHistoryItem().GetFile().SetPath(sDisplay);
        GetSearchHistoryItem().SetEventID(12112);
      }//if

      // All selection marks are cleared first so that only the search entry, placed at index 0,
      // shows as selected.
      ResetSelectedItem();
      InsertItem(GetSearchHistoryItem(), 0, true);
      OnUpdateSelectedItem(GetSearchHistoryItem(), true);
    } else {
      // Turning search off removes the search entry and gives the working directory its selected
      // mark back.
      RemoveItem(GetSearchHistoryItem(), true);
      OnUpdateSelectedItem(GetWorkingDir(), true);
    }
    UpdateBtnStates();
  }
}
