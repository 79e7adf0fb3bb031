/*
 * A clickable Swing button that stacks a title row (arrow icon and title), a description, and a
 * borderless, transparent scroll pane holding up to four file-detail labels, and fires an
 * ActionEvent on a mouse click or a Space key press. The button listens to its own mouse, focus
 * and key events, and mouse enter and exit flip two flags that paintComponent reads to choose
 * between a grey focus gradient and a blue-tinted mouse rollover gradient, each with an optional
 * rounded border. The constructor body must build the scroll controls before the outer
 * GroupLayout, because that layout adds the scroll pane. processEvent passes CRhinoEvent messages
 * whose source is a CAttrMsg on to OnMessage for subclasses.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CObjectAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CRhinoOverwriteBtn extends AbstractButton implements MouseListener, FocusListener, KeyListener
	{
	/**
	 * Copied from CAttr.DEBUG when the class loads; it only gates the assertion logged by
	 * processEvent for unexpected message sources.
	 */
	public static boolean DEBUG = CAttr.DEBUG;

	//============        Attribs		==================
	private CObjectAttr m_ObjectAttr;

	/**
	 * Read once in the constructor from GetPaintEffects(); when false, paintComponent draws no
	 * gradients or borders at all, whatever the other flags say.
	 */
	private boolean m_bPaintEffects;
	private Color m_clrBlue;

	/**
	 * Created lazily by getInsets, which hands back this same object on every call.
	 */
	private Insets m_Insets;

	//============        Mouse Effect	==================
	private boolean m_bPaintMouseRolloverEffect;

	/**
	 * Mouse rollover palette: a light blue outline, and a gradient from near-white at the top to
	 * light blue at the bottom.
	 */
	private Color m_MouseRolloverBorderClr;
	private Color m_MouseRolloverClr1;
	private Color m_MouseRolloverClr2;

	//============        Focus Effect	==================
	private boolean m_bPaintFocusRolloverEffect;

	/**
	 * Keyboard focus palette: a grey outline, and a gradient from almost-white at the top to light
	 * grey at the bottom.
	 */
	private Color m_KeyboardRolloverBorderClr;
	private Color m_KeyboardRolloverClr1;
	private Color m_KeyboardRolloverClr2;

	/**
	 * Last text passed to SetTitle and SetDesc, kept alongside the labels that show it.
	 */
	private String m_sTitle;
	private String m_sDesc;

	private JLabel m_cArrow;
	private JLabel m_cTitle;
	private JLabel m_cDesc;

	/**
	 * Wraps a panel holding the file name, extended name, size and timestamp labels; built by
	 * InitScrollControls and placed last in both layout axes.
	 */
	private JScrollPane m_ScrollFmtLabel;
	private JLabel m_cFileName;
	private JLabel m_cFileNameEx;
	private JLabel m_cFileSize;
	private JLabel m_cModifiedTimestamp;

	protected StringBuilder m_sbHTML = new StringBuilder();

	private boolean m_bAllowFocusEffect = true; // Controls whether the focus gradient is painted in CRhinoOverwriteBtn.paintComponent().
	/**
	 * SetAllowEffects does not change these border flags, so borders stay on after it turns the
	 * gradients off.
	 */
	private boolean m_bAllowFocusBorder = true;
	private boolean m_bAllowMouseEffect = true;
	private boolean m_bAllowMouseBorder = true;

	//============	Constructor   =======================
	public CRhinoOverwriteBtn()
		{
		// Both labels start with no text.
		_CRhinoOverwriteBtn(null, null);
		}

	public CRhinoOverwriteBtn(String sTitle, String sDesc)
		{
		_CRhinoOverwriteBtn(sTitle, sDesc);
		}

	/**
	* Shared constructor body: sets up colors, labels and the layout.
	*/
	private void _CRhinoOverwriteBtn(String sTitle, String sDesc)
		{
		//============        Attribs		==================
		m_ObjectAttr = new CObjectAttr();
		// Links the attribute record to this button; GetAttrID reads its unique ID from this
		// record.
		m_ObjectAttr.SetObject(this);

		//============        Preferences		==================
		m_bPaintEffects = GetPaintEffects();

		// The focus effect starts armed and the mouse effect off; at paint time the focus effect
		// also needs real focus ownership.
		m_bPaintMouseRolloverEffect = false;
		m_bPaintFocusRolloverEffect = true;

		// Registers the button as its own listener, so clicks, rollover and the Space key are all
		// handled in this class.
		addMouseListener(this);
		addFocusListener(this);
		addKeyListener(this);

		m_MouseRolloverBorderClr = new Color(185, 215, 252);
		m_MouseRolloverClr1 = new Color(237, 245, 255);
		m_MouseRolloverClr2 = new Color(253, 254, 255);

		m_KeyboardRolloverBorderClr = new Color(218, 218, 218);
		m_KeyboardRolloverClr1 = new Color(251, 251, 252);
		m_KeyboardRolloverClr2 = new Color(230, 230, 230);

		// Non-opaque so the parent shows through wherever paintComponent paints no effect.
		setOpaque(false);

		// We have to set focusable(true) so that we receive keyboard events.
		setFocusable(true);

		// Shared dark blue for the title, the description and the extended file name label;
		// subclasses read it through GetBlueClr.
		m_clrBlue = new Color(0, 51, 153);

		m_cArrow = new JLabel();
		m_cArrow.setIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_EAST_16_PNG.GetFileName()));
		m_cArrow.setVerticalAlignment(SwingConstants.BOTTOM);

		m_cTitle = new JLabel();
		m_cTitle.setForeground(m_clrBlue);

		m_cDesc = new JLabel();
		m_cDesc.setForeground(m_clrBlue);

		//=================    SET FONTS	=====================================
		if (CanChangeFont() == true)
			{
			// Larger plain font for the title
			Font font = m_cTitle.getFont();
			// Keeps only the font face and forces plain style at a fixed 16 points.
			font = new Font(font.getName(), Font.PLAIN, 16);
			m_cTitle.setFont(font);

			font = m_cDesc.getFont();
			// Keeps the default size and forces plain style.
			font = new Font(font.getName(), Font.PLAIN, font.getSize());
			m_cDesc.setFont(font);

			}

		// The labels exist by now, so the null checks in SetTitle and SetDesc pass and the text is
		// shown.
		SetTitle(sTitle);
		SetDesc(sDesc);

		// Must run before the layout below, which adds m_ScrollFmtLabel; that field would still be
		// null otherwise.
		InitScrollControls();

		//=================    LAYOUT MANAGER	=====================================
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// With automatic gaps off, the only padding is the 5-pixel insets from getInsets.
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);

		// Arrow label has to have the same height as the title value.
		m_cArrow.setPreferredSize(new Dimension(m_cArrow.getPreferredSize().width, m_cTitle.getPreferredSize().height));

		// The arrow keeps its preferred width; title, description and scroll pane share one column
		// that stretches to the remaining width.
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(m_cArrow, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup()
						.addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						.addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						.addComponent(m_ScrollFmtLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								Short.MAX_VALUE)));

		// Arrow and title share the first row, the description follows, and the scroll pane is the
		// only part that grows vertically.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
						.addComponent(m_cArrow, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_ScrollFmtLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						Short.MAX_VALUE));

		}

	@Override
	public Insets getInsets()
		{
		if (m_Insets == null)
			{
			// Same padding on all four sides; a caller that changes this object changes the
			// padding for every later layout.
			m_Insets = new Insets(5, 5, 5, 5);
			}
		return m_Insets;
		}

	/** @see javax.swing.JComponent#updateUI() */
	@Override
	public void updateUI()
		{
		super.updateUI();
		}

	protected Color GetBlueClr()
		{
		return m_clrBlue;
		}

	/**
	* Returns our m_cArrow JLabel.  This is created in this class and is not controlled by the UI delegate.
	*/
	protected JLabel GetArrowLabel()
		{
		return m_cArrow;
		}

	/**
	* Returns our m_cTitle JLabel.
	*/
	protected JLabel GetTitleLabel()
		{
		return m_cTitle;
		}

	/**
	* Returns our m_cDesc JLabel.
	*/
	protected JLabel GetDescLabel()
		{
		return m_cDesc;
		}

	@Override
	public void mouseClicked(MouseEvent event)
		{
		// Also reached for clicks on the file-detail labels and their panel, which register this
		// listener too.
		FireEvent();
		}

	@Override
	public void mousePressed(MouseEvent event)
		{
		}

	@Override
	public void mouseReleased(MouseEvent event)
		{
		}

	@Override
	public void mouseEntered(MouseEvent event)
		{
		// Showing the mouse effect suppresses the focus effect, so the two gradients never stack.
		m_bPaintMouseRolloverEffect = true;
		m_bPaintFocusRolloverEffect = false;
		repaint();
		}

	@Override
	public void mouseExited(MouseEvent event)
		{
		m_bPaintMouseRolloverEffect = false;
		// Always re-arms the focus effect, overriding any earlier
		// SetPaintFocusRolloverEffect(false).
		m_bPaintFocusRolloverEffect = true;
		repaint();

		}

	//=======================================================================
	/**
	 * Paints the focus and mouse rollover effects: a gradient fill and
	 * a rounded border, each enabled separately.
	 *
	 * @param g   The Graphics object to paint with.
	 */
	@Override
	protected void paintComponent(Graphics g)
		{
		super.paintComponent(g);

		if (m_bPaintEffects == true)
			{
			Graphics2D g2 = (Graphics2D) g;

			// Paints the Gradient and the outline of the rounded rectangle.
			if (isFocusOwner() == true && m_bPaintFocusRolloverEffect == true)
				{
				if (m_bAllowFocusEffect == true)
					{
					// The colour changes between y=2 and y=height-2; GradientPaint is acyclic, so
					// the rows outside that span take the nearest end colour. For a 40-pixel-high
					// button the blend runs from y=2 to y=38.
					GradientPaint gradient = new GradientPaint(2, 2, m_KeyboardRolloverClr1, 2, getHeight() - 2,
							m_KeyboardRolloverClr2);
					g2.setPaint(gradient);
					g2.fillRect(0, 0, getWidth(), getHeight());
					}

				if (m_bAllowFocusBorder == true)
					{
					g2.setPaint(m_KeyboardRolloverBorderClr);
					// Width and height are reduced by one so the one-pixel stroke's right and
					// bottom edges fall inside the component; for a 200 by 40 button the outline
					// spans x 0 to 199 and y 0 to 39, with 5-pixel corner arcs.
					RoundRectangle2D roundedRectangle = new RoundRectangle2D.Float(0, 0, getWidth() - 1,
							getHeight() - 1, 5, 5);
					g2.draw(roundedRectangle);
					}
				}

			// Paint the colored Rectangle.
			if (m_bPaintMouseRolloverEffect == true)
				{
				if (m_bAllowMouseEffect == true)
					{
					GradientPaint gradient = new GradientPaint(2, 2, // Gradient from top-left to bottom-left.
							m_MouseRolloverClr2, 2, getHeight() - 2, // 2 pixels from the top and bottom edges.
							m_MouseRolloverClr1);
					g2.setPaint(gradient);
					g2.fillRect(0, 0, getWidth(), getHeight());
					}

				if (m_bAllowMouseBorder == true)
					{
					// Same geometry as the focus border, only in the blue rollover colour.
					g2.setPaint(m_MouseRolloverBorderClr);
					RoundRectangle2D roundedRectangle = new RoundRectangle2D.Float(0, 0, getWidth() - 1,
							getHeight() - 1, 5, 5);
					g2.draw(roundedRectangle);
					}

				}
			}
		}

	@Override
	public void focusGained(FocusEvent event)
		{
		// Only repaints; paintComponent checks isFocusOwner itself to decide whether to draw the
		// focus effect.
		repaint();
		}

	@Override
	public void focusLost(FocusEvent event)
		{
		repaint();
		}

	@Override
	public void keyTyped(KeyEvent event)
		{
		}

	@Override
	public void keyPressed(KeyEvent event)
		{
		// Fires on key press, not on release; consuming the event marks Space as handled for later
		// listeners.
		if (event.getKeyCode() == KeyEvent.VK_SPACE)
			{
			event.consume();
			FireEvent();
			}
		}

	@Override
	public void keyReleased(KeyEvent event)
		{
		}

	//====================================================
	private void FireEvent()
		{
		if (getModel() != null)
			{
			// Arms the model but never presses it, then notifies action listeners directly with
			// this button as source and an empty action command.
			getModel().setArmed(true);
			}
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}

	public void SetTitle(String sTitle)
		{
		m_sTitle = sTitle;

		// The null check covers calls made before the constructor has created the label.
		if (m_cTitle != null) m_cTitle.setText(sTitle);
		}

	public void SetDesc(String sDesc)
		{
		m_sDesc = sDesc;

		if (m_cDesc != null) m_cDesc.setText(sDesc);
		}

	//===================================================================
	public void SetPaintFocusRolloverEffect(boolean bPaint)
		{
		// Lasts only until the next mouse enter or exit, which both overwrite this flag.
		this.m_bPaintFocusRolloverEffect = bPaint;
		repaint();
		}

	//===================================================================
	protected boolean GetPaintEffects()
		{
		// Default on; the result is read only once in the constructor, so later changes to what it
		// returns have no effect.
		return true;
		}

	protected boolean CanChangeFont()
		{
		// Defaults to true when no application instance exists; otherwise the application decides.
		// The constructor asks twice, once for the title fonts and once for the scroll labels.
		boolean bCanChangeFont = true;

		if (CRhinoApp.GET_RHINO_APP() != null)
			{
			bCanChangeFont = CRhinoApp.GET_RHINO_APP().CanChangeFont();
			}

		return bCanChangeFont;
		}

	//==========================================================
	@Override
	protected void processEvent(AWTEvent event)
		{
		// Standard dispatch runs first; only CRhinoEvent instances get the extra message handling.
		super.processEvent(event);

		// Get the attrs msg
		if (event instanceof CRhinoEvent)
			{
			CRhinoEvent rRhinoEvent = (CRhinoEvent) event;
			Object objSource = rRhinoEvent.getSource();
			if (objSource instanceof CAttrMsg)
				{
				CAttrMsg rMsg = (CAttrMsg) objSource;
				OnMessage(rMsg);
				}
			else
				{
				// Any other source is only logged as an assertion, tagged with CRhinoApp's class
				// name, and only when DEBUG is set.
				if (DEBUG == true)
					{
					CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
							"Programming error:  We only handle CAttrMsg objects!");
					}
				}
			}
		}

	//======================================================
	/**
	* All CAttr-based controls need to override this, and break out the CAttrMsg into its individual vars.  CAttr messages
	* are used to pass non-primitive yet read-only data that is shared between nodes (usually Controls).
	*/
	public void OnMessage(CAttrMsg rMsg)
		{
		}

	public long GetAttrID()
		{
		return m_ObjectAttr.GetUniqueID();
		}

	public boolean GetPaintMouseRolloverEffect()
		{
		return m_bPaintMouseRolloverEffect;
		}

	public Color GetMouseRolloverClr1()
		{
		return m_MouseRolloverClr1;
		}

	public Color GetMouseRolloverClr2()
		{
		return m_MouseRolloverClr2;
		}

	public boolean GetPaintFocusRolloverEffect()
		{
		return m_bPaintFocusRolloverEffect;
		}

	public Color GetKeyboardRolloverClr1()
		{
		return m_KeyboardRolloverClr1;
		}

	public Color GetKeyboardRolloverClr2()
		{
		return m_KeyboardRolloverClr2;
		}

	//===================================================================
	public void SetAllowFocusEffect(boolean bAllow)
		{
		// These setters do not repaint, unlike SetPaintFocusRolloverEffect; a new value shows at
		// the next repaint.
		m_bAllowFocusEffect = bAllow;
		}

	//===================================================================
	public void SetAllowFocusBorder(boolean bAllow)
		{
		m_bAllowFocusBorder = bAllow;
		}

	//===================================================================
	public void SetAllowMouseEffect(boolean bAllow)
		{
		m_bAllowMouseEffect = bAllow;
		}

	//===================================================================
	public void SetAllowMouseBorder(boolean bAllow)
		{
		m_bAllowMouseBorder = bAllow;
		}

	//===================================================================
	public void SetAllowEffects(boolean bAllow)
		{
		// Affects only the two gradient fills; each border keeps its own flag.
		SetAllowFocusEffect(bAllow);
		SetAllowMouseEffect(bAllow);
		}

	//===================================================================
	private void InitScrollControls()
		{
		//====================	LABELS		===================================================
		m_cFileName = new JLabel();
		m_cFileNameEx = new JLabel();
		// Only the extended name uses the blue; the other detail labels keep the default colour.
		m_cFileNameEx.setForeground(GetBlueClr());
		m_cFileSize = new JLabel();
		m_cModifiedTimestamp = new JLabel();

		//====================	SET FONTS	===================================================
		if (CanChangeFont() == true)
			{
			Font font = m_cFileName.getFont();
			// The file name is bold and one point larger than the default font.
			font = new Font(font.getName(), Font.BOLD, font.getSize() + 1);
			m_cFileName.setFont(font);

			JLabel[] aLbls =
				{ m_cFileNameEx, m_cFileSize, m_cModifiedTimestamp };
			for (int nIdx = 0; nIdx < aLbls.length; nIdx++)
				{
				JLabel rLbl = aLbls[ nIdx ];
				if (rLbl != null)
					{
					font = rLbl.getFont();
					font = new Font(font.getName(), Font.PLAIN, font.getSize());
					rLbl.setFont(font);
					}
				}
			}

		// Forward mouse events on the labels to this button.
		m_cFileName.addMouseListener(this);
		m_cFileNameEx.addMouseListener(this);
		m_cFileSize.addMouseListener(this);
		m_cModifiedTimestamp.addMouseListener(this);

		//=====================	LAYOUT MANAGER		===========================================
		JPanel rPanel = new JPanel();
		// Transparent and not focusable, so the button's effects show through and keyboard focus
		// stays on the button; its listener makes clicks in the gaps between labels fire too.
		rPanel.setOpaque(false);
		rPanel.setFocusable(false);
		rPanel.addMouseListener(this);

		GroupLayout layout = new GroupLayout(rPanel);
		rPanel.setLayout(layout);
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);

		// A related-size gap before the column indents the detail labels from the left edge.
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup()
						.addComponent(m_cFileName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								Short.MAX_VALUE)
						.addComponent(m_cFileNameEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								Short.MAX_VALUE)
						.addComponent(m_cFileSize, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								Short.MAX_VALUE)
						.addComponent(m_cModifiedTimestamp, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								Short.MAX_VALUE)));

		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(m_cFileName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cFileNameEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cFileSize, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cModifiedTimestamp, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE));

		m_ScrollFmtLabel = new JScrollPane(rPanel);
		m_ScrollFmtLabel.setOpaque(false);
		// The viewport is made transparent as well as the scroll pane, or it would paint over the
		// effects.
		m_ScrollFmtLabel.getViewport().setOpaque(false);
		m_ScrollFmtLabel.getViewport().setFocusable(false);
		m_ScrollFmtLabel.setBorder(BorderFactory.createEmptyBorder());

		// Minimum size comes from the overridable GetMinScrollSize, 100 by 35 by default.
		m_ScrollFmtLabel.setMinimumSize(GetMinScrollSize());

		// Only the file name starts visible; GroupLayout honours visibility by default, so hidden
		// labels take no space.
		SetVisible_FileNameEx(false);
		SetVisible_Size(false);
		SetVisible_ModifiedTimestamp(false);
		}

	//=============================================================================================
	protected Dimension GetMinScrollSize()
		{
		// Overridable floor for the scroll pane's minimum size.
		return new Dimension(100, 35);
		}

	//=============================================================================================
	public void SetFileNameText(String sText)
		{
		// No null check, unlike the SetVisible_ methods; this relies on InitScrollControls having
		// already created the label.
		this.m_cFileName.setText(sText);
		}

	//=============================================================================================
	public void SetFileNameExText(String sText)
		{
		this.m_cFileNameEx.setText(sText);
		}

	//=============================================================================================
	public void SetSizeText(String sText)
		{
		this.m_cFileSize.setText(sText);
		}

	//=============================================================================================
	public void SetModifiedTimestampText(String sText)
		{
		this.m_cModifiedTimestamp.setText(sText);
		}

	//=============================================================================================
	protected JScrollPane GetFmtScrollPane()
		{
		return this.m_ScrollFmtLabel;
		}

	//=============================================================================================
	protected void SetVisible_FileNameEx(boolean bIsVisible)
		{
		// The null check covers calls made before InitScrollControls has created the label.
		if (m_cFileNameEx != null)
			{
			m_cFileNameEx.setVisible(bIsVisible);
			}
		}

	//=============================================================================================
	protected void SetVisible_Size(boolean bIsVisible)
		{
		if (m_cFileSize != null)
			{
			m_cFileSize.setVisible(bIsVisible);
			}
		}

	//=============================================================================================
	protected void SetVisible_ModifiedTimestamp(boolean bIsVisible)
		{
		if (m_cModifiedTimestamp != null)
			{
			m_cModifiedTimestamp.setVisible(bIsVisible);
			}
		}

	}
// **********************  E O F  ***********************************************
