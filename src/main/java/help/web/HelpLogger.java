/*
 * Appends timestamped lines to "log.txt" in the app files directory while
 * HelpState.config.logEnabled is set. The file is created once in the static initializer, and only
 * if HelpState.appContext is already available when the class loads. Otherwise logFile stays null
 * and every write is quietly skipped.
 */
package help.web;

import app.help.HelpState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HelpLogger {

    public static File logFile = null;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd/MM");

    static {
        if (HelpState.appContext != null) {
            logFile = new File(HelpState.appContext.getFilesDir(), "log.txt");
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logDebug(String text) {
        // Debug and error messages go to the same file in the same format, and no level marker
        // tells them apart.
        if (HelpState.config.logEnabled) {
            writeLine(text);
        }
    }

    public static void logError(String text) {
        if (HelpState.config.logEnabled) {
            writeLine(text);
        }
    }

    /**
     * synchronized serialises appends from several threads and also guards dateFormat, since
     * SimpleDateFormat is not thread-safe on its own.
     */
    public static synchronized void writeLine(String text) {
        // A log file deleted after startup is not recreated here, so writes stop while it is
        // missing.
        if (logFile == null || !logFile.exists()) {
            return;
        }
        FileOutputStream stream = null;

        try {
            // The stream is opened in append mode and closed after each line, so no handle stays
            // open between calls.
            stream = new FileOutputStream(logFile, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        OutputStreamWriter writer = null;
        if (stream != null) {
            writer = new OutputStreamWriter(stream);
        }

        if (writer != null) {
            try {
                // Each line is a bracketed HH:mm:ss dd/MM time, then the text with no separating
                // space, then a CRLF ending.
                writer.append("[" + dateFormat.format(new Date()) + "]" + text + "\r\n");
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    writer.close();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
