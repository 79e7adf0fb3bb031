/*
 * Builds a dock frame whose panel is a file browser and keeps the frame's titles in step with that
 * browser's working directory. The panel is made through the app's unique id for the frame key and
 * handed to the subclass factory, so no panel exists when there is no app or no id. Incoming
 * messages about file changes or working directory changes retitle the frame only when they
 * concern this frame's own panel. Each retitle is broadcast to the app so other parts can show the
 * new name.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.CNestedFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import javax.swing.RootPaneContainer;

/**
 * <p>Title: CNestedBrowserFrame</p>
 * <p>Description: Класс, служающий базовым классом для создания класса основной панели
 * приложения.</p>
 */
public abstract class CNestedBrowserFrame extends CNestedFrame
{
    public CNestedBrowserFrame(String sDockKey)
    {
        // The parent receives the dock key first, because getKey() is used later to look up the
        // panel id.
        super(sDockKey);

        InitVars();
    }

    /**
     * Subclasses build the concrete browser panel for the given id, which is always above -1 when
     * called from here.
     */
    protected abstract CBrowserPanel CreatePanel(RootPaneContainer rootPaneContainer, long keyId);

    @Override
    protected String GetAbsLayoutFilePath()
    {
        // Stays null when there is no app, so the caller gets no layout path.
        String sPath = null;
        if (CMainFrame.GET_APP() != null) {
            sPath = CMainFrame.GET_APP().GetDiskPathInitialBrowserTemplateLayout();
        }
        return sPath;
    }

    @Override
    protected CFVJVDockPanel CreatePanel(RootPaneContainer rootPaneContainer)
    {
        CFVJVDockPanel rPanel = null;
        if (CMainFrame.GET_APP() != null) {
            // Yields -1 when the app has no id for this key, and in that case no panel is created
            // and null is returned.
            long lKeyID = CMainFrame.GET_APP().GetUniqueID(getKey());
            if (lKeyID > -1) rPanel = CreatePanel(CMainFrame.GET_APP(), lKeyID);
        }

        return rPanel;
    }

    /**
     * Инициализирует переменные
     */
    private void InitVars()
    {
    }

    /**
     * Возвращает панель браузера этого фрэйма
     */
    public CBrowserPanel GetBrowserPanel()
    {
        // Assumes the dock panel was made by CreatePanel above, so it is a CBrowserPanel or null.
        return (CBrowserPanel) GetDockPanel();
    }

    /**
     * Инициализация всех заголовков по заданной дир-ии
     * @param fWorkingDir - рабочая директория (корень всех очерней-них)
     */
    private void InitTitles(CFile fWorkingDir)
    {
        if (fWorkingDir != null) {
            String sType = "";
            // The prefix chooses the local or remote resource string from the directory's IsLocal
            // flag.
            if (fWorkingDir.IsLocal()) sType = CString.LoadString("IDS_DOCK_TITLE_PANE_LOCAL");
            else sType = CString.LoadString("IDS_DOCK_TITLE_PANE_REMOTE");

            // The full path goes into the main title and the shorter display name into the tab and
            // side titles, e.g. "prefix (name)".
            String sPath = String.format("%s (%s)", sType, fWorkingDir.GetPath());
            String sName = String.format("%s (%s)", sType, fWorkingDir.GetDisplayName());
            setTitle(sPath);
            setTabTitle(sName);
            setSideTitle(sName);

            // Посылаем всем сообщение с новым заголовком
            String[] asItems = {getKey(), sName};
            // Message 19101 carries the key and the new name, so receivers can tell which frame
            // was renamed; it is sent only when an app exists.
            if (CApp.GET_APP() != null)
                CApp.GET_APP().OnMessage(new CUIMessage(19101, this, asItems));
        }
    }

    /**
     * Возвращает текущую рабочую дир-тю
     * @return null, если дир-ия не определена
     */
    public CFile GetWorkingDir()
    {
        CFile fWorkingDir = null;
        // Returns null when there is no browser panel yet.
        if (GetBrowserPanel() != null) fWorkingDir = GetBrowserPanel().GetWorkingDir();
        return fWorkingDir;
    }

    /**
     * Возвращает true, если рабочая дир-ия является локальной.
     */
    public abstract boolean IsLocal();

    /**
     * Сообщение об изменении в файловой системе
     */
    @Override
    public void OnMessage(CAttrMsg rMsg)
    {
        if (rMsg != null) {
            // Messages 16006 and 16007 attach a file, while 16008 attaches an array of the
            // directory and the event source.
            switch (rMsg.GetMsgID()) {
                case 16006:
                case 16007:
                    if (rMsg instanceof CUIMessage) {
                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        CFile fFile = (CFile) rUIMsg.GetAttachedObject();

                        // Обновляем заголовка если фрэйм отвечает за указанную дир-ию
                        if (fFile != null && GetBrowserPanel() != null && GetBrowserPanel().GetWorkingDir() == fFile)
                            InitTitles(fFile);
                    }
                    break;

                case 16008:
                    if (rMsg instanceof CUIMessage) {
                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        Object arObjs[] = (Object[]) rUIMsg.GetAttachedObject();

                        // Обновляем заголовка если событие пришло от панели этого фрэйма
                        if (GetBrowserPanel().IsEventSource(arObjs[1]) && arObjs[0] instanceof CFile) {
                            CFile fWorkingDir = (CFile) arObjs[0];
                            InitTitles(fWorkingDir);
                        }
                    }
                    break;
            }
        }

        // The parent gets every message, whether or not the titles changed.
        super.OnMessage(rMsg);
    }
}
