package org.cocos2dx.javascript;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's DownloadManager: Robolectric's query cursor answers the byte counts only through
 * getLong, where the system's cursor answers getInt too, so its rows are handed on in a MatrixCursor.
 */
@Implements(DownloadManager.class)
public class SystemDownloadManager extends ShadowDownloadManager {
    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        String[] columns = {DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_STATUS};
        MatrixCursor result = new MatrixCursor(columns);
        Cursor c = super.query(query);
        while (c.moveToNext()) {
            result.addRow(new Object[]{c.getLong(c.getColumnIndex(columns[0])), c.getLong(c.getColumnIndex(columns[1])),
                    c.getInt(c.getColumnIndex(columns[2]))});
        }
        c.close();
        return result;
    }
}
