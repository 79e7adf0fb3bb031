/*
 * Plays one sound file at a time, using a sampled-audio Clip when the Java Sound sampled API can
 * read the file and a MIDI Sequencer otherwise. A caller first names the file with SetSoundFile,
 * which checks that it exists and has a supported extension, then calls PlaySoundFile, which
 * reopens the file through OpenAudioStream on every call and starts whichever player that set up.
 * m_CurrentSound records how far opening got, and its runtime type picks each branch. The end of
 * playback is reported through the two listener callbacks, which release everything through the
 * synchronized CloseAudioStream; OnDestroy does the same teardown and also forgets the file.
 */
package com.zenbelio.base.gui;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * CSoundMachine
 * <p>
 * Plays sampled audio files as clips and MIDI files through a sequencer.
 */
public class CSoundMachine implements LineListener, MetaEventListener {

    /**
     * Copied from the main frame's flag when the class loads; when it is false, every exception
     * caught here is swallowed without output.
     */
    public static boolean DEBUG = CMainFrame.DEBUG;

    /**
     * Set only by SetSoundFile after validation; while it is null, OpenAudioStream does nothing
     * and PlaySoundFile returns false.
     */
    private File m_fSoundFile;
    private boolean m_bMediaIsRunning;
    /**
     * Holds the stage OpenAudioStream reached: an AudioInputStream that becomes the open Clip for
     * sampled audio, or a BufferedInputStream that remains while the sequencer plays MIDI; null
     * once CloseAudioStream has run.
     */
    private Object m_CurrentSound;
    /**
     * update() compares incoming events against this reference, so only the clip currently in use
     * triggers a release.
     */
    private Clip m_Clip;
    private Sequencer m_Sequencer;


    public CSoundMachine() {
        m_bMediaIsRunning = false;
        m_CurrentSound = null;
        m_Clip = null;
        m_Sequencer = null;
    }

    protected void finalize() throws Throwable {
        // Releases any open line if the object is collected without OnDestroy having been called.
        CloseAll();
        super.finalize();
    }

    /* 	Method: public void OnDestroy();
     *	-------------------------------------
     */
    public void OnDestroy() {
        CloseAll();
    }

    /**
     * 	Method: private Sequencer InitSequencer();
     *	-------------------------------------
     */
    private Sequencer InitSequencer() {
        try {
            // getSequencer throws when no MIDI device is available; m_Sequencer then stays null,
            // because CloseAudioStream cleared it beforehand, and the caller skips loading.
            m_Sequencer = MidiSystem.getSequencer();
        } catch (Exception ex) {
            if (DEBUG)
                ex.printStackTrace();
        }

        if (m_Sequencer != null) {
            // This registration is what lets meta() see the end of a MIDI track; DestroySequencer
            // removes it again.
            m_Sequencer.addMetaEventListener(this);
        }

        return m_Sequencer;
    }

    /**
     * 	Method: private void DestroySequencer();
     *	-------------------------------------
     */
    private void DestroySequencer() {
        // Only detaches and forgets the sequencer; CloseAudioStream closes it before calling this.
        if (m_Sequencer != null) {
            m_Sequencer.removeMetaEventListener(this);
            m_Sequencer = null;
        }
    }

    /**
     * 	Method: private Sequencer GetSequencer();
     *	-------------------------------------
     */
    private Sequencer GetSequencer() {
        return m_Sequencer;
    }

    /**
     * 	Method: private boolean IsValidSoundFile(String sAbsPathToSoundFile);
     *	-------------------------------------
     */
    private boolean IsValidSoundFile(String sAbsPathToSoundFile) {
        boolean bIsValid = false;

        // A null or empty path, a missing file, a directory or an unsupported extension each give
        // false.
        if (sAbsPathToSoundFile != null && !sAbsPathToSoundFile.isEmpty()) {
            File fLocalSoundFile = new File(sAbsPathToSoundFile);
            if (fLocalSoundFile.exists() && !fLocalSoundFile.isDirectory()) {
                // Check against any allowable sound file extensions...
                String sFileExt = CString.GetFileExtension(sAbsPathToSoundFile, false, false);
                if (sFileExt != null && !sFileExt.isEmpty()) {
                    bIsValid = IsSupportedSoundExt(sFileExt);
                }
            }
        }

        return bIsValid;
    }

    /**
     * 	Method: public static boolean IsSupportedSoundExt(String sFileExt);
     *	-------------------------------------
     */
    public static boolean IsSupportedSoundExt(String sFileExt) {
        boolean bIsSupported = false;

        if (sFileExt != null && !sFileExt.isEmpty()) {
            // Lowercasing lets "WAV" or "Mid" pass; a leading dot or the longer "midi" does not
            // equal any entry.
            sFileExt = sFileExt.toLowerCase();
            String asSupportedExts[] = {"wav", "aif", "au", "rmf", "mid"};
            for (int nIdx = 0; nIdx < asSupportedExts.length; nIdx++) {
                if (sFileExt.equals(asSupportedExts[nIdx])) {
                    bIsSupported = true;
                    break;
                }
            }
        }

        return bIsSupported;
    }

    /**
     * 	Method: private void OpenAudioStream();
     *	-------------------------------------
     */
    private void OpenAudioStream() {
        AudioInputStream stream;

        // Every open starts from a fully closed state, so calling PlaySoundFile again restarts the
        // file instead of adding a second player.
        CloseAudioStream();

        // Make sure the audio file is valid
        if (m_fSoundFile != null && m_fSoundFile.exists()) {
            // First try and get the file as an Audio file
            try {
                // Sampled formats succeed here; a file AudioSystem cannot parse, such as MIDI,
                // throws and is reopened below as raw bytes for the sequencer.
                m_CurrentSound = AudioSystem.getAudioInputStream(m_fSoundFile);
            } catch (Exception e1) {
                // We got an exception. Let see if it is a MIDI file
                try {
                    FileInputStream is = new FileInputStream(m_fSoundFile);
                    // The buffered stream is handed to the sequencer later, which parses the MIDI
                    // data in setSequence.
                    m_CurrentSound = new BufferedInputStream(is, 1024);
                } catch (Exception e3) {
                    // if we get here, the file can't be opened at all
                    if (DEBUG) e3.printStackTrace();

                    try {
                        if (m_CurrentSound instanceof BufferedInputStream) {
                            ((BufferedInputStream) m_CurrentSound).close();
                        }
                    } catch (Exception e4) {
                        if (DEBUG) e4.printStackTrace();
                    }

                    CloseAudioStream();
                }
            }

            if (m_CurrentSound instanceof AudioInputStream) {
                try {
                    stream = (AudioInputStream) m_CurrentSound;
                    AudioFormat format = stream.getFormat();

                    /**
                     * we can't yet open the device for ALAW/ULAW playback, convert ALAW/ULAW to PCM
                     */
                    if (format.getEncoding() == AudioFormat.Encoding.ULAW
                            || format.getEncoding() == AudioFormat.Encoding.ALAW) {
                        // Example: 8-bit µ-law mono at 8000 Hz with frame size 1 becomes 16-bit
                        // signed big-endian PCM with frame size 2, at the same sample and frame
                        // rates.
                        AudioFormat tmp = new AudioFormat(
                                AudioFormat.Encoding.PCM_SIGNED,
                                format.getSampleRate(),
                                format.getSampleSizeInBits() * 2,
                                format.getChannels(),
                                format.getFrameSize() * 2,
                                format.getFrameRate(),
                                true);

                        // The converting stream wraps the original one, and format is updated so
                        // the buffer size below uses the PCM frame size.
                        stream = AudioSystem.getAudioInputStream(tmp, stream);
                        format = tmp;
                    }

                    // The buffer size in bytes is frame count times bytes per frame, for example
                    // 8000 frames × 2 bytes = 16000.
                    DataLine.Info info = new DataLine.Info(
                            Clip.class,
                            stream.getFormat(),
                            ((int) stream.getFrameLength() * format.getFrameSize()));

                    m_Clip = (Clip) AudioSystem.getLine(info);
                    // The listener is attached before open so that the STOP at the natural end of
                    // playback reaches update().
                    m_Clip.addLineListener(this);
                    m_Clip.open(stream);
                    // From here on m_CurrentSound is the Clip, which is what PlaySoundFile checks
                    // for.
                    m_CurrentSound = m_Clip;

                } catch (Exception ex) {
                    if (DEBUG) ex.printStackTrace();
                    CloseAudioStream();
                }
            } else if (m_CurrentSound instanceof Sequence ||
                    m_CurrentSound instanceof BufferedInputStream) {

                // Load the MIDI file into the sequencer.
                try {

                    // A fresh sequencer is requested on every open, because the CloseAudioStream
                    // call at the top destroyed the previous one.
                    Sequencer rSequencer = InitSequencer();
                    if (rSequencer != null) {
                        // setSequence reads the whole stream and throws InvalidMidiDataException
                        // when the bytes are not MIDI.
                        rSequencer.open();

                        if (m_CurrentSound instanceof Sequence)
                            rSequencer.setSequence((Sequence) m_CurrentSound);
                        else
                            rSequencer.setSequence((BufferedInputStream) m_CurrentSound);
                    }
                } catch (InvalidMidiDataException imde) {
                    // A file that neither API can read ends here, leaving m_CurrentSound null so
                    // PlaySoundFile returns false.
                    if (DEBUG) System.out.println("Unsupported audio file.");
                    CloseAudioStream();
                } catch (Exception ex) {
                    if (DEBUG) ex.printStackTrace();
                    CloseAudioStream();
                }
            }
        }
    }

    /**
     * 	Method: public boolean PlaySoundFile();
     *	-------------------------------------
     */
    public boolean PlaySoundFile() {
        Clip clip;

        // OpenAudioStream resets m_bMediaIsRunning to false through CloseAudioStream, so the flag
        // becomes true only if a player is started below.
        OpenAudioStream();

        if (m_CurrentSound instanceof Sequence ||
                m_CurrentSound instanceof BufferedInputStream) {
            Sequencer rSequencer = GetSequencer();
            // The sequencer is null when MIDI was unavailable; the method then returns false.
            if (rSequencer != null) {
                rSequencer.start();
                m_bMediaIsRunning = true;
            }
        } else if (m_CurrentSound instanceof Clip) {
            clip = (Clip) m_CurrentSound;
            // start returns at once and playback continues in the background; its end is handled
            // in update().
            clip.start();
            m_bMediaIsRunning = true;
        }

        // This reports whether playback began, not whether it is still running; the listener
        // callbacks later clear the flag.
        return m_bMediaIsRunning;
    }

    /**
     * 	Method: private void CloseAudioStream();
     *	-------------------------------------
     */
    private synchronized void CloseAudioStream() {
        // Close whatever we are currently playing...
        try {
            if (m_Clip != null) {
                if (m_Clip.isOpen()) {
                    m_Clip.close();
                }
                // The listener is removed after close so that the STOP event from closing still
                // reaches update(), which ignores it once m_Clip no longer holds that clip.
                m_Clip.removeLineListener(this);
            }

            // The sequencer must be closed here, before DestroySequencer drops the reference.
            if (m_Sequencer != null && m_Sequencer.isOpen())
                m_Sequencer.close();
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }

        DestroySequencer();

        m_Clip = null;
        m_CurrentSound = null;
        m_bMediaIsRunning = false;
    }

    /**
     * 	Method: private void CloseAll();
     *	-------------------------------------
     */
    private void CloseAll() {
        CloseAudioStream();

        // Clean up the variables
        if (m_fSoundFile != null)
            m_fSoundFile = null;
    }

    /**
     * 	Method: public boolean SetSoundFile(String sAbsPathToSoundFile);
     *	-------------------------------------
     */
    public boolean SetSoundFile(String sAbsPathToSoundFile)
    {
        // Any earlier file and playback are released first, so a rejected path leaves m_fSoundFile
        // null and the method returns false.
        CloseAll();

        if (IsValidSoundFile(sAbsPathToSoundFile))
            m_fSoundFile = new File(sAbsPathToSoundFile);

        return (m_fSoundFile != null);
    }

    /*----------------------------------------------------------------
    -- IMPLEMENTATION OF INTERFACE METHODS
    ----------------------------------------------------------------*/

    @Override
    public void update(LineEvent event) {
        LineEvent.Type eventType = event.getType();
        if (eventType == LineEvent.Type.STOP && event.getLine() == m_Clip) {
            // Playback stopped; release the clip
            CloseAudioStream();
        }
    }

    @Override
    public void meta(MetaMessage message) {
        // Other meta events, such as tempo or text, are ignored; only the end of the track
        // releases the sequencer and clears m_bMediaIsRunning.
        if (message.getType() == 47) // 47 is end of track
        {
            CloseAudioStream();
        }
    }

}
