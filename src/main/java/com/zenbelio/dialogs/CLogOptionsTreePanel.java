/*
 * Builds the log preferences panel and fills it from five attribute objects supplied by the
 * caller. The constructor passes the lookup key and title to the base class, caches the attribute
 * references, and then calls OnCreate itself. OnCreate creates the controls, lays them out with a
 * GroupLayout next to the header controls the base class provides, and only then copies each
 * non-null attribute value into its control. The cached fields are the only state OnCreate reads,
 * so they must be set before it runs. The shown code reads the attributes but never writes to
 * them.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.attrs.CLongAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.log.CLog;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Preferences panel showing a log's description, format, file path and flush counts. Values are
 * read from the attribute objects when the panel is created; null attributes leave their fields
 * empty.
 */
public class CLogOptionsTreePanel extends CRhinoPrefsTreePanel {

	/**
	 * The caller's attribute objects are held by reference, so the panel shows their values as
	 * they were when OnCreate ran. Any of them may be null.
	 */
	private CStringAttr m_rsDesc;
	private CLongAttr m_rnFormat;
	private CFilePathAttr m_rsAbsPath;
	private CLongAttr m_rnItemsBeforeFlush;
	private CLongAttr m_rnItemsKeptBetweenFlushes;	
	
    /**
     * The controls are created fresh on every OnCreate call, and each call also installs a new
     * layout.
     */
    private JLabel m_cDescLabel;
    private JTextField m_cDescField;
    private JLabel m_cFormatLabel;
    private JComboBox m_cFormatCombo;
    private JLabel m_cFilePathLabel;
    private JTextField m_cFilePathField;
    private JButton m_cFilePathBtn;
    private JLabel m_cItemsBeforeFlushLabel;
    private JTextField m_cItemsBeforeFlushField;
    private JLabel m_cItemsKeptBetweenFlushesLabel;
    private JTextField m_cItemsKeptBetweenFlushesField;
    
    /**
     * CLogOptionsDlg passes the same loaded string as both the lookup key and the title.
     */
    public CLogOptionsTreePanel(String sLookupKey, String sTitle, CStringAttr rsDesc, CLongAttr rnFormat, CFilePathAttr rsAbsPath, CLongAttr rnItemsBeforeFlush, CLongAttr rnItemsKeptBetweenFlushes) {
        super(sLookupKey, sTitle);
        _CLogOptionsTreePanel(rsDesc, rnFormat, rsAbsPath, rnItemsBeforeFlush, rnItemsKeptBetweenFlushes);
    }
    
    /**
     * The attributes must be cached before OnCreate, because OnCreate fills the controls from
     * them.
     */
    private void _CLogOptionsTreePanel(CStringAttr rsDesc, CLongAttr rnFormat, CFilePathAttr rsAbsPath, CLongAttr rnItemsBeforeFlush, CLongAttr rnItemsKeptBetweenFlushes) {
		//set/cache source values here
		m_rsDesc = rsDesc;
		m_rnFormat = rnFormat;
    	m_rsAbsPath = rsAbsPath;
		m_rnItemsBeforeFlush = rnItemsBeforeFlush;
		m_rnItemsKeptBetweenFlushes = rnItemsKeptBetweenFlushes;
		// OnCreate is called here, after all five fields are set, so every null check in it sees
		// the caller's values.
		OnCreate();
    }
    
    /**
     * Runs in three steps: it creates the controls, builds the layout, and then fills in the
     * values.
     */
    @Override
    public void OnCreate() {
    	// The base class must run first, because the header icon, message and separator it
    	// provides are used in the layout below.
    	super.OnCreate();
    	
		//create controls here not in header
        m_cDescLabel = new JLabel(CString.LoadString("IDS_LOG_OPTS_DESCRIPTION"));
        m_cDescField = new JTextField();
        m_cFormatLabel = new JLabel(CString.LoadString("IDS_LOG_OPTS_FORMAT"));
        // The items are cast to long so they box as Long rather than Integer, and a Long never
        // equals an Integer of the same value. For a non-editable combo, setSelectedItem ignores a
        // value that matches no item. The first item, FORMAT_TEXT, then stays selected.
        m_cFormatCombo = new JComboBox(new Object[] {(long)CLog.FORMAT_TEXT, (long)CLog.FORMAT_HTML});
        m_cFilePathLabel = new JLabel(CString.LoadString("IDS_LOG_OPTS_LOCATION")); 
        m_cFilePathField = new JTextField();
        // The button gets its "..." text further down. Its preferred size is read before that text
        // is set.
        m_cFilePathBtn = new JButton();
        m_cItemsBeforeFlushLabel = new JLabel(CString.LoadString("IDS_LOG_OPTS_NUM_OF_ITEMS_BEFORE_FLUSH"));
        m_cItemsBeforeFlushField = new JTextField();
        m_cItemsKeptBetweenFlushesLabel = new JLabel(CString.LoadString("IDS_LOG_OPTS_NUM_OF_ITEMS_BETWEEN_FLUSHES"));
        m_cItemsKeptBetweenFlushesField = new JTextField();
		
        //create layout
        GroupLayout layout = new GroupLayout(this);
		// Automatic gaps are turned off, so all spacing comes from the explicit addPreferredGap
		// calls with fixed sizes, such as 2 between a label and its control and 10 after the
		// separator.
		this.setLayout(layout);
		layout.setAutoCreateGaps(false);
        layout.setAutoCreateContainerGaps(false);
        
        //... special sizes
        m_cFilePathField.setPreferredSize(m_cFilePathBtn.getPreferredSize());
        // The label copies the combo's preferred size. Its layout width is capped at
        // PREFERRED_SIZE, so the label is exactly as wide as the combo's preferred width.
        m_cFormatLabel.setPreferredSize(m_cFormatCombo.getPreferredSize());
        // These sizes are taken while the text fields are still empty, before the values are set
        // at the end of OnCreate. Moving the value step above this point would change the sizes
        // the labels get.
        m_cItemsBeforeFlushLabel.setPreferredSize(m_cItemsBeforeFlushField.getPreferredSize());
        m_cItemsKeptBetweenFlushesLabel.setPreferredSize(m_cItemsKeptBetweenFlushesField.getPreferredSize());
        
		// Horizontal layout: each row stretches to full width, except the format and count rows,
		// which keep preferred widths. The combo has a minimum width of 100 and the count fields a
		// minimum of 40.
		layout.setHorizontalGroup(
			layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
	        	.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	        	.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
	            .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
	        .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	        .addComponent(m_cDescLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	        .addComponent(m_cDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	        .addGroup(layout.createSequentialGroup()
		        .addComponent(m_cFormatLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
		        .addComponent(m_cFormatCombo, 100, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
	        .addComponent(m_cFilePathLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
	        .addGroup(layout.createSequentialGroup()
		        .addComponent(m_cFilePathField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
		        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
		        .addComponent(m_cFilePathBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addGroup(layout.createSequentialGroup()
			    .addComponent(m_cItemsBeforeFlushLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
			    .addComponent(m_cItemsBeforeFlushField, 40, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		   	.addGroup(layout.createSequentialGroup()
			   	.addComponent(m_cItemsKeptBetweenFlushesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
			    .addComponent(m_cItemsKeptBetweenFlushesField, 40, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		
		// Vertical layout: rows are stacked in order, with each label beside its control in a
		// parallel group. Nothing grows past its preferred height.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 2, 2)
		    .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
		    .addComponent(m_cDescLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(m_cDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 2, 2)
		    .addGroup(layout.createParallelGroup()
        		.addComponent(m_cFormatLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        		.addComponent(m_cFormatCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 2, 2)
		    .addComponent(m_cFilePathLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addGroup(layout.createParallelGroup()
		    	.addComponent(m_cFilePathField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    	.addComponent(m_cFilePathBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 2, 2)
		    .addGroup(layout.createParallelGroup()
		    	.addComponent(m_cItemsBeforeFlushLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    	.addComponent(m_cItemsBeforeFlushField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 2, 2)
		    .addGroup(layout.createParallelGroup()
				.addComponent(m_cItemsKeptBetweenFlushesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    	.addComponent(m_cItemsKeptBetweenFlushesField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))		    
		);
		
    	// The header icon stays in the layout but is hidden, so only the message text shows.
    	if (GetHeaderIconCtrl() != null) {
    		// The icon control is only hidden, not removed, so its slot in both layout groups
    		// remains.
    		GetHeaderIconCtrl().setVisible(false);
    	}
        if (GetHeaderMsgCtrl() != null) {
        	// The message text is loaded from the string resources and replaces whatever text the
        	// base class gave this control.
        	GetHeaderMsgCtrl().setText(CString.LoadString("IDS_LOG_OPTS_MSG"));
        }
        
		//set values from cached source values here
        if (m_rsDesc != null) m_cDescField.setText(m_rsDesc.GetValue());
        // The format value is selected by object equality against the combo's items, the formats as Long values.
        if (m_rnFormat != null) m_cFormatCombo.setSelectedItem(m_rnFormat.GetValue());
        // The path text is shown exactly as the attribute returns it. A null attribute leaves the
        // field empty.
        if (m_rsAbsPath != null) m_cFilePathField.setText(m_rsAbsPath.GetValue());
        // The button text is a literal and is not loaded through CString like the labels are.
        m_cFilePathBtn.setText("...");
        // Counts are shown as decimal text, for example 100 becomes "100".
        if (m_rnItemsBeforeFlush != null) m_cItemsBeforeFlushField.setText(Long.toString(m_rnItemsBeforeFlush.GetValue()));
        // The conversion is the same as for the previous count and does no range check. A value of
        // -1, for example, appears as "-1".
        if (m_rnItemsKeptBetweenFlushes != null) m_cItemsKeptBetweenFlushesField.setText(Long.toString(m_rnItemsKeptBetweenFlushes.GetValue()));
    }
    

    /**
     * Supplies the image file name for this panel's tree node, taken from the shared common image
     * constants.
     */
    @Override
	protected String GetTreeNodeIconFileName() {
		// Uses IMG_OPTIONS_16_PNG here, while GetHeaderIconFileName uses IMG_OPTIONS_48_PNG.
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_OPTIONS_16_PNG.GetFileName();
	}

	/**
	 * The header icon name is still supplied even though OnCreate hides the header icon control.
	 */
	@Override
	protected String GetHeaderIconFileName() {
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_OPTIONS_48_PNG.GetFileName();
	}

}
