/*
 * Reads and writes whole text files in the platform default charset and swallows every error.
 * readFile returns "" for a missing file, null when reading fails, and otherwise the file's lines.
 * writeFile gives the caller no sign of success or failure.
 */
package com.meituan.robust.assistant.ProcessSafe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    static String readFile(File file) {
        String content;
        if (!file.exists()) {
            content = "";
        } else {
            BufferedReader reader = null;
            try {
                StringBuilder fileContents = new StringBuilder();
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, gets a '\n', whatever terminator the file
                    // used, so content read back may differ from what was written.
                    fileContents.append(line).append('\n');
                }
                content = fileContents.toString();
            } catch (Exception e) {
                content = null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return content;
    }

    /**
     * FileWriter without append truncates any existing file. An IOException leaves it partly
     * written or empty, with nothing reported.
     */
    static void writeFile(File file, String content) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(content);
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
