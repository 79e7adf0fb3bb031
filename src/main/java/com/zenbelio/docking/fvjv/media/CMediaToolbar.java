/*
 * Builds a media toolbar of seven JideButtons with localised labels and, when the application
 * object is valid, binds each button to an application Action looked up by numeric ID. Each button
 * is installed through a setter that detaches and removes the button it replaces before attaching
 * the toolbar as listener and adding the new one. The toolbar's own actionPerformed does nothing,
 * so clicks take effect through the bound Actions.
 */
package com.zenbelio.docking.fvjv.media;

import com.jidesoft.swing.JideButton;
import com.zenbelio.app.CApp;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.strings.CString;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * toolbar attached to the media player.  Has buttons for: show playlist, previous, play, pause, stop, next and remove.
 */
public class CMediaToolbar extends CDockableBar {
    private JButton m_ShowPlaylistBtn;

    private JButton m_PlayBtn;

    private JButton m_PauseBtn;

    private JButton m_StopBtn;

    private JButton m_PreviousBtn;

    private JButton m_NextBtn;

    private JButton m_RemoveBtn;

    public CMediaToolbar(String sKey,
            CMediaDockPanel rMediaPlaylistPanelParent) {
        super(sKey, rMediaPlaylistPanelParent);

        InitVars();

    }

    private void InitVars() {
        JideButton PlaylistBtn = new JideButton(
                CString
                        .LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST"));

        JideButton PreviousBtn = new JideButton(
                CString
                        .LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK"));

        JideButton PlayBtn = new JideButton(
                CString.LoadString("IDS_MEDIA_PLAYER_PLAY"));

        JideButton PauseBtn = new JideButton(
                CString
                        .LoadString("IDS_MEDIA_PLAYER_PAUSE"));

        JideButton StopBtn = new JideButton(
                CString.LoadString("IDS_MEDIA_PLAYER_STOP"));

        JideButton NextBtn = new JideButton(
                CString
                        .LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK"));

        JideButton RemoveBtn = new JideButton(
                CString
                        .LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE"));

        // setAction reconfigures each button from its Action, including the text from the Action's
        // name, so the loaded label may be replaced. Without a valid application object, the
        // buttons keep their labels but have no Action.
        if (IsValid(CApp.GET_APP())) {
            PlaylistBtn.setAction(CApp.GET_APP().GetAction(
                    12213));
            PreviousBtn.setAction(CApp.GET_APP().GetAction(
                    12209));
            PlayBtn.setAction(CApp.GET_APP().GetAction(
                    12204));
            PauseBtn.setAction(CApp.GET_APP().GetAction(
                    12205));
            StopBtn.setAction(CApp.GET_APP().GetAction(
                    12206));
            NextBtn.setAction(CApp.GET_APP().GetAction(
                    12210));
            RemoveBtn.setAction(CApp.GET_APP().GetAction(
                    12214));
        }

        // The calls run in the order the buttons should appear, since each setter adds its button
        // after those already present.
        SetShowPlaylistBtn(PlaylistBtn);

        SetPreviousBtn(PreviousBtn);

        SetPlayBtn(PlayBtn);

        SetPauseBtn(PauseBtn);

        SetStopBtn(StopBtn);

        SetNextBtn(NextBtn);

        SetRemoveBtn(RemoveBtn);

    }

    /**
     * Narrows the holder to CMediaDockPanel, the type the constructor takes.
     */
    protected CMediaDockPanel GetDockableBarHolderParent() {
        return (CMediaDockPanel) super
                .GetDockableBarHolderParent();

    }

    private JButton GetShowPlaylistBtn() {
        return m_ShowPlaylistBtn;
    }

    /**
     * Performs inline the same detach-then-attach steps that RemoveBtn and AddBtn perform for the
     * other setters. On the first call the field is still null.
     */
    private void SetShowPlaylistBtn(JButton rBtn) {
        if (IsValid(GetShowPlaylistBtn())) {
            GetShowPlaylistBtn().removeActionListener(this);
            remove(GetShowPlaylistBtn());
        }
        m_ShowPlaylistBtn = rBtn;
        if (IsValid(GetShowPlaylistBtn())) {
            GetShowPlaylistBtn().addActionListener(this);
            add(GetShowPlaylistBtn());
        }
    }

    private void AddBtn(JButton rBtn) {
        if (IsValid(rBtn)) {
            rBtn.addActionListener(this);
            add(rBtn);
        }
    }

    /**
     * Undoes AddBtn, so a replaced button neither stays on the bar nor keeps notifying the
     * toolbar.
     */
    private void RemoveBtn(JButton rBtn) {
        if (IsValid(rBtn)) {
            rBtn.removeActionListener(this);
            remove(rBtn);
        }
    }

    /**
     * Left empty because button clicks are carried out by the Actions bound in InitVars.
     */
    public void actionPerformed(ActionEvent event) {

    }

    private JButton GetPlayBtn() {
        return m_PlayBtn;
    }

    /**
     * Removes the old button before storing the new one. Reversing the order would lose the
     * reference to the old button and leave it on the bar.
     */
    private void SetPlayBtn(JButton rBtn) {
        RemoveBtn(GetPlayBtn());
        m_PlayBtn = rBtn;
        AddBtn(GetPlayBtn());
    }

    private JButton GetPauseBtn() {
        return m_PauseBtn;
    }

    private void SetPauseBtn(JButton rBtn) {
        RemoveBtn(GetPauseBtn());
        m_PauseBtn = rBtn;
        AddBtn(GetPauseBtn());
    }

    private JButton GetStopBtn() {
        return m_StopBtn;
    }

    private void SetStopBtn(JButton rBtn) {
        RemoveBtn(GetStopBtn());
        m_StopBtn = rBtn;
        AddBtn(GetStopBtn());
    }

    private JButton GetPreviousBtn() {
        return m_PreviousBtn;
    }

    private void SetPreviousBtn(JButton rBtn) {
        RemoveBtn(GetPreviousBtn());
        m_PreviousBtn = rBtn;
        AddBtn(GetPreviousBtn());
    }

    private JButton GetNextBtn() {
        return m_NextBtn;
    }

    private void SetNextBtn(JButton rBtn) {
        RemoveBtn(GetNextBtn());
        m_NextBtn = rBtn;
        AddBtn(GetNextBtn());
    }

    private JButton GetRemoveBtn() {
        return m_RemoveBtn;
    }

    private void SetRemoveBtn(JButton rBtn) {
        RemoveBtn(GetRemoveBtn());
        m_RemoveBtn = rBtn;
        AddBtn(GetRemoveBtn());
    }

}
