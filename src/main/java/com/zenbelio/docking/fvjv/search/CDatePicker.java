/*
 * Edits a date either as typed text or through month, day and year combos, and keeps the two in
 * step both ways. Each key press restarts a one-second timer. When it fires, actionPerformed
 * parses the text with the SimpleDateFormat passed in. On success the text turns green and the
 * combos move to the parsed date; on failure it turns red and a tooltip shows the expected pattern
 * for five seconds. Picking in a combo rebuilds the day list for the chosen month and writes the
 * date back through the same formatter, and GetDate turns the combo choice into epoch
 * milliseconds. One actionPerformed serves both timers and the combos, which it tells apart by
 * event source.
 */
package com.zenbelio.docking.fvjv.search;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.LayoutStyle;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

//============================================================================
public class CDatePicker extends CCustomComboBox
//============================================================================
{
    /**
     * Copied once when the class loads, so later changes to CMainFrame.DEBUG do not reach it. When
     * true, validation and parse failures print stack traces and InitDays prints the day range it
     * found.
     */
    private static boolean DEBUG = CMainFrame.DEBUG;
    private static int m_nIndex = 0;

    /**
     * Snapshot of the time the picker was built. It supplies field limits, the initial combo
     * selections and the starting values in ShowDefaultDate and GetDate, and nothing in this class
     * moves it forward afterwards.
     */
    private Calendar m_Calendar;
    /**
     * Stays null unless the constructor got a SimpleDateFormat. With null, typed text is never
     * parsed, the tooltip shows an empty pattern and the combos keep month, day, year order.
     */
    private SimpleDateFormat m_dtFormat;

    private JComboBox m_cMonthCombo;
    private JComboBox m_cDayCombo;
    private JComboBox m_cYearCombo;
    /**
     * Set to true in InitVars and not changed in this class, so the time combos are built in
     * 12-hour form.
     */
    private boolean m_bIsAMPM;
    private JComboBox m_cHourCombo;
    private JComboBox m_cMinCombo;
    private JComboBox m_cSecCombo;
    private JComboBox m_cMilliSecCombo;
    private JComboBox m_cAMPMCombo;

    /**
     * One-second delay restarted by each key press, so the text is parsed only after typing has
     * paused for a full second.
     */
    private Timer m_Timer;

    private JToolTip m_ToolTip;
    private Popup m_PopupTip;
    /**
     * Five-second timer that hides the error tooltip; a key press stops it early.
     */
    private Timer m_ToolTipExpiredTimer;

    //========================================================================
    public CDatePicker(DateFormat dtFormat)
    //========================================================================
    {
        super(false);

        InitVars(dtFormat);
    }
    //========================================================================
    public static void main(String[] args)
    //========================================================================
    {
        // Demo entry point. It runs the static validators on edge values, then builds a docking
        // window holding a picker that uses the German short date format. The work is queued on
        // the event dispatch thread, where Swing components are meant to be created.
        SwingUtilities.invokeLater(new Runnable()
        {
            //================================================================
            @Override
            public void run()
            //================================================================
            {
                // Months are zero-based as in Calendar.MONTH, so 0 and 11 pass while 12 and 13
                // fail. With true as the second argument, each rejected value prints its stack
                // trace.
                IsValidMonth(0, true);
                IsValidMonth(1, true);
                IsValidMonth(11, true);
                IsValidMonth(12, true);
                IsValidMonth(13, true);

                IsValidYear(0, true);
                IsValidYear(1, true);
                IsValidYear(1200, true);
                IsValidYear(1969, true);
                IsValidYear(1970, true);
                IsValidYear(1971, true);
                IsValidYear(1999, true);
                IsValidYear(2000, true);
                IsValidYear(2010, true);
                IsValidYear(9999, true);
                IsValidYear(10000, true);

                // Arguments are year, zero-based month and day. Combinations a strict calendar
                // rejects, such as day 0 or day 32, print a stack trace.
                IsValidDay(1, 1, 0, true);
                IsValidDay(1, 1, 30, true);
                IsValidDay(1, 1, 31, true);
                IsValidDay(2004, 2, 28, true);
                IsValidDay(2004, 2, 29, true);
                IsValidDay(2004, 2, 30, true);
                IsValidDay(2005, 2, 28, true);
                IsValidDay(2005, 2, 29, true);
                IsValidDay(2006, 2, 29, true);
                IsValidDay(2007, 2, 29, true);
                IsValidDay(2008, 2, 29, true);
                IsValidDay(2009, 2, 29, true);
                IsValidDay(2006, 6, 0, true);
                IsValidDay(2006, 6, 1, true);
                IsValidDay(2006, 6, 30, true);
                IsValidDay(2006, 6, 31, true);
                IsValidDay(2006, 6, 32, true);
                IsValidDay(2006, 12, 0, true);
                IsValidDay(2006, 12, 1, true);
                IsValidDay(2006, 12, 30, true);
                IsValidDay(2006, 12, 31, true);
                IsValidDay(2006, 12, 32, true);


                LookAndFeelFactory.installDefaultLookAndFeelAndExtension();

                // If the named look and feel cannot be loaded, the exception is printed and the
                // demo continues with the look and feel installed by the line before.
                try
                {
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                }
                catch (ClassNotFoundException cnfe)
                {
                    cnfe.printStackTrace();
                }
                catch (InstantiationException ie)
                {
                    ie.printStackTrace();
                }
                catch (IllegalAccessException iae)
                {
                    iae.printStackTrace();
                }
                catch (UnsupportedLookAndFeelException ulafe)
                {
                    ulafe.printStackTrace();
                }

                LookAndFeelFactory.installJideExtension(3);
                ((Office2003Painter) Office2003Painter.getInstance()).setColorName("NormalColor");


                DefaultDockableBarDockableHolder mainFrame = new DefaultDockableBarDockableHolder("Dock Test");
                mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                mainFrame.setSize(800, 600);

                mainFrame.getDockableBarManager().loadLayoutData();
                mainFrame.getDockingManager().loadLayoutData();


                CommandBar dockBar = new CDockableBar("NorthBar", mainFrame);
                DateFormat dtFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
                // The German short format makes the popup combos follow that pattern's field
                // order, and the picker gets a fixed 100 by 20 preferred size inside the toolbar.
                CDatePicker dtPicker = new CDatePicker(dtFormat);
                dtPicker.setPreferredSize(new Dimension(100, 20));
                dockBar.add(dtPicker);

                mainFrame.getDockableBarManager().addDockableBar(dockBar);

                dockBar = new CDockableBar("SouthBar", mainFrame);
                mainFrame.getDockableBarManager().addDockableBar(dockBar);

                DockableFrame dockFrame = new CDockableFrame("NorthFrame", mainFrame, 4, 1);
                mainFrame.getDockingManager().addFrame(dockFrame);

                dockFrame = new CDockableFrame("SouthFrame", mainFrame, 4, 2);
                mainFrame.getDockingManager().addFrame(dockFrame);


                dockFrame = mainFrame.getDockingManager().getFrame("NorthFrame");

                RootPaneContainer rpc = (RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, dockFrame);
                // The nested panel inside NorthFrame hosts its own bars and frames, added below
                // through AddDockableBar and AddDockableFrame.
                CDockablePanel dockPanel = new CDockablePanel(rpc, dockFrame);

                dockFrame.add(dockPanel);

                dockBar = new CSearchBar("SearchBar", dockPanel, true);
                dockBar.setPreferredSize(new Dimension(100, 40));

                dockPanel.AddDockableBar(dockBar);

                dockBar = new CDockableBar("NorthBarSub", dockPanel);
                dockPanel.AddDockableBar(dockBar);

                dockFrame = new CDockableFrame ("NorthFrameSub", dockPanel, 4, 8);
                dockPanel.AddDockableFrame(dockFrame);

                mainFrame.setVisible(true);
            }
        });
    }
    //========================================================================
    public static boolean IsValidMonth(int nMonth, boolean bShowException)
    //========================================================================
    {
        // Lets a non-lenient Calendar judge the month. A strict Calendar checks field ranges only
        // when getTime recomputes, and it then throws IllegalArgumentException, which is caught
        // below.
        boolean bIsValid = false;

        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setLenient(false);

            // Day 1 is forced because Calendar.getInstance starts at today. On the 31st, month 1
            // (February) would otherwise be rejected for its day rather than its month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.YEAR, 1970);
            cal.set(Calendar.MONTH, nMonth);

            // The returned Date is discarded; the call is there only to trigger validation.
            cal.getTime();

            bIsValid = true;
        }
        catch (Exception e)
        {
            bIsValid = false;

            if (bShowException)
                e.printStackTrace();
        }

        return bIsValid;
    }
    //========================================================================
    public static boolean IsValidYear(int nYear, boolean bShowException)
    //========================================================================
    {
        boolean bIsValid = false;

        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setLenient(false);

            // January 1 is fixed so that only the year can be out of range. In a Gregorian
            // calendar, year 0 is rejected because YEAR counts from 1 within an era.
            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.YEAR, nYear);

            cal.getTime();

            bIsValid = true;
        }
        catch (Exception e)
        {
            bIsValid = false;

            if (bShowException)
                e.printStackTrace();
        }

        return bIsValid;
    }
    //========================================================================
    public static boolean IsValidDay(int nYear, int nMonth, int nDay, boolean bShowException)
    //========================================================================
    {
        boolean bIsValid = false;

        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setLenient(false);

            // All three fields are checked together, so month length and leap years count. With
            // zero-based months, (2004, 1, 29) passes because 2004 is a leap year, (2005, 1, 29)
            // fails, and (2006, 5, 31) fails because June has 30 days.
            cal.set(Calendar.YEAR, nYear);
            cal.set(Calendar.MONTH, nMonth);
            cal.set(Calendar.DAY_OF_MONTH, nDay);

            cal.getTime();

            bIsValid = true;
        }
        catch (Exception e)
        {
            bIsValid = false;

            if (bShowException)
                e.printStackTrace();
        }

        return bIsValid;
    }
    //========================================================================
    protected void InitVars(DateFormat dtFormat)
    //========================================================================
    {
        // Assigned first because InitDateControls and InitTimeControls call GetCalendar().get in
        // places without a null check.
        m_Calendar = Calendar.getInstance();

        // Only a SimpleDateFormat is kept, since toPattern is needed for the tooltip and the combo
        // order. Any other DateFormat leaves m_dtFormat null.
        if ((dtFormat != null) && (dtFormat instanceof SimpleDateFormat))
            m_dtFormat = (SimpleDateFormat)dtFormat;

        m_ToolTip = new JToolTip();
        // The pattern is read here, so the formatter has to be stored before this line. The
        // resource string is used as a format with the pattern as its argument.
        String sToolTipMsg = String.format(CString.LoadString("IDS_DATE_PICKER_TOOLTIP"), GetDateFormatterPattern());
        m_ToolTip.setTipText(sToolTipMsg);

        // Both timers use this picker as their listener, and actionPerformed tells them apart by
        // event source.
        m_ToolTipExpiredTimer = new Timer(5000, this);

        m_bIsAMPM = true;

        m_Timer = new Timer(1000, this);

        super.InitVars();

        // Each key press hides a showing error tip, resets the colour to black and restarts the
        // one-second timer. The text itself is judged only when m_Timer fires.
        GetTextField().addKeyListener(new KeyAdapter()
        {
            //================================================================
            @Override
            public void keyPressed(KeyEvent event)
            //================================================================
            {
                StopTooltipExpiredTimer();
                HidePopupTip();

                SetEditorTextColor(Color.BLACK);
                StartTimer();
            }
        });
    }
    //========================================================================
    private SimpleDateFormat GetDateFormatter()
    //========================================================================
    {
        return m_dtFormat;
    }
    //========================================================================
    private String GetDateFormatterPattern()
    //========================================================================
    {
        String sPattern = "";

        if (GetDateFormatter() != null)
            sPattern = GetDateFormatter().toPattern();

        return sPattern;
    }
    //========================================================================
    private Popup GetPopupTip()
    //========================================================================
    {
        return m_PopupTip;
    }
    //========================================================================
    private void ShowPopupTip()
    //========================================================================
    {
        // Places the tip just below the picker with the left edges aligned. A picker at screen
        // point (200, 50) with height 20 gets its tip at (200, 70). The tip then hides itself
        // through the five-second timer started by StartTooltipExpired.
        Rectangle bounds = getBounds();
        Point ptLoc = getLocationOnScreen();

        if ((bounds != null) && (ptLoc != null))
        {
            int nXLoc = ptLoc.x;
            int nYLoc = ptLoc.y + bounds.height;

            // A new Popup is fetched on each call, since a Swing Popup is not meant to be shown
            // again after hide. m_PopupTip keeps the latest one for HidePopupTip.
            m_PopupTip = PopupFactory.getSharedInstance().getPopup(this, m_ToolTip, nXLoc, nYLoc);
            GetPopupTip().show();

            StartTooltipExpired();
        }
    }
    //========================================================================
    private void HidePopupTip()
    //========================================================================
    {
        if (GetPopupTip() != null)
            GetPopupTip().hide();
    }
    //========================================================================
    private void StartTooltipExpired()
    //========================================================================
    {
        // restart resets the five-second countdown when a tip is shown again before the previous
        // one expired.
        if (m_ToolTipExpiredTimer.isRunning())
            m_ToolTipExpiredTimer.restart();
        else
            m_ToolTipExpiredTimer.start();
    }
    //========================================================================
    private void StopTooltipExpiredTimer()
    //========================================================================
    {
        if (m_ToolTipExpiredTimer.isRunning())
            m_ToolTipExpiredTimer.stop();
    }
    //========================================================================
    private void StartTimer()
    //========================================================================
    {
         // Restarting on each call makes the one-second delay count from the latest key press.
         if (m_Timer.isRunning())
            m_Timer.restart();
         else
            m_Timer.start();
    }
    //========================================================================
    private void StopTimer()
    //========================================================================
    {
        if (m_Timer.isRunning())
            m_Timer.stop();
    }
    //========================================================================
    private Calendar GetCalendar()
    //========================================================================
    {
        return m_Calendar;
    }
    //========================================================================
    @Override
    protected void InitPopupPanel(JPanel rPanel)
    //========================================================================
    {
        // The combos have to exist before the layout is built, because the Get...Component methods
        // below read them.
        InitDateControls();
        InitTimeControls();

        GroupLayout layout = new GroupLayout(rPanel);
        rPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);

        // All three date combos get the month combo's preferred height while keeping their own
        // preferred widths, so they line up as one row.
        Dimension dimSize = GetMonthCombo().getPreferredSize();
        JComponent arComps[] = {GetMonthCombo(), GetDayCombo(), GetYearCombo()};

        for (int nIdx = 0; nIdx < arComps.length; nIdx++)
        {
            JComponent rSizeComp = arComps[nIdx];

            if (rSizeComp != null)
            {
                Dimension dimAdjSize = new Dimension(rSizeComp.getPreferredSize().width, dimSize.height);
                rSizeComp.setPreferredSize(dimAdjSize);
            }
        }

        // Gives each date combo a minimum width of 60 pixels, at the same shared height.
        JComponent arComps2[] = {GetMonthCombo(), GetDayCombo(), GetYearCombo()};
        for (int nIdx = 0; nIdx < arComps2.length; nIdx++)
        {
            JComponent rSizeComp = arComps2[nIdx];

            if (rSizeComp != null)
            {
                Dimension dimAdjSize = new Dimension(60, dimSize.height);
                rSizeComp.setMinimumSize(dimAdjSize);
            }
        }

        // One row: a 5-pixel gap, the three combos in the pattern's order, each free to grow up to
        // Short.MAX_VALUE, then another 5-pixel gap. The vertical group keeps each combo at its
        // preferred height.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addGroup(layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(GetFirstComponent(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetSecondComponent(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetThirdComponent(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)

                        )
            )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
        );

        layout.setVerticalGroup(layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
            .addGroup(layout.createParallelGroup()
                .addComponent(GetFirstComponent(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE)
                .addComponent(GetSecondComponent(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE)
                .addComponent(GetThirdComponent(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE)

            )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
        );
    }
    //========================================================================
    // Returns the combo for whichever of month, day or year comes first in the date pattern.
    private Component GetFirstComponent()
    //========================================================================
    {
        Component cComp = GetMonthCombo();

        String sPattern = GetDateFormatterPattern();

        if ((sPattern != null) && (!sPattern.isEmpty()))
        {
            // indexOf gives the first occurrence of each letter. For dd.MM.yy, d is at 0, M at 3
            // and y at 6, so the minimum 0 matches d and the day combo comes first. A letter
            // missing from the pattern has index -1 and so counts as earliest.
            int nMonthIdx = sPattern.indexOf("M");
            int nDayIdx = sPattern.indexOf("d");
            int nYearIdx = sPattern.indexOf("y");

            int nMin = Math.min(nMonthIdx, nDayIdx);
            nMin = Math.min(nMin, nYearIdx);

            if (nMin == nDayIdx)
                cComp = GetDayCombo();
            else if (nMin == nYearIdx)
                cComp = GetYearCombo();
        }

        return cComp;
    }
    //========================================================================
    private Component GetSecondComponent()
    //========================================================================
    {
        Component cComp = GetDayCombo();

        String sPattern = GetDateFormatterPattern();

        if ((sPattern != null) && (!sPattern.isEmpty()))
        {
            int nMonthIdx = sPattern.indexOf("M");
            int nDayIdx = sPattern.indexOf("d");
            int nYearIdx = sPattern.indexOf("y");

            int nMin = Math.min(nMonthIdx, nDayIdx);
            nMin = Math.min(nMin, nYearIdx);

            // Month is second when its index lies strictly between the other two, and year
            // likewise; otherwise day stays second. For dd.MM.yy, M at 3 lies between 0 and 6, so
            // the month combo is second.
            if (((nMonthIdx > nDayIdx) && (nMonthIdx < nYearIdx)) || ((nMonthIdx > nYearIdx) && (nMonthIdx < nDayIdx)))
                cComp = GetMonthCombo();
            else if (((nYearIdx >nMonthIdx) && (nYearIdx < nDayIdx)) || ((nYearIdx > nDayIdx) && (nYearIdx < nMonthIdx)))
                cComp = GetYearCombo();
        }

        return cComp;
    }
    //========================================================================
    private Component GetThirdComponent()
    //========================================================================
    {
        Component cComp = GetYearCombo();

        String sPattern = GetDateFormatterPattern();

        if ((sPattern != null) && (!sPattern.isEmpty()))
        {
            int nMonthIdx = sPattern.indexOf("M");
            int nDayIdx = sPattern.indexOf("d");
            int nYearIdx = sPattern.indexOf("y");

            int nMax = Math.max(nMonthIdx, nDayIdx);
            nMax = Math.max(nMax, nYearIdx);


            // The largest index comes last, and the year combo stays third when neither month nor
            // day is largest. For dd.MM.yy, y at 6 is largest, so year is third.
            if (nMax == nMonthIdx)
                cComp = GetMonthCombo();
            else if (nMax == nDayIdx)
                cComp = GetDayCombo();
        }

        return cComp;
    }
    //========================================================================
    private void InitDateControls()
    //========================================================================
    {
        Vector<String> asMonths = new Vector<String>();
        Vector<String> asYears = new Vector<String>();

        if (GetCalendar() != null)
        {
            // Items are one-based month numbers as text, so an item's index equals the zero-based
            // Calendar month: index 0 shows "1" and index 11 shows "12". The rest of the class
            // relies on this, reading the month either by index or by parsing the text and
            // subtracting one.
            int nMonthMin = GetCalendar().getMinimum(Calendar.MONTH);
            int nMonthMax = GetCalendar().getMaximum(Calendar.MONTH);

            for (int nMonth = nMonthMin; nMonth <= nMonthMax; nMonth++)
            {
                String sItem = Integer.toString(nMonth + 1);

                if ((sItem != null) && (!sItem.isEmpty()))
                        asMonths.add(sItem);
            }

            int nYearMin = GetCalendar().getMinimum(Calendar.YEAR);
            int nYearMax = GetCalendar().getMaximum(Calendar.YEAR);
            // The year list runs from 1970 to the current year of m_Calendar, replacing the
            // calendar limits read just above. A date outside this range cannot be picked in the
            // year combo.
            nYearMin = 1970;
            nYearMax = GetCalendar().get(Calendar.YEAR);

            for (int nYear = nYearMin; nYear <= nYearMax; nYear++)
            {
                String sItem = Integer.toString(nYear);

                if ((sItem != null) && (!sItem.isEmpty()))
                        asYears.add(sItem);
            }
        }

        m_cMonthCombo = new JComboBox<String>(asMonths);

        // Selected before the listener is added, so building the combo does not trigger
        // actionPerformed.
        int nCurMonth = GetCalendar().get(Calendar.MONTH);
        m_cMonthCombo.setSelectedIndex(nCurMonth);

        m_cMonthCombo.addActionListener(this);
        m_cMonthCombo.addKeyListener(this);

        m_cYearCombo = new JComboBox<String>(asYears);

        int nCurYear = GetCalendar().get(Calendar.YEAR);
        // The last item is the current year, because the list ends there.
        m_cYearCombo.setSelectedIndex(asYears.size() - 1);

        m_cYearCombo.addActionListener(this);
        m_cYearCombo.addKeyListener(this);

        m_cDayCombo = new JComboBox<String>();
        m_cDayCombo.addActionListener(this);
        m_cDayCombo.addKeyListener(this);

        // The day combo starts empty and is filled here for the current year and month.
        InitDays(nCurYear, nCurMonth);
    }
    //========================================================================
    private void InitDays(int nYear, int nMonth)
    //========================================================================
    {
        // The listener is removed while the list is rebuilt. Removing and adding items changes the
        // selection and fires action events, which would re-enter actionPerformed. Adding the
        // first item to the empty list selects "1", so day 1 is selected after each rebuild.
        GetDayCombo().removeActionListener(this);
        GetDayCombo().removeAllItems();

        Calendar cal = Calendar.getInstance();
        cal.setLenient(false);

        // A year or month that fails validation stays cleared, so the calendar uses its default
        // for an unset field rather than throwing in getTime. Day 1 avoids a clash with today's
        // day, as in IsValidMonth.
        cal.clear(Calendar.YEAR);
        if (IsValidYear(nYear, DEBUG))
            cal.set(Calendar.YEAR, nYear);

        cal.clear(Calendar.MONTH);
        if (IsValidMonth(nMonth, DEBUG))
            cal.set(Calendar.MONTH, nMonth);

        cal.set(Calendar.DAY_OF_MONTH, 1);

        boolean bUpdated = false;

        // If getTime still throws, the day list is left empty.
        try
        {
            cal.getTime();

            bUpdated = true;
        }
        catch (Exception e)
        {
            bUpdated = false;
        }

        if (bUpdated)
        {
            // The actual range for that month and year, for example 1 to 29 for February 2004 and
            // 1 to 31 for July.
            int nActualDayMin = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
            int nActualDayMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            if (DEBUG)
                System.out.printf("Actual: %d, %d\r\n", nActualDayMin, nActualDayMax);


            for (int nDay = nActualDayMin; nDay <= nActualDayMax; nDay++)
            {
                String sItem = Integer.toString(nDay);

                if ((sItem != null) && (!sItem.isEmpty()))
                        GetDayCombo().addItem(sItem);
            }
        }

        GetDayCombo().addActionListener(this);
    }
    //========================================================================
    private void InitTimeControls()
    //========================================================================
    {
        Vector<String> asHours = new Vector<String>();
        Vector<String> asMins = new Vector<String>();
        Vector<String> asSecs = new Vector<String>();
        Vector<String> asMilliSecs = new Vector<String>();

        if (GetCalendar() != null)
        {
            int nHourMin = GetCalendar().getMinimum(Calendar.HOUR);
            int nHourMax = GetCalendar().getMaximum(Calendar.HOUR);

            // In 24-hour mode, HOUR_OF_DAY (0 to 23) replaces HOUR (0 to 11).
            if (Is24Hours())
            {
                nHourMin = GetCalendar().getMinimum(Calendar.HOUR_OF_DAY);
                nHourMax = GetCalendar().getMaximum(Calendar.HOUR_OF_DAY);
            }

            for (int nHour = nHourMin; nHour <= nHourMax; nHour++)
            {
                // Items show the hour plus one, so 12-hour mode lists "1" to "12" and 24-hour mode
                // lists "01" to "24". The selection below subtracts one to match.
                String sItem = Integer.toString(nHour + 1);

                if (Is24Hours())
                    sItem= String.format("%02d", nHour + 1);

                if ((sItem != null) && (!sItem.isEmpty()))
                        asHours.add(sItem);
            }

            int nMinutesMin = GetCalendar().getMinimum(Calendar.MINUTE);
            int nMinutesMax = GetCalendar().getMaximum(Calendar.MINUTE);

            for (int nMinute = nMinutesMin; nMinute <= nMinutesMax; nMinute++)
            {
                String sItem = String.format("%02d", nMinute);

                if ((sItem != null) && (!sItem.isEmpty()))
                        asMins.add(sItem);
            }

            int nSecondsMin = GetCalendar().getMinimum(Calendar.SECOND);
            int nSecondsMax = GetCalendar().getMaximum(Calendar.SECOND);

            for (int nSecond = nSecondsMin; nSecond <= nSecondsMax; nSecond++)
            {
                String sItem = String.format("%02d", nSecond);

                if ((sItem != null) && (!sItem.isEmpty()))
                        asSecs.add(sItem);
            }

            int nMillisMin = GetCalendar().getMinimum(Calendar.MILLISECOND);
            int nMillisMax = GetCalendar().getMaximum(Calendar.MILLISECOND);

            for (int nMillsec = nMillisMin; nMillsec <= nMillisMax; nMillsec++)
            {
                // Four digits, so millisecond 42 shows as "0042".
                String sItem = String.format("%04d", nMillsec);

                if ((sItem != null) && (!sItem.isEmpty()))
                        asMilliSecs.add(sItem);
            }

        }

        m_cHourCombo = new JComboBox<String>(asHours);

        // The index is the hour minus one, matching the +1 in the item text. When the hour field
        // is 0, the index is -1, which leaves the combo with no selection.
        int nCurHour = GetCalendar().get(Calendar.HOUR) - 1;

        if (Is24Hours())
            nCurHour = GetCalendar().get(Calendar.HOUR_OF_DAY) - 1;

        m_cHourCombo.setSelectedIndex(nCurHour);

        m_cMinCombo = new JComboBox<String>(asMins);

        int nCurMin = GetCalendar().get(Calendar.MINUTE);
        // The minute, second and millisecond lists start at 0, so each value is its own index.
        m_cMinCombo.setSelectedIndex(nCurMin);

        m_cSecCombo = new JComboBox<String>(asSecs);

        int nCurSec = GetCalendar().get(Calendar.SECOND);
        m_cSecCombo.setSelectedIndex(nCurSec);

        m_cMilliSecCombo = new JComboBox<String>(asMilliSecs);

        int nCurMilliSec = GetCalendar().get(Calendar.MILLISECOND);
        m_cMilliSecCombo.setSelectedIndex(nCurMilliSec);

        // Three localized choices, where index 2 marks 24-hour mode. In 12-hour mode a PM time
        // selects index 1, and an AM time keeps the default first item.
        String asItems[] = {CString.LoadString("IDS_DATE_PICKER_TIME_AM"),
                            CString.LoadString("IDS_DATE_PICKER_TIME_PM"),
                            CString.LoadString("IDS_DATE_PICKER_TIME_24")};

        m_cAMPMCombo = new JComboBox<String>(asItems);

        if (Is24Hours())
            m_cAMPMCombo.setSelectedIndex(2);
        else
        {
            int nCurAMPM = GetCalendar().get(Calendar.AM_PM);

            if (nCurAMPM == Calendar.PM)
                m_cAMPMCombo.setSelectedIndex(1);
        }
    }
    //========================================================================
    private JComboBox GetMonthCombo()
    //========================================================================
    {
        return m_cMonthCombo;
    }
    //========================================================================
    private JComboBox GetDayCombo()
    //========================================================================
    {
        return m_cDayCombo;
    }
    //========================================================================
    private JComboBox GetYearCombo()
    //========================================================================
    {
        return m_cYearCombo;
    }
    //========================================================================
    private JComboBox GetHourCombo()
    //========================================================================
    {
        return m_cHourCombo;
    }
    //========================================================================
    private JComboBox GetMinCombo()
    //========================================================================
    {
        return m_cMinCombo;
    }
    //========================================================================
    private JComboBox GetSecCombo()
    //========================================================================
    {
        return m_cSecCombo;
    }
    //========================================================================
    private JComboBox GetMilliSecCombo()
    //========================================================================
    {
        return m_cMilliSecCombo;
    }
    //========================================================================
    private JComboBox GetAMPMCombo()
    //========================================================================
    {
        return m_cAMPMCombo;
    }
    //========================================================================
    public boolean CanDeactivate()
    //========================================================================
    {
        // True only when a popup exists and is hidden; without a popup the result is false.
        boolean bCanDeactivate = false;

        if (GetPopup() != null)
            bCanDeactivate = !GetPopup().isVisible();

        return bCanDeactivate;
    }
    //========================================================================
    public boolean IsAMPM()
    //========================================================================
    {
        return m_bIsAMPM;
    }
    //========================================================================
    public boolean Is24Hours()
    //========================================================================
    {
        return !m_bIsAMPM;
    }
    //========================================================================
    @Override
    public void actionPerformed(ActionEvent event)
    //========================================================================
    {
        // The typing pause is over, so the whole text is parsed. On success the formatter's own
        // calendar holds the parsed fields, which are copied into the combos; on failure the text
        // turns red and the pattern tip appears. With dd.MM.yy, "24.12.23" parses and selects
        // month 12 and day 24.
        if (event.getSource() == m_Timer)
        {
            StopTimer();

            if (GetTextField() != null)
            {
                String sText = GetTextField().getText();

                if ((sText != null) && (GetDateFormatter() != null))
                {
                    Date dtDate = null;

                    try
                    {
                        // parse throws ParseException when the text does not match. It is caught
                        // here, so dtDate stays null and the red branch runs.
                        dtDate = GetDateFormatter().parse(sText);
                    }
                    catch (Exception e)
                    {
                        if (DEBUG)
                            e.printStackTrace();
                    }

                    if (dtDate != null)
                    {
                        // Dark green marks valid text. UpdateDateCtrls then moves the combos with
                        // their listeners off, so the text being typed is not rewritten.
                        SetEditorTextColor(Color.GREEN.darker().darker());

                        int nYear = GetDateFormatter().getCalendar().get(Calendar.YEAR);
                        int nMonth = GetDateFormatter().getCalendar().get(Calendar.MONTH);
                        int nDay = GetDateFormatter().getCalendar().get(Calendar.DAY_OF_MONTH);

                        UpdateDateCtrls(nYear, nMonth, nDay);
                    }
                    else
                    {
                        SetEditorTextColor(Color.RED.darker());
                        ShowPopupTip();
                    }
                }
            }
        }
        else if (event.getSource() == m_ToolTipExpiredTimer)
        {
            StopTooltipExpiredTimer();
            HidePopupTip();
        }
        else if ((event.getSource() == GetYearCombo()) || (event.getSource() == GetMonthCombo()))
        {
            // The month comes from the selected index, which is already zero-based, while year and
            // day are parsed from item text. After InitDays rebuilds the list for the new month,
            // the old day is kept if that month has it; otherwise day 1 is used, which the rebuild
            // has already selected. Day 31 with the month switched to index 3 (April) gives day 1.
            int nYear = Integer.parseInt((String)GetYearCombo().getSelectedItem());
            int nMonth = GetMonthCombo().getSelectedIndex();
            int nDay = Integer.parseInt((String)GetDayCombo().getSelectedItem());

            InitDays(nYear, nMonth);

            if (IsValidDay(nYear, nMonth, nDay,DEBUG))
                GetDayCombo().setSelectedItem(Integer.toString(nDay));
            else
                nDay = 1;

            // The text field is rewritten from the combos, so picking replaces whatever was typed.
            UpdateEditCtrl(nYear, nMonth, nDay);
        }
        else if (event.getSource() == GetDayCombo())
        {
            // Only the day changed, so the day list needs no rebuild before the text is written.
            int nYear = Integer.parseInt((String)GetYearCombo().getSelectedItem());
            int nMonth = GetMonthCombo().getSelectedIndex();
            int nDay = Integer.parseInt((String)GetDayCombo().getSelectedItem());

            if (IsValidDay(nYear, nMonth, nDay,DEBUG))
                GetDayCombo().setSelectedItem(Integer.toString(nDay));
            else
                nDay = 1;

            UpdateEditCtrl(nYear, nMonth, nDay);
        }
        else
            super.actionPerformed(event);
    }
    //========================================================================
    private void SetEditorTextColor(Color clr)
    //========================================================================
    {
        if (GetTextField() != null)
            GetTextField().setForeground(clr);
    }
    //========================================================================
    private void SetEditorText(String sText)
    //========================================================================
    {
        if (GetTextField() != null)
            GetTextField().setText(sText);
    }
    //========================================================================
    private void UpdateDateCtrls(int nYear, int nMonth, int nDay)
    //========================================================================
    {
        // A date that fails validation is replaced by values read from a fresh Calendar for the
        // current time.
        if (!IsValidDay(nYear, nMonth, nDay, DEBUG))
        {
            Calendar cal = Calendar.getInstance();
            nYear = cal.get(Calendar.YEAR);
            nMonth = cal.get(Calendar.MONTH) + 1;
            nDay = cal.get(Calendar.DAY_OF_MONTH);
        }

        if (GetYearCombo() != null)
        {
            // Each combo's listener is removed while selecting, so these programmatic changes do
            // not reach actionPerformed, which would rewrite the text field. A value missing from
            // a non-editable combo's list, such as a year before 1970, leaves that combo's
            // selection unchanged.
            GetYearCombo().removeActionListener(this);
            GetYearCombo().setSelectedItem(Integer.toString(nYear));
            GetYearCombo().addActionListener(this);
        }

        if (GetMonthCombo() != null)
        {
            GetMonthCombo().removeActionListener(this);
            // Month items are one-based text, hence nMonth + 1.
            GetMonthCombo().setSelectedItem(Integer.toString(nMonth + 1));
            GetMonthCombo().addActionListener(this);
        }

        // Days are rebuilt for the new month before a day is selected, so day 31 can be selected
        // only in a month whose list contains it.
        InitDays(nYear, nMonth);

        if (GetDayCombo() != null)
        {
            GetDayCombo().removeActionListener(this);
            GetDayCombo().setSelectedItem(Integer.toString(nDay));
            GetDayCombo().addActionListener(this);
        }
    }
    //========================================================================
    private void UpdateEditCtrl(int nYear, int nMonth, int nDay)
    //========================================================================
    {
        String sFormatted = String.format("%02d/%02d/%04d", nMonth, nDay, nYear);

        // The constructor takes a zero-based month and gives midnight of that day in the default
        // time zone. For example, (2023, 11, 24) is 24 December, which dd.MM.yy formats as
        // "24.12.23".
        Calendar cal = new GregorianCalendar(nYear, nMonth, nDay);
        Date dtDate = cal.getTime();

        StringBuffer sBuf = new StringBuffer();
        // The field position is required by format's signature; its result is not read.
        FieldPosition rFieldPos = new FieldPosition(0);
        // The text is produced with the same formatter that parses typed input, so a date picked
        // in the combos reads back as valid. The %02d/%02d/%04d string above is used only if
        // there is no formatter or format returns null.
        StringBuffer sResult = null;
        if (GetDateFormatter() != null)
            sResult = GetDateFormatter().format(dtDate,sBuf, rFieldPos);

        if (sResult != null)
            sFormatted = sResult.toString();

        SetEditorText(sFormatted);
    }
    //========================================================================
    private int ParseInt(String sVal)
    //========================================================================
    {
        // -1 stands for missing or non-numeric input: null, empty, or text that parseInt rejects.
        // Callers treat -1 as absent.
        int nVal = -1;

        if ((sVal != null) && (!sVal.isEmpty()))
        {
            try
            {
                Integer nValue = Integer.parseInt(sVal);

                if (nValue != null)
                    nVal = nValue;
            }
            catch (Exception e)
            {
                if (DEBUG)
                    e.printStackTrace();
            }
        }

        return nVal;
    }
    //========================================================================
    public void ShowDefaultDate()
    //========================================================================
    {
        int nYear = -1;
        int nMonth = -1;
        int nDay = -1;

        // Starts from m_Calendar, but each combo that exists overrides its field, so the calendar
        // values matter only when combos are absent.
        if (GetCalendar() != null)
        {
            nYear = GetCalendar().get(Calendar.YEAR);
            nMonth = GetCalendar().get(Calendar.MONTH);
            nDay = GetCalendar().get(Calendar.DAY_OF_MONTH);
        }

        if (GetYearCombo() != null)
            nYear = ParseInt((String)GetYearCombo().getSelectedItem());

        // Turns the text "1" to "12" back into a zero-based month. Unreadable text gives -1 - 1 =
        // -2, which the > -1 test below rejects, while January gives 0 and passes.
        if (GetMonthCombo() != null)
            nMonth = ParseInt((String)GetMonthCombo().getSelectedItem()) - 1;

        if (GetDayCombo() != null)
            nDay = ParseInt((String)GetDayCombo().getSelectedItem());

        // The text is written only when all three fields could be read.
        if ((nYear != -1) && (nMonth > -1) && (nDay != -1))
            UpdateEditCtrl(nYear, nMonth, nDay);
    }
    //========================================================================
    public void ClearText()
    //========================================================================
    {
        // A null text empties the field.
        SetEditorText(null);
    }
    //========================================================================
    public long GetDate()
    //========================================================================
    {
        // Builds its result only from the combos, not the typed text; the combos follow the text
        // only after a successful parse. The result is the epoch milliseconds of local midnight on
        // the chosen date, or -1 when any field cannot be read.
        long lDate = -1;

        int nYear = -1;
        int nMonth = -1;
        int nDay = -1;

        if (GetCalendar() != null)
        {
            nYear = GetCalendar().get(Calendar.YEAR);
            nMonth = GetCalendar().get(Calendar.MONTH);
            nDay = GetCalendar().get(Calendar.DAY_OF_MONTH);
        }

        if (GetYearCombo() != null)
            nYear = ParseInt((String)GetYearCombo().getSelectedItem());

        if (GetMonthCombo() != null)
            nMonth = ParseInt((String)GetMonthCombo().getSelectedItem()) - 1;

        if (GetDayCombo() != null)
            nDay = ParseInt((String)GetDayCombo().getSelectedItem());

        if ((nYear != -1) && (nMonth > -1) && (nDay != -1))
        {
            // Combo items "2023", "12" and "24" become (2023, 11, 24) here, since the month was
            // shifted back to zero-based above.
            Calendar cal = new GregorianCalendar(nYear, nMonth, nDay);
            Date dtDate = cal.getTime();

            lDate = dtDate.getTime();
        }

        return lDate;
    }
}
