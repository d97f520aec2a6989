/*
 * Runnable that stores one EventData and then notifies UploadManager. It inserts the event through
 * this package's EventStore.insertFrom, also passes it to saveAsync on the EventStore singleton
 * from com.xiaomi.onetrack.db, logs its category and payload, and sends the event's type to
 * UploadManager. Any Exception is logged, and the steps after the failing one are skipped.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

public class EventSaveTask implements Runnable {
    public final EventStore database;
    public final EventData event;

    public EventSaveTask(EventStore database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.insertFrom(database, event);
            // Fully qualified because this package has its own EventStore class, used on the line
            // above.
            com.xiaomi.onetrack.db.EventStore.getInstance().saveAsync(event);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 90) + event.getCategory() + Base64DecryptUtils.decrypt(new byte[]{}, 68) + event.getPayload().toString());
            int type = event.getType();
            // The message uses the event's own type, unlike ActionTask, which sends 0 or 2.
            UploadManager.getInstance().sendMessage(type, false);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 126), e);
        }
    }
}
