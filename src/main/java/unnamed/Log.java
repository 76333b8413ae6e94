/*
 * Appends timestamped lines to log.txt. A new FileWriter is opened in append mode for each call
 * and closed again, so no handle stays open between writes.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

import me.ixsaren.spartan.Register;

import org.bukkit.event.Listener;

/**
 * The log: one line per call, appended to log.txt in the plug-in's data folder.
 */
public class Log implements Listener {

    public static void write(String line) {
        File file = new File(Register.instance.getDataFolder(), "log.txt");
        // Creates the data folder if it does not exist yet, so the first write does not fail.
        file.getParentFile().mkdirs();
        // The true flag appends rather than truncates, and try-with-resources closes the writer
        // even if write throws.
        try (FileWriter writer = new FileWriter(file, true)) {
            // CommandTest matches this prefix as "[dd/dd/dddd dd:dd:dd] " before the caller's
            // text.
            writer.write("[" + TimeUtils.format(new Timestamp(System.currentTimeMillis())) + "] " + line + System.lineSeparator());
        } catch (IOException ignored) {
        }
    }
}
