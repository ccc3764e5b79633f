/*
 * Runs "logcat -d" as a child process and copies its output line by line into the named file,
 * replacing any earlier content. The finally block closes the writer and reader and destroys the
 * process even when opening or writing the file throws; the IOException then reaches the caller.
 */
package com.zendavel.media.vlc.tools;

import com.zendavel.media.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Dumps this process's log buffer ("logcat -d") to a file, next to a crash report.
 */
public class Logcat {
    public static void writeLogcat(String filename) throws IOException {
        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(filename));
            String line;
            // readLine strips each line ending, and newLine writes the platform's separator back.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }
        } finally {
            if (writer != null)
                Util.close(writer);
            Util.close(reader);
            process.destroy();
        }
    }
}
