/*
 * Asks whether to merge a source folder into a target folder. For each folder it shows the icon,
 * the absolute path and the formatted modification date, above a row holding a do-not-ask-again
 * control and the Yes, No and Cancel buttons. The constructor stores the target and builds the
 * title, a message that includes the source's display name, and the question icons, then passes
 * them to Init. CreateUI overrides the base hook: it builds the source and target panels and lays
 * out the main panel with GroupLayout. The base class holds the source file and returns it through
 * GetSourceFile, while m_fTarget holds the target. A main method opens a test frame whose button
 * shows the dialog and prints the chosen result.
 */
package com.zenbelio.dialogs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CConfirmFolderMergeDlg extends CConfirmDlg
{
  //-----------------------------------------------------------------------------
  //-- Constants -------------------------------
  //-----------------------------------------------------------------------------
  public static final int RESULT_MERGE_FOLDERS = 0;
  public static final int RESULT_DO_NOTHING    = 1;
  public static final int RESULT_CANCELLED     = 2;
  /**
   * RESULT_CLOSED is -1, outside the 0 to 2 span of the other three results, so it can never equal
   * one of them.
   */
  public static final int RESULT_CLOSED        = -1;

  //-----------------------------------------------------------------------------
  //-- main() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  public static void main(String[] args)
  {
    // Swing components must be built on the event dispatch thread, so the whole test frame is
    // created inside this posted Runnable rather than directly in main.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        final JFrame frame = new JFrame("OverwriteDlgTest");
        // Disposing instead of exiting on close only releases the frame; the JVM ends once no
        // displayable windows or other non-daemon threads remain.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setPreferredSize(new Dimension(800, 600));
        
        // True picks the pair of very long paths, which tests how the path rows and their scroll
        // panes cope with text far wider than the dialog; false picks a short path. In both
        // branches the source and target name the same file.
        final boolean bTestReallyLongFilename = true;
        
        CFile fSource = null;
        CFile fTarget = null;
        if (!bTestReallyLongFilename)
        {
          fSource = new CLocalFile(new File("C:\\Temp2\\Test"));  
          fTarget = new CLocalFile(new File("C:\\Temp2\\Test"));
        }
        else
        {
          fSource = new CLocalFile(new File("C:\\Temp2\\ฉันกินกระจกได้ แต่มันไม่ทำให้ฉันเจ็บ 121020120132013012321030213021302130213021302130210321030213021032103021302103021032103021302103210302103120302130210321030123012\\ฉันกินกระจกได้ แต่มันไม่ทำให้ฉันเจ็บ 121020120132013012321030213021302130213021302130210321030213021032103021302103021032103021302103210302103120302130210321030123012.jpg"));  
          fTarget = new CLocalFile(new File("C:\\Temp2\\ฉันกินกระจกได้ แต่มันไม่ทำให้ฉันเจ็บ 121020120132013012321030213021302130213021302130210321030213021032103021302103021032103021302103210302103120302130210321030123012\\ฉันกินกระจกได้ แต่มันไม่ทำให้ฉันเจ็บ 121020120132013012321030213021302130213021302130210321030213021032103021302103021032103021302103210302103120302130210321030123012.jpg"));
        }

        // The anonymous listener can only capture final or effectively final locals, and fSource
        // and fTarget are reassigned in the branches above, so the listener uses these final
        // copies.
        final CFile fSource2 = fSource;
        final CFile fTarget2 = fTarget;
        
        JButton rBtn = new JButton("Test Dialog");
        rBtn.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Passes null for the state update message; each click builds a fresh dialog for the
            // same source and target pair.
            CConfirmFolderMergeDlg dlg = new CConfirmFolderMergeDlg(frame, null, fSource2, fTarget2);
            dlg.setVisible(true);
            
            // The result is read right after setVisible(true) returns; any value other than the
            // three checked below, such as RESULT_CLOSED, prints nothing.
            int result = dlg.GetResult(); 
            if (result == CConfirmFolderMergeDlg.RESULT_MERGE_FOLDERS)
              System.out.println("Merge Folders");
            else if (result == CConfirmFolderMergeDlg.RESULT_DO_NOTHING)
              System.out.println("Do Nothing");
            else if (result == CConfirmFolderMergeDlg.RESULT_CANCELLED)
              System.out.println("Cancelled");
          }
        });
        JPanel rPanel = new JPanel();
        rPanel.add(rBtn);
        
        frame.setContentPane(rPanel);
        frame.pack();
        frame.setVisible(true);
      }
    });
  }

  //-----------------------------------------------------------------------------
  //-- Member Variables -------------------------------
  //-----------------------------------------------------------------------------
  private JLabel m_cSourceIcon;
  /**
   * Wraps a panel holding the source path and date labels so that a long path can scroll inside
   * it; the source icon label stays outside and sits beside this pane.
   */
  private JScrollPane m_cSourceScroll;
  private JLabel m_cSourcePath;
  private JLabel m_cSourceDateModified;
  
  private JLabel m_cWithThisOne;
  
  private JLabel m_cTargetIcon;
  private JScrollPane m_cTargetScroll;
  private JLabel m_cTargetPath;
  private JLabel m_cTargetDateModified;
  
  /**
   * Target folder shown in the lower row; the constructor sets it and InitTargetControls reads it,
   * calling methods on it without a null check.
   */
  private CFile m_fTarget;

  //-----------------------------------------------------------------------------
  //-- CConfirmFolderMergeDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  public CConfirmFolderMergeDlg(Window rOwnerWnd, CSUMsg rSUMsg, CFile fSource, CFile fTarget)
  {
    // The source file goes to the base class along with the MERGE_FOLDER type, and the rest of
    // this class reads it back through GetSourceFile.
    super(rOwnerWnd, CConfirmDlg.TYPE.MERGE_FOLDER, rSUMsg, fSource);
    
    // Stored ahead of Init; InitTargetControls dereferences this field, so it must be set before
    // CreateUI runs.
    m_fTarget = fTarget;
    
    String sTitle  = CString.LoadString("IDS_MERGE_FOLDERS_DLG_TITLE");
    String sFolderName = fSource.GetDisplayName();
    String sMessage1 = CString.LoadString("IDS_MERGE_FOLDERS_DLG_MSG_1");
    // The display name is substituted into the loaded text with String.format; if the resource
    // text had no format specifier, the extra argument would simply be ignored and the name left
    // out.
    sMessage1 = String.format(sMessage1, sFolderName);
    
    ArrayList<Image> aImages = new ArrayList<Image>();
    ImageIcon ico16 = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_16_PNG.GetFileName());
    // Each icon is added only when the lookup found it, so the list may hold two, one or no
    // images.
    if (ico16 != null)
      aImages.add(ico16.getImage());
    ImageIcon ico32 = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_32_PNG.GetFileName());
    if (ico32 != null)
      aImages.add(ico32.getImage());
    
    Init(rOwnerWnd, sTitle, aImages, 0, 3, /*sMessage*/sMessage1 );
    
    _CConfirmFolderMergeDlg();
  }
  
  //-----------------------------------------------------------------------------
  //-- _CConfirmFolderMergeDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  private void _CConfirmFolderMergeDlg()
  {
    //-- Dialog Size
    setMinimumSize(CreateDlgSizeMin());
    // Minimum and preferred size both come from CreateDlgSizeMin, each call giving a separate
    // Dimension, so the dialog starts at its smallest allowed size: 650 by 440 on Mac or NIX, 500
    // by 400 otherwise.
    setPreferredSize(CreateDlgSizeMin());
  }
  
  
  //-----------------------------------------------------
  //--  CreateDlgSizeMin()------------------
  //-----------------------------------------------------
  protected Dimension CreateDlgSizeMin()
  {
    // Base size is 500 by 400; on Mac or NIX it grows by 150 in width and 40 in height, giving 650
    // by 440.
    Dimension dimSize = new Dimension(500, 400);
    if (CLocalFileSystem.GetLocalFileSystem().IsMac() || CLocalFileSystem.GetLocalFileSystem().IsNIX())
    {
      dimSize.width += 150;
      dimSize.height += 40;
    }
    
    return dimSize;
  }

  //-----------------------------------------------------
  //--  FmtDateModifiedString() ------------------
  //-----------------------------------------------------
  private String FmtDateModifiedString(CFile fFile)
  {
    // Starts empty and stays empty when the file is null or has no modification date; the callers
    // treat an empty result as the signal to hide the date label.
    String sFmtModified = "";
    
    if (fFile != null)
    {
      String sDateModified = CString.LoadString("IDS_MERGE_FOLDERS_DLG_DATE_MODIFIED");
      IArchive rArchive = null;
      // The archive is looked up only when the application object exists; otherwise null is passed
      // on to FormatFileTimestamp.
      if (CRhinoApp.GET_RHINO_APP() != null)
        rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
    
      Date dtModified = fFile.GetDateModified();
      // The loaded resource text acts as a format pattern, with the timestamp string as its single
      // argument.
      if (dtModified != null)
        sFmtModified = String.format(sDateModified, CFile.FormatFileTimestamp(dtModified, rArchive, false));
    }
    
    return sFmtModified;
  }
  
  //-----------------------------------------------------
  //--  InitSourceControls() ------------------
  //-----------------------------------------------------
  private void InitSourceControls()
  {
    // The icon and the absolute path come from the source file that the base class holds.
    m_cSourceIcon = new JLabel(GetSourceFile().GetIcon32());
  
    m_cSourcePath = new JLabel(GetSourceFile().GetAbsPath());
    
    m_cSourceDateModified = new JLabel();
    String sFmtModified = FmtDateModifiedString(GetSourceFile());  
    // By default GroupLayout leaves invisible components out of the layout, so hiding an empty
    // date removes its blank line under the path; the text is set in both branches.
    if ((sFmtModified != null) && !(sFmtModified.isEmpty()))
    {
      m_cSourceDateModified.setText(sFmtModified);
    }
    else
    {
      m_cSourceDateModified.setVisible(false);
      m_cSourceDateModified.setText(sFmtModified);
    } 
    
    // The icon keeps at least 32 by 32 and is centred within whatever space the outer layout gives
    // it.
    m_cSourceIcon.setMinimumSize(new Dimension(32,32));
    m_cSourceIcon.setHorizontalAlignment(SwingConstants.CENTER);
    m_cSourceIcon.setVerticalAlignment(SwingConstants.CENTER);
    
    JPanel rPanel = new JPanel();
    GroupLayout layout = new GroupLayout(rPanel);
    rPanel.setLayout(layout);
    // With automatic gaps off, the only horizontal spacing is the single RELATED gap before the
    // labels, and the path and date stack with no space between them.
    layout.setAutoCreateGaps(false);
    layout.setAutoCreateContainerGaps(false);
    
    // Both labels may stretch up to Short.MAX_VALUE horizontally, so the column is as wide as the
    // longer of the path and the date.
    layout.setHorizontalGroup(
      layout.createSequentialGroup()
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      .addGroup(layout.createParallelGroup()
          .addComponent(m_cSourcePath, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(m_cSourceDateModified, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      )                 
    );
    
    layout.setVerticalGroup(
       layout.createSequentialGroup()
       .addComponent(m_cSourcePath, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
       .addComponent(m_cSourceDateModified, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
     );
    
    
    // The 100 by 50 minimum lets the outer layout shrink this pane below the path label's width.
    // The empty border stops the scroll pane from drawing its own frame.
    m_cSourceScroll = new JScrollPane(rPanel);
    m_cSourceScroll.setMinimumSize(new Dimension(100, 50));
    m_cSourceScroll.setBorder(BorderFactory.createEmptyBorder());
  }
  
  //-----------------------------------------------------
  //--  InitTargetControls() ------------------
  //-----------------------------------------------------
  private void InitTargetControls()
  {
    // Builds the target row exactly as InitSourceControls builds the source row, but from
    // m_fTarget; the two methods must be kept in step when the row layout changes.
    m_cTargetIcon = new JLabel(m_fTarget.GetIcon32());
  
    m_cTargetPath = new JLabel(m_fTarget.GetAbsPath());
    
    m_cTargetDateModified = new JLabel();
    String sFmtModified = FmtDateModifiedString(m_fTarget);
    // As with the source, an empty date string hides the label, and GroupLayout then leaves it out
    // of the layout.
    if ((sFmtModified != null) && !(sFmtModified.isEmpty()))
    {
      m_cTargetDateModified.setText(sFmtModified);
    }
    else
    {
      m_cTargetDateModified.setVisible(false);
      m_cTargetDateModified.setText(sFmtModified);
    } 
    
    m_cTargetIcon.setMinimumSize(new Dimension(32,32));
    m_cTargetIcon.setHorizontalAlignment(SwingConstants.CENTER);
    m_cTargetIcon.setVerticalAlignment(SwingConstants.CENTER);
    
    JPanel rPanel = new JPanel();
    GroupLayout layout = new GroupLayout(rPanel);
    rPanel.setLayout(layout);
    layout.setAutoCreateGaps(false);
    layout.setAutoCreateContainerGaps(false);
    
    layout.setHorizontalGroup(
      layout.createSequentialGroup()
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      .addGroup(layout.createParallelGroup()
          .addComponent(m_cTargetPath, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(m_cTargetDateModified, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      )                 
    );
    
    layout.setVerticalGroup(
       layout.createSequentialGroup()
       .addComponent(m_cTargetPath, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
       .addComponent(m_cTargetDateModified, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
     );
    
    m_cTargetScroll = new JScrollPane(rPanel);
    m_cTargetScroll.setMinimumSize(new Dimension(100, 50));
    m_cTargetScroll.setBorder(BorderFactory.createEmptyBorder());
  }
  
  //-----------------------------------------------------------------------------
  //-- CreateUI() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  @Override
  protected void CreateUI()
  {
    // Runs first. The layout below places inherited components on m_MainPanel (m_cImage,
    // m_cScrollPaneMessage, m_cDoNotAskAgain and the three buttons), so all of them must exist
    // once this returns.
    super.CreateUI();
    
    // Both row builders must run before the groups below are built, since those groups reference
    // the icon labels and scroll panes they create.
    InitSourceControls();
    InitTargetControls();
    
    String sWithThisOne =  CString.LoadString("IDS_MERGE_FOLDERS_DLG_MSG_2");
    m_cWithThisOne = new JLabel(sWithThisOne);

    // Replaces any layout m_MainPanel had with a GroupLayout of five rows: image with message,
    // source row, linking text, target row and the button row.
    GroupLayout layout = new GroupLayout(m_MainPanel);
    m_MainPanel.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    layout.setAutoCreateGaps(true);
   
    JPanel rSpacer1 = new JPanel();
    JPanel rSpacer2 = new JPanel();
    JPanel rSpacer3 = new JPanel();
    
    // Each spacer takes the question image's preferred and minimum size, so the source, linking
    // text and target rows are indented by about the image's width, below the message column.
    JPanel[] aSpacers = { rSpacer1, rSpacer2, rSpacer3} ;
    int nIdx;
    for (nIdx = 0; nIdx < aSpacers.length; ++nIdx)
    {
      aSpacers[nIdx].setPreferredSize(m_cImage.getPreferredSize());
      aSpacers[nIdx].setMinimumSize(m_cImage.getMinimumSize());
    }
    
    // The message pane is held at 300 by 100 preferred and maximum; the vertical group also caps
    // it at preferred height, while the horizontal group lets it widen up to Short.MAX_VALUE.
    m_cScrollPaneMessage.setPreferredSize(new Dimension(300,100));
    m_cScrollPaneMessage.setMaximumSize(new Dimension(300,100));
    
    // In the button row, the UNRELATED gap can grow to Short.MAX_VALUE, which pushes Yes, No and
    // Cancel to the right edge and leaves m_cDoNotAskAgain on the left.
    layout.setHorizontalGroup(
      layout.createParallelGroup()
      .addGroup(layout.createSequentialGroup()
          .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(10)
          .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      )
      .addGroup(layout.createSequentialGroup()
          .addComponent(rSpacer1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cSourceIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(10)
          .addComponent(m_cSourceScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      )
      .addGroup(layout.createSequentialGroup()
          .addComponent(rSpacer2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cWithThisOne, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      )  
      .addGroup(layout.createSequentialGroup()
          .addComponent(rSpacer3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cTargetIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(10)
          .addComponent(m_cTargetScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      ) 
      .addGroup(layout.createSequentialGroup()
          .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
     )
   );
    // Rows stack top to bottom with 15-pixel gaps around the linking text. The stretchable
    // UNRELATED gap before the buttons takes any extra height, keeping the buttons at the bottom
    // above a final 10-pixel margin.
    layout.setVerticalGroup(
      layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup()
            .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        )
        .addGroup(layout.createParallelGroup()
          .addComponent(rSpacer1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cSourceIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cSourceScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        )
        .addGap(15)
        .addGroup(layout.createParallelGroup()
          .addComponent(rSpacer2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cWithThisOne, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        )
        .addGap(15)   
        .addGroup(layout.createParallelGroup()
            .addComponent(rSpacer3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cTargetIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cTargetScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        )
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup()
          .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        )
        .addGap(10)
    );
  }
  
  //-----------------------------------------------------------------------------
  //-- FetchConfirmClose() -----------------------------------------
  //-----------------------------------------------------------------------------
  @Override
  protected boolean FetchConfirmClose()
  {
    // Returns true unconditionally, so the answer never depends on the dialog's state or on which
    // button was pressed.
    return true;
  }
  
  //-----------------------------------------------------------------------------
  //-- CheckDialogSize() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  @Override
  protected void CheckDialogSize()
  {
    // Delegates unchanged, so size checking behaves exactly as in the base dialog.
    super.CheckDialogSize();
  }
  
}
