/*
 * Picks backup or restore from the launching intent's action, does the copy, reports the outcome
 * in a toast and then finishes. Any action other than "backup", including none, means restore.
 * Backup first clears the old Backup folder with delete, then mirrors both folders into it with
 * copy. Restore checks that the folder exists and copies both parts back over the live ones.
 */
package com.apps.jhumri.textmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "backup" copies the files dir (the text and FileClass's settings) and the reminders' database
 * into a folder on external storage; "restore" copies them back. It shows no screen.
 */
public class BackupOrRestore extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File backup = new File(getExternalFilesDir(null), "Backup");
        File files = getFilesDir();
        // getDatabasePath names the database file, and its parent is the whole databases folder,
        // so every file in that folder goes into the backup.
        File databases = getDatabasePath(ReminderDataInterFace.DATABASE_NAME).getParentFile();
        try {
            if ("backup".equals(getIntent().getAction())) {
                delete(backup);
                copy(files, new File(backup, "files"));
                copy(databases, new File(backup, "databases"));
                Toast.makeText(getApplicationContext(), "Backup Successful", Toast.LENGTH_SHORT).show();
            } else if (!backup.exists()) {
                Toast.makeText(getApplicationContext(), "No backup found", Toast.LENGTH_SHORT).show();
            } else {
                // Restore writes over the live folders without clearing them first. A file made
                // after the backup stays, and a file deleted since the backup comes back.
                copy(new File(backup, "files"), files);
                copy(new File(backup, "databases"), databases);
                Toast.makeText(getApplicationContext(), "Restore Successful", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // A failure partway leaves whatever was already copied in place; only the exception
            // text is reported.
            Toast.makeText(getApplicationContext(), "Backup/Restore Failed\n" + e.toString(), Toast.LENGTH_LONG).show();
        }
        // Runs after success and failure alike, so the activity never stays open.
        finish();
    }

    /**
     * Mirrors from into to: a directory is recreated and each of its entries is copied
     * recursively, and a file is streamed in 8192-byte chunks. A from that does not exist is
     * skipped without error, so an absent databases folder does not fail a backup.
     */
    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else if (from.exists()) {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        }
    }

    /**
     * Clears the old backup first, so that what was deleted since is not restored.
     */
    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
