/*
 * Holds the display settings of a pane that draws a graph with axes: colors for the background,
 * graph area, axes and the overall download and upload rate lines, plus grid-line visibility, type
 * and draw order. Each setting is an attribute object that carries a value, a default and an
 * archive key. Load and Save hand one archive to every attribute in turn. The typed getters and
 * setters forward to those same objects.
 */
package com.zenbelio.app.attrs;

import com.zenbelio.app.IAppConsts;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CIntAttr;

import java.awt.Color;

public class CSpeedPaneAttrs extends CAttrs {
  /**
   * Colors are kept as CColorAttr objects, and the getters below hand them back as java.awt.Color
   * values.
   */
  private CColorAttr m_clrBackground;
  private CColorAttr m_clrGraphArea;
  private CColorAttr m_clrAxes;
  /**
   * Starts true, as do both grid-line visibility flags below.
   */
  private CBoolAttr  m_bGridLinesInFrontOfData;

  private CBoolAttr m_bShowXAxisGridLines;
  /**
   * The grid-line type is an integer code whose default comes from IAppConsts; it is read back
   * with GetValueInt.
   */
  private CIntAttr  m_nXAxisGridLineType;

  private CBoolAttr m_bShowYAxisGridLines;
  private CIntAttr  m_nYAxisGridLineType;

  private CColorAttr m_clrOverallDownloadRate;
  private CColorAttr m_clrOverallUploadRate;

  /**
   * The class constructor.
   */
  public CSpeedPaneAttrs() {
    super();
    // InitVars has to run here, so that every attribute field is non-null before Load, Save or any
    // accessor dereferences it.
    InitVars();
  }

  private void InitVars() {
    // Each attribute gets the same IAppConsts constant as its starting value and as its default,
    // plus a key string that names it in the archive.
    m_clrBackground = new CColorAttr(IAppConsts.ARCHIVE_SPEED_PANE_CLR_BACKGROUND_DEF,  IAppConsts.ARCHIVE_SPEED_PANE_CLR_BACKGROUND_DEF,  "SpeedPaneClrBackground");
    m_clrGraphArea = new CColorAttr(IAppConsts.ARCHIVE_SPEED_PANE_CLR_GRAPH_AREA_DEF , IAppConsts.ARCHIVE_SPEED_PANE_CLR_GRAPH_AREA_DEF,  "SpeedPaneClrGraphArea");
    m_clrAxes = new CColorAttr(IAppConsts.ARCHIVE_SPEED_PANE_CLR_AXES_DEF,  IAppConsts.ARCHIVE_SPEED_PANE_CLR_AXES_DEF,  "SpeedPaneClrAxes");
    // For the booleans, the value and the default are both true.
    m_bGridLinesInFrontOfData = new CBoolAttr(true, true, "SpeedPaneGridInFrontOfData");

    m_bShowXAxisGridLines = new CBoolAttr(true, true, "SpeedPaneShowXGridLines");
    m_nXAxisGridLineType = new CIntAttr(IAppConsts.ARCHIVE_SPEED_PANE_X_GRID_LINE_TYPE_DEF, IAppConsts.ARCHIVE_SPEED_PANE_X_GRID_LINE_TYPE_DEF, "SpeedPaneXAxisGridLineType");

    m_bShowYAxisGridLines = new CBoolAttr(true, true, "SpeedPaneShowYGridLines");
    m_nYAxisGridLineType = new CIntAttr(IAppConsts.ARCHIVE_SPEED_PANE_Y_GRID_LINE_TYPE_DEF, IAppConsts.ARCHIVE_SPEED_PANE_Y_GRID_LINE_TYPE_DEF, "SpeedPaneYAxisGridLineType");

    m_clrOverallDownloadRate = new CColorAttr(IAppConsts.ARCHIVE_SPEED_PANE_CLR_OVERALL_DOWNLOAD_RATE_DEF, IAppConsts.ARCHIVE_SPEED_PANE_CLR_OVERALL_DOWNLOAD_RATE_DEF, "SpeedPaneClrOverallDownloadRate");
    m_clrOverallUploadRate   = new CColorAttr(IAppConsts.ARCHIVE_SPEED_PANE_CLR_OVERALL_UPLOAD_RATE_DEF, IAppConsts.ARCHIVE_SPEED_PANE_CLR_OVERALL_UPLOAD_RATE_DEF, "SpeedPaneClrOverallUploadRate");
  }

  /**
  * Loads this attribute object values from an archive.
  *
  * @param rArchive  the input archive.
  */
 public void Load(IArchive rArchive) {
  // With a null archive Load does nothing, and every attribute keeps its constructed or last-set
  // value.
  if (rArchive != null) {
    // Attributes are loaded one at a time, in the same order that Save writes them.
    m_clrBackground.Load(rArchive);
    m_clrGraphArea.Load(rArchive);
    m_clrAxes.Load(rArchive);
    m_bGridLinesInFrontOfData.Load(rArchive);

    m_bShowXAxisGridLines.Load(rArchive);
    m_nXAxisGridLineType.Load(rArchive);

    m_bShowYAxisGridLines.Load(rArchive);
    m_nYAxisGridLineType.Load(rArchive);

    m_clrOverallDownloadRate.Load(rArchive);
    m_clrOverallUploadRate.Load(rArchive);

    }
  }

 @Override
 public void OnLoadAttrs() {
   GetArchive();
 }


 /**
  * Saves this attribute object values to an archive.
  *
  * @param rArchive  the output archive.
  */
 public void Save(IArchive rArchive) {
   // With a null archive nothing is written.
   if (rArchive != null) {
    m_clrBackground.Save(rArchive);
    m_clrGraphArea.Save(rArchive);
    m_clrAxes.Save(rArchive);
    m_bGridLinesInFrontOfData.Save(rArchive);

    m_bShowXAxisGridLines.Save(rArchive);
    m_nXAxisGridLineType.Save(rArchive);

    m_bShowYAxisGridLines.Save(rArchive);
    m_nYAxisGridLineType.Save(rArchive);

    m_clrOverallDownloadRate.Save(rArchive);
    m_clrOverallUploadRate.Save(rArchive);
   }
 }

 @Override
 public void OnSaveAttrs() {
   GetArchive();
 }

 /**
  * Setters and getters pass straight through to the attribute objects; this class adds no checks
  * on the value.
  */
 public void SetBackgroundColor(Color clr) {
   m_clrBackground.SetValue(clr);
 }

 public Color GetBackgroundColor() {
   return m_clrBackground.GetValue();
 }

 public void SetGraphAreaColor(Color clr) {
   m_clrGraphArea.SetValue(clr);
 }

 public Color GetGraphAreaColor() {
   return m_clrGraphArea.GetValue();
 }

 public void SetAxesColor(Color clr) {
   m_clrAxes.SetValue(clr);
 }

 public Color GetAxesColor() {
   return m_clrAxes.GetValue();
 }

 public void SetShowGridLinesInFrontOfData(boolean bVal) {
   m_bGridLinesInFrontOfData.SetValue(bVal);
 }

 public boolean GetShowGridLinesInFrontOfData() {
   return m_bGridLinesInFrontOfData.GetValue();
 }

 public void SetShowXAxisGridLines(boolean bVal) {
   m_bShowXAxisGridLines.SetValue(bVal);
 }

 public boolean GetShowXAxisGridLines() {
   return m_bShowXAxisGridLines.GetValue();
 }

 public void SetXAxisGridLineType(int nVal) {
   m_nXAxisGridLineType.SetValue(nVal);
 }

 public int GetXAxisGridLineType() {
   // Integer settings are read with GetValueInt, unlike the colors and booleans, which use
   // GetValue.
   return m_nXAxisGridLineType.GetValueInt();
 }

  public void SetShowYAxisGridLines(boolean bVal) {
  m_bShowYAxisGridLines.SetValue(bVal);
  }

  public boolean GetShowYAxisGridLines() {
   return m_bShowYAxisGridLines.GetValue();
  }

  public void SetYAxisGridLineType(int nVal) {
    m_nYAxisGridLineType.SetValue(nVal);
  }

  public int GetYAxisGridLineType() {
    return m_nYAxisGridLineType.GetValueInt();
  }

  public void SetOverallDownloadRateColor(Color clr) {
    m_clrOverallDownloadRate.SetValue(clr);
  }

  public Color GetOverallDownloadRateColor() {
    return m_clrOverallDownloadRate.GetValue();
  }

  public void SetOverallUploadRateColor(Color clr) {
    m_clrOverallUploadRate.SetValue(clr);
  }

  public Color GetOverallUploadRateColor() {
    return m_clrOverallUploadRate.GetValue();
  }
}
