package com.zenbelio.base.gui.components.files.preview;

import com.jidesoft.docking.DockingManager;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * Class CFilePreviewPane - provides a preview for CFiles and handles playback of media CFiles.
 */
public class CFilePreviewPane extends JPanel implements ActionListener, FocusListener, KeyListener, IRhinoOnMessage {
   protected static final boolean DEBUG_SET_FILE = CBaseMainFrame.DEBUG && false;
   protected static final boolean DEBUG_MEDIA_SET_SOURCE = CMainFrame.DEBUG_MEDIA && false;
   protected static final boolean DEBUG_TRACK_THUMBNAILS = CBaseMainFrame.DEBUG && false;
   public static final boolean DEBUG_TRACK_PREVIEW_SIZE = CBaseMainFrame.DEBUG && false;

//----- Thumbnail Preview States-----
   protected static final int STATE_INIT = -1;
   protected static final int STATE_IS_THUMB = 0;
   protected static final int STATE_IS_MEDIA = 1;
   protected static final int STATE_IS_UNAVAILABLE = 2;
   protected static final int STATE_GENERATING_THUMB = 3;
   protected static final int STATE_RECEIVED_THUMB = 4;
   protected static final int STATE_PLAYING_MEDIA = 5;
   //-------------------------------
   private static final int CHANGE_TIMER = 500;
   private int m_nState;
   private CBaseThread m_rtWorker = null;
   private CFile m_rPrevFile;
   private CFile m_rCurFile;
   private boolean m_bCheckFiles = true;
   private JPanel m_cThumbPanel;
   private JLabel m_cThumbLabel;
   private JLabel m_cThumbStatusLabel;
   private JProgressBar m_cThumbProgressBar;
   private CPlayListPanel m_cPlayListPanel;
   private Timer m_ChangeTimer;
   private DockingManager m_rDockingManager;
   private String m_sFrameKey;
   private boolean m_bResolveLinks = true;
   private JPanel m_ThumbImgPanel;
   private Dimension m_dimThumbSize;
   protected static boolean DEBUG_SHOW_SIZES = CBaseMainFrame.DEBUG && false;//TRUE enables border drawing for the components to ease layout tracking

   /**
    * Method CFilePreviewPane - the default constructor.
    */
   public CFilePreviewPane() {
      super();
      InitVars();
   }

   /**
    * Method InitVars - initializes member variables and widget storage.
    */
   private void InitVars() {
      setLayout(new BorderLayout());

      if (DEBUG_SHOW_SIZES == true) {
         setBorder(javax.swing.BorderFactory.createLineBorder(Color.BLUE));
      }

      m_cPlayListPanel = CreatePlayListPanel();
      InitThumbPanel();

      // The initial state puts the thumb panel in place and shows the unavailable text before any
      // file is set.
      SetState(STATE_IS_UNAVAILABLE);

      m_ChangeTimer = new Timer(CHANGE_TIMER, this);
   }

   /**
    * Method GetThumbPanel - returns the component containing the thumbnail files.
    */
   private JPanel GetThumbPanel() {
      return m_cThumbPanel;
   }

   /**
    * Method InitThumbPanel - inits the JPanel m_cThumbPanel and its widgets.
    */
   private void InitThumbPanel() {
      m_cThumbLabel = new JLabel();
      if (GetThumbLabel() != null) {
         GetThumbLabel().setHorizontalAlignment(SwingConstants.CENTER);
         GetThumbLabel().setVerticalAlignment(SwingConstants.CENTER);
         GetThumbLabel().setIconTextGap(0);
         GetThumbLabel().addKeyListener(this);
      }
      m_cThumbStatusLabel = new JLabel();
      if (GetThumbStatusLabel() != null) {
         GetThumbStatusLabel().setHorizontalAlignment(SwingConstants.CENTER);
         GetThumbStatusLabel().setVerticalAlignment(SwingConstants.CENTER);
         GetThumbStatusLabel().addKeyListener(this);
      }
      m_cThumbProgressBar = new JProgressBar();
      if (GetThumbProgressBar() != null) {
         GetThumbProgressBar().setIndeterminate(true);
         GetThumbProgressBar().addKeyListener(this);
      }

      m_cThumbPanel = new JPanel();
      if (GetThumbPanel() != null) {
         if ((DEBUG_SHOW_SIZES == true) && (GetThumbPanel() != null)) {
            GetThumbPanel().setBorder(javax.swing.BorderFactory.createLineBorder(Color.YELLOW));
         }

         m_ThumbImgPanel = new JPanel();
         GroupLayout groupLayout1;
         groupLayout1 = new GroupLayout(m_ThumbImgPanel);
         m_ThumbImgPanel.setLayout(groupLayout1);
         groupLayout1.setAutoCreateContainerGaps(false);     // No gaps at the container edge or between components.
         groupLayout1.setAutoCreateGaps(false);
         // The label may grow to Short.MAX_VALUE in both directions, so CalcThumbSize measures the
         // space available rather than the image's own size.
         groupLayout1.setHorizontalGroup(groupLayout1.createParallelGroup()
               .addComponent(GetThumbLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
         );
         groupLayout1.setVerticalGroup(groupLayout1.createSequentialGroup()
               .addComponent(GetThumbLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
         );
         if (DEBUG_SHOW_SIZES == true) {
            if (GetThumbImgPanel() != null) {
               GetThumbImgPanel().setBorder(javax.swing.BorderFactory.createLineBorder(Color.RED));
            }
            if (GetThumbLabel() != null) {
               GetThumbLabel().setBorder(javax.swing.BorderFactory.createLineBorder(Color.GREEN));
            }
         }

         GetThumbPanel().addKeyListener(this);
         GroupLayout rLayout = new GroupLayout(GetThumbPanel());
         rLayout.setAutoCreateContainerGaps(false);     // No gaps at the container edge or between components.
         rLayout.setAutoCreateGaps(false);
         GetThumbPanel().setLayout(rLayout);
         rLayout.setHorizontalGroup(rLayout.createParallelGroup()
               .addComponent(m_ThumbImgPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
               .addComponent(GetThumbStatusLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
               .addComponent(GetThumbProgressBar(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
         );
         // The image panel takes any extra height. The status label and progress bar stay at their
         // preferred heights below it.
         rLayout.setVerticalGroup(rLayout.createSequentialGroup()
               .addComponent(m_ThumbImgPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(GetThumbStatusLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(GetThumbProgressBar(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         );
      }
      addKeyListener(this);
   }

   /**
    * Method SetState - sets Preview state.
    */
   protected void SetState(int nState) {
      m_nState = nState;
      SetLayout(nState);
      UpdateStatusLabel(nState);
   }

   /**
    * Method GetState - returns the Preview state.
    */
   private int GetState() {
      return m_nState;
   }

   /**
    * Method SetLayout - sets component layout based on Preview state.
    * Must NOT call SetState Method within here
    */
   private void SetLayout(int nState) {
      JPanel rShow;
      JPanel rHide;

      rShow = GetThumbPanel();
      rHide = GetPlayListPanel();
      // Only the two media states show the player. Every other state, including STATE_INIT, shows
      // the thumbnail panel.
      if ((nState == STATE_IS_MEDIA) || (nState == STATE_PLAYING_MEDIA)) {
         rShow = GetPlayListPanel();
         rHide = GetThumbPanel();
      }

      //Show only Thumbnail Label when it contains an image
      //Show Status label & Progress bar when in progress.
      if (nState == STATE_RECEIVED_THUMB) {
         if (GetThumbStatusLabel() != null) {
            GetThumbStatusLabel().setVisible(false);
         }
         if (GetThumbProgressBar() != null) {
            GetThumbProgressBar().setVisible(false);
         }
      }
      else {
         if (GetThumbStatusLabel() != null) {
            GetThumbStatusLabel().setVisible(true);
         }
         if (GetThumbProgressBar() != null) {
            boolean bVisible = false;
            // The progress bar is visible only while a thumbnail is being generated. The status
            // label stays visible in every state except STATE_RECEIVED_THUMB.
            if (nState == STATE_GENERATING_THUMB) {
               bVisible = true;
            }
            GetThumbProgressBar().setVisible(bVisible);
         }
      }

      // Swapping only happens when both panels exist. The newly shown panel is added to the
      // BorderLayout center, replacing whichever panel was there.
      if (rShow != null && rHide != null) {
         rHide.setVisible(false);
         rShow.setVisible(true);
         remove(rHide);
         add(rShow);
         // Runs on every state change, so the thumb panel always follows this pane's current size
         // before validate lays it out.
         if (GetThumbPanel() != null) {  // keep the thumb panel sized to this pane
            GetThumbPanel().setPreferredSize(getPreferredSize());
            GetThumbPanel().setSize(getSize());
         }

         validate();

         //Stop the player when it is hidden.
         if (rHide == GetPlayListPanel()) {
            GetPlayListPanel().Stop();
         }
      }

      invalidate();
   }

   /**
    * Method GetThumbStatusLabel - returns the component containing the text describing the thumb status.
    */
   private JLabel GetThumbStatusLabel() {
      return m_cThumbStatusLabel;
   }

   /**
    * Method GetThumbProgressBar - returns the component containing a progress bar animation.
    */
   private JProgressBar GetThumbProgressBar() {
      return m_cThumbProgressBar;
   }

   /**
    * Method CreatePlayListPanel - creates the PlayListPanel for playing audio and video files.
    */
   protected CPlayListPanel CreatePlayListPanel() {
      return new CMediaPlayer();
   }

   /**
    * Method GetPlayListPanel - returns the playListPanel for playing audio and video files.
    */
   protected CPlayListPanel GetPlayListPanel() {
      return m_cPlayListPanel;
   }

   /**
    * Method GetThread - returns the thread that works on videos or thumbnail images.
    */
   public CBaseThread GetThread() {
      return m_rtWorker;
   }

   public void SetThread(CBaseThread tThread) {
      m_rtWorker = tThread;
   }

   /**
    * Method GetFile - returns the file being previewed or viewed in media player.
    */
   protected CFile GetFile() {
      return m_rCurFile;
   }

   /**
    * Method SetFile - sets the file that is being previewed or viewed in media player.
    */
   public void SetFile(CFile rFile) {
      // The preview is updated when the change timer fires.
      StartChangeTimer();

      // The player drops the outgoing file right away, while the new preview waits for the timer.
      // This keeps the old media from playing during the delay.
      if (GetPlayListPanel() != null) {
         GetPlayListPanel().Stop();
         GetPlayListPanel().RemoveFile(GetFile());
      }

      // m_rPrevFile is kept only for the file comparison in GetThumbWillChange.
      m_rPrevFile = m_rCurFile;
      m_rCurFile = rFile;

      m_bCheckFiles = true; // Compare the previous and current file on the next thumbnail request.
   }

   @Override
   protected void processEvent(AWTEvent event) {
      // Only CRhinoEvents carrying a CAttrMsg are routed to OnMessage. All other events keep the
      // default Swing handling.
      if (event instanceof CRhinoEvent) {
         CRhinoEvent rEvent = (CRhinoEvent) event;
         if (rEvent.getSource() instanceof CAttrMsg) {
            CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
            OnMessage(rMsg);
         }
         else {
            super.processEvent(event);
         }
      }
      else {
         super.processEvent(event);
      }
   }

   public void StopPlayer() {
      if (GetPlayListPanel() != null) {
         GetPlayListPanel().Stop();
      }
   }

   /**
    * Method GetThumbLabel - returns the component containing the thumbnail Image.
    */
   protected JLabel GetThumbLabel() {
      return m_cThumbLabel;
   }

   /**
    * Method PlayMedia - plays a media file.
    */
   private void PlayMedia(CFile fFile) {
      // The player panel is shown before the file is added. The full state is then set only when a
      // player exists.
      SetLayout(STATE_IS_MEDIA);

      if (GetPlayListPanel() != null) {
         GetPlayListPanel().AddFile(fFile);
         SetState(STATE_PLAYING_MEDIA);
      }
   }

   /**
    * Method GetThumbSize - returns the size of the most recent thumbnail received. No message sent, can be directly set.
    */
   protected Dimension GetThumbSize() {
      return m_dimThumbSize;
   }

   /**
    * Method SetThumbSize - sets the size of the most recent thumbnail received. No message sent.
    */
   protected void SetThumbSize(Dimension dimSize) {
      m_dimThumbSize = dimSize;
   }

   /**
    * Method CalcThumbSize - calculate the Dimension size of the ThumbPanel
    */
   protected Dimension CalcThumbSize() {
      // This default is always overwritten by the label size below. The label must therefore exist
      // before this method is called.
      Dimension dimSize = new Dimension(100, 100);

      if (DEBUG_TRACK_PREVIEW_SIZE) {
         if (getSize() != null) {
            System.out.printf("CFilePreviewPane:Size = %dx%d\r\n", getSize().width, getSize().height);
         }

         JScrollPane rScrollPane;
         rScrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
         if ((rScrollPane != null) && (rScrollPane.getSize() != null)) {
            System.out.printf("ScrollPane:Size = %dx%d\r\n", rScrollPane.getSize().width, rScrollPane.getSize().height);
         }
         JViewport rViewport;
         rViewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
         if ((rViewport != null) && (rViewport.getSize() != null)) {
            System.out.printf("Viewport:Size = %dx%d\r\n", rViewport.getSize().width, rViewport.getSize().height);
         }

         if ((GetThumbPanel() != null) && (GetThumbPanel().getSize() != null)) {
            System.out.printf("ThumbPanel:Size = %dx%d\r\n", GetThumbPanel().getSize().width, GetThumbPanel().getSize().height);
         }
         if ((GetThumbImgPanel() != null) && (GetThumbImgPanel().getSize() != null)) {
            System.out.printf("ThumbImgPanel:Size = %dx%d\r\n", GetThumbImgPanel().getSize().width, GetThumbImgPanel().getSize().height);
         }
         if ((GetThumbLabel() != null) && (GetThumbLabel().getSize() != null)) {
            System.out.printf("ThumbLabel:Size = %dx%d\r\n", GetThumbLabel().getSize().width, GetThumbLabel().getSize().height);
         }

      }

      // Resize inner panel to fit the viewport.
      JViewport rViewport;
      // Outside a viewport the image panel keeps its current size, and the label's current size is
      // used as it is.
      rViewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
      if (rViewport != null) {
         Dimension dimViewportSize = rViewport.getSize();
         if ((GetThumbImgPanel() != null) && (dimViewportSize != null)) {
            GetThumbImgPanel().setSize(dimViewportSize);
            GetThumbImgPanel().validate();
         }
      }

      // The label size is measured after the image panel has been resized to the viewport. Border
      // insets are then subtracted, so the requested thumbnail fits inside the border. Example: a
      // 300x200 label with 1-pixel line borders requests 298x198.
      dimSize = GetThumbLabel().getSize();
      JComponent[] arComps = new JComponent[] {
            GetThumbLabel()
      };
      for (int nIdx = 0; nIdx < arComps.length; nIdx++) {
         JComponent rComp = arComps[nIdx];
         if (rComp != null) {
            Border rBorder;
            rBorder = rComp.getBorder();
            if (rBorder != null) {
               Insets rInsets;
               rInsets = rBorder.getBorderInsets(rComp);
               if (rInsets != null) {
                  dimSize.width -= rInsets.left + rInsets.right;
                  dimSize.height -= rInsets.top + rInsets.bottom;
               }
            }
         }
      }



      return dimSize;
   }

   /**
    * Method GetText* - methods return the status texts.
    */
   protected String GetTextInitializing() {
      return "Initializing preview information.";
   }

   protected String GetTextThumbGenerating() {
      return "Generating preview.  Please wait.";
   }

   protected String GetTextThumbReceived() {
      return "Received preview image.";
   }

   protected String GetTextThumbUnavailable() {
      return "Preview is not available.";
   }


   /**
    * Method UpdateStatusLabel - updates the status label based on the preview state.
    */
   private void UpdateStatusLabel(int nState) {
      // STATE_IS_THUMB and the media states leave the status text empty.
      String sTxt = "";

      if (nState == STATE_INIT) {
         sTxt = GetTextInitializing(); // "Initializing preview information.";
      }
      else if (nState == STATE_IS_UNAVAILABLE) {
         sTxt = GetTextThumbUnavailable(); // "Preview is not available.";
      }
      else if (nState == STATE_GENERATING_THUMB) {
         sTxt = GetTextThumbGenerating();  // "Generating preview.  Please wait.";
      }
      else if (nState == STATE_RECEIVED_THUMB) {
         sTxt = GetTextThumbReceived();  // "Received preview image.";
      }

      if (GetThumbStatusLabel() != null) {
         GetThumbStatusLabel().setText(sTxt);
      }
   }

   /**
    * Method OnResize - refreshes the thumbnail or resizes the player after the pane was resized.
    */
   public void OnResize() {
      if (DEBUG_TRACK_PREVIEW_SIZE) {
         Dimension dimSize = getSize();
         if (dimSize != null) {
            System.out.printf("CFilePreviewPane.OnResize | Size: %s, %s\r\n", dimSize.width, dimSize.height);
         }
      }

      // Resize the Preview to match its container. Display a full size Thumbnail, if available.
      if ((GetState() == STATE_IS_THUMB) || (GetState() == STATE_RECEIVED_THUMB)) {
         if ((GetThumbLabel() != null) && (GetThumbLabel().isVisible() == true)) {
            ShowThumb(false);
         }
      }
      else if ((GetState() == STATE_IS_MEDIA) || (GetState() == STATE_PLAYING_MEDIA)) {
         if (GetPlayListPanel() != null) {
            GetPlayListPanel().OnResize();
         }
      }
   }

   /**
    * Method IsEventSource - returns true if object is the source of an event.
    */
   public boolean IsEventSource(Object objSource) {
      boolean bIsEventSource;
      bIsEventSource = false;

      if (objSource == this) {
         bIsEventSource = true;
      }

      // Messages from the player count as this pane's own, so its completion and source messages
      // are handled here.
      if ((GetPlayListPanel() != null) && (GetPlayListPanel().IsEventSource(objSource) == true)) {
         bIsEventSource = true;
      }
      return bIsEventSource;
   }

   /**
    * Method ShowThumb - shows the thumbnail image of the file.
    */
   protected void ShowThumb(boolean bRefresh) {
      Icon rPrevImg;

      SetLayout(STATE_IS_THUMB);

      if (GetFile() != null) {
         // The size recorded here is taken from the icon still shown, before it is replaced below.
         // GetThumbWillChange compares that earlier size against the newly calculated one.
         UpdateThumbSize(); //call this before  if (GetThumbWillChange(dimThumbSize) == true)

         rPrevImg = null;
         if (GetThumbLabel() != null) {
            rPrevImg = GetThumbLabel().getIcon();
            // The 32-pixel file icon is shown as a placeholder while the thumbnail is generated.
            // If no regeneration is needed, the earlier icon is put back below.
            GetThumbLabel().setIcon(GetFile().GetIcon32());
         }

         Dimension dimThumbSize;
         dimThumbSize = CalcThumbSize();

         if (DEBUG_TRACK_THUMBNAILS) {
            System.out.printf("Request thumbnail: %s (%d x %d)\r\n", GetFile().GetPath(), dimThumbSize.width, dimThumbSize.height);
         }

         if (GetThumbWillChange(dimThumbSize) == true) {
            SetState(STATE_GENERATING_THUMB);

            // The request goes through the worker thread set with SetThread. The results come back
            // to this pane as messages handled in OnMessage.
            GetFile().GetThumb(GetThread(), this, bRefresh, dimThumbSize.width, dimThumbSize.height, true, true, GetResolveLinks());
         }
         else {
            if (GetThumbLabel() != null && rPrevImg != null) {
               // The new thumb will be the same size, so keep the current icon.
               GetThumbLabel().setIcon(rPrevImg);
            }
            SetState(STATE_RECEIVED_THUMB);
         }
      }
      else {
         // Clear the Preview icon
         SetState(STATE_IS_UNAVAILABLE);
         if (GetThumbLabel() != null) {
            GetThumbLabel().setIcon(null);
         }
      }
   }

   /**
    * Method SetHasFocusClrs - does nothing in this pane.
    */
   public void SetHasFocusClrs(boolean bHasFocusClrs) {

   }

   /**
    * Method actionPerformed - ActionListener method.
    */
   @Override
   public void actionPerformed(ActionEvent event) {
      if (event.getSource() == m_ChangeTimer) {
         // The timer is stopped because a javax.swing.Timer repeats by default. Without this, the
         // preview would be rebuilt every 500 ms.
         StopChangeTimer();

         if (GetFile() != null) {
            SetState(STATE_INIT);

            // When DEBUG_MEDIA is set, every file is thumbnailed and every non-directory is also
            // queued in the player, whether or not it is supported media.
            if (CMainFrame.DEBUG_MEDIA) {
               ShowThumb(false);

               if ((GetFile() != null) && (GetFile().IsDirectory() == false) && (GetPlayListPanel() != null)) {
                  GetPlayListPanel().AddFile(GetFile());
               }
            }
            else if (GetFile().IsMediaSupported() == true) {
               if (DEBUG_SET_FILE) {
                  System.out.printf("SetFile | PlayMedia: %s\r\n", GetFile().GetPath());
               }
               PlayMedia(GetFile());
            }
            else {
               if (DEBUG_SET_FILE) {
                  System.out.printf("SetFile | ShowThumb: %s\r\n", GetFile().GetPath());
               }

               ShowThumb(false);
            }
         }
         else {
            // Clear the Preview file
            ShowThumb(false);
         }
      }
   }

   /**
    * Method StartChangeTimer - changes the preview after set amount of time expires.
    */
   private void StartChangeTimer() {
      // Any pending thumbnail work is cancelled first, so a result for the old file does not
      // arrive after the selection changes.
      if (GetThread() != null) {
         GetThread().Cancel();
      }

      // Do not change preview until the timer expires.
      if ((m_ChangeTimer != null) && (m_ChangeTimer.isRunning() == false)) {
         m_ChangeTimer.start();
      }
      else {
         // This branch is also reached when m_ChangeTimer is null. That happens if SetFile runs
         // during construction before line 103 creates the timer.
         m_ChangeTimer.restart();
      }

   }

   /**
    * Method StopChangeTimer - stops the change timer.
    */
   private void StopChangeTimer() {
      if ((m_ChangeTimer != null) && (m_ChangeTimer.isRunning() == true)) {
         m_ChangeTimer.stop();
      }
   }

   /**
    * Method focusGained - FocusListener method.
    */
   @Override
   public void focusGained(FocusEvent event) {
   }

   /**
    * Method focusLost - FocusListener method.
    */
   @Override
   public void focusLost(FocusEvent event) {
   }

   /**
    * Method GetDockingManager - returns the file system panel's docking manager.
    */
   protected DockingManager GetDockingManager() {
      return m_rDockingManager;
   }

   /**
    * Method SetDockingManager - sets the file system panel's docking manager.
    */
   public void SetDockingManager(DockingManager rDockingManager) {
      m_rDockingManager = rDockingManager;
   }

   /**
    * Method GetFrameKey - returns the file system panel's Frame Key.
    */
   protected String GetFrameKey() {
      return m_sFrameKey;
   }

   /**
    * Method SetFrameKey - sets the file system panel's Frame Key.
    */
   public void SetFrameKey(String sKey) {
      m_sFrameKey = sKey;
   }

   /**
    * Method keyTyped - KeyListener - Invoked when a key has been typed.
    */
   @Override
   public void keyTyped(KeyEvent rEvent) {
   }

   /**
    * Method keyPressed - KeyListener - Invoked when a key has been pressed.
    */
   @Override
   public void keyPressed(KeyEvent rEvent) {
   }

   /**
    * Method keyReleased - KeyListener - Invoked when a key has been released.
    */
   @Override
   public void keyReleased(KeyEvent rEvent) {
   }

   /**
    * Method GetResolveLinks - returns whether links should be resolved.
    */
   protected boolean GetResolveLinks() {
      return m_bResolveLinks;
   }

   /**
    * Method GetThumbImgPanel - returns a JPanel container for GetThumbLabel.
    */
   private JPanel GetThumbImgPanel() {
      return m_ThumbImgPanel;
   }

   private boolean GetThumbWillChange(Dimension dimNewSize) {
      boolean bThumbWillChange = true;
      Dimension dimPrevSize = GetThumbSize();

      if ((dimNewSize != null) && (dimPrevSize != null)) {

         if (DEBUG_TRACK_PREVIEW_SIZE) {
            System.out.printf("PrevSize: %d x %d | NewSize: %d x %d\r\n", dimPrevSize.width, dimPrevSize.height, dimNewSize.width, dimNewSize.height);
         }

         // A thumbnail is reused only when one dimension matches and the other has not shrunk.
         // Example: previous 120x80 and new 150x80 keep the icon; previous 120x80 and new 100x80
         // regenerate it. If no earlier size is known, or the new size is null, a new thumbnail is
         // always requested.
         if ((dimPrevSize.height == dimNewSize.height) && (dimPrevSize.width <= dimNewSize.width)) {
            bThumbWillChange = false;
         }
         else if ((dimPrevSize.width == dimNewSize.width) && (dimPrevSize.height <= dimNewSize.height)) {
            bThumbWillChange = false;
         }
      }

      // The file comparison runs only once after each SetFile, so later resizes of the same file
      // rely on the size test alone. It overrides the size test whenever the file object or its
      // absolute name differs from the previous one.
      if (m_bCheckFiles == true) {
         m_bCheckFiles = false;
         // Preview is using a new file so generate a new thumbnail.
         if ((m_rPrevFile != m_rCurFile) || ((m_rPrevFile.GetAbsFileName() != null) && (m_rCurFile.GetAbsFileName() != null) && (!m_rPrevFile.GetAbsFileName().equals(m_rCurFile.GetAbsFileName())))) {
            bThumbWillChange = true;
         }
      }

      return bThumbWillChange;
   }

   protected void UpdateThumbSize() {
      if (GetThumbLabel() != null) {
         Icon rIcon = GetThumbLabel().getIcon();
         if (rIcon != null) {
            SetThumbSize(new Dimension(rIcon.getIconWidth(), rIcon.getIconHeight()));
         }
      }
   }

   public void OnMessage(CAttrMsg rMsg) {
      if (rMsg != null) {
         switch (rMsg.GetMsgID()) {
            case 3490: // set cursor
               if (CRhinoApp.GET_RHINO_APP() != null) {
                  CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
                  CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_cThumbPanel);
                  CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_cThumbLabel);
                  CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_cThumbStatusLabel);
                  CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_cThumbProgressBar);
               }
               break;
            case 12115: // show active preview
               // Passes the refresh flag to GetThumb, so that call receives true here instead of
               // the false used elsewhere.
               ShowThumb(true);
               break;
            case 19107: // preview panel resized
               OnResize();
               break;
            case 13005: // thread done
               if (rMsg instanceof CUIMessage) {
                  CUIMessage rUIMsg;
                  rUIMsg = (CUIMessage) rMsg;
                  if ((IsEventSource(rUIMsg.GetSource()) == true) && (rUIMsg.GetAttachedObject() instanceof CThreadMsg)) {
                     CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
                     switch (rThreadMsg.GetMsgID()) {
                        case 22:
                           SetState(STATE_IS_UNAVAILABLE);
                           break;
                        default:
                           break;
                     }
                  }
               }
               break;
            case 16001: // file changed
            case 16005: // file renamed
               if (rMsg instanceof CUIMessage) {
                  CUIMessage rUIMsg;
                  rUIMsg = (CUIMessage) rMsg;

                  if (GetFile() != null) {
                     // The attached array must hold the CFile at index 0 and a Boolean at index 1.
                     // bUpdateUI is read from it, but nothing here uses it.
                     Object[] aItems = (Object[]) rUIMsg.GetAttachedObject();
                     if (aItems != null) {
                        CFile fChild = (CFile) aItems[0];
                        boolean bUpdateUI = true;
                        Boolean bVal = (Boolean) aItems[1];
                        if (bVal != null) {
                           bUpdateUI = bVal;
                        }

                        if (fChild != null) {
                           String sEventFile;
                           sEventFile = fChild.GetPath();

                           String sPreviewFile;
                           sPreviewFile = GetFile().GetPath();

                           // Only a change to the file being previewed restarts the delay. The
                           // preview is then rebuilt when the timer fires.
                           if ((sEventFile != null) && (sPreviewFile != null) && (sEventFile.equals(sPreviewFile) == true)) {
                              StartChangeTimer();
                           }
                        }
                     }
                  }
               }
               break;
            case 18040: // preview source received
               if (rMsg instanceof CUIMessage) {
                  CUIMessage rUIMsg;
                  rUIMsg = (CUIMessage) rMsg;

                  if (IsEventSource(rUIMsg.GetSource()) == true) {
                     if (DEBUG_MEDIA_SET_SOURCE) {
                        System.out.println("OnRecvPreviewSource: Media supports playback, show MediaPlayer");
                     }

                     // SetLayout already runs inside SetState. This call shows the player layout
                     // first, before the state and status text are updated.
                     SetLayout(STATE_IS_MEDIA);
                     SetState(STATE_PLAYING_MEDIA);
                  }
               }
               break;
            case 18041: // preview source unsupported
               if (rMsg instanceof CUIMessage) {
                  CUIMessage rUIMsg;
                  rUIMsg = (CUIMessage) rMsg;

                  if (IsEventSource(rUIMsg.GetSource()) == true) {
                     if (DEBUG_MEDIA_SET_SOURCE) {
                        System.out.println("OnRecvPreviewSource: Media unsupported, leave as thumbnail");
                     }
                  }
               }
               break;
            case 25000: // debug tracker
               System.out.println("Tracker at: CFilePreviewPane");
               break;
            default:
               break;
         }
      }
   }
}
