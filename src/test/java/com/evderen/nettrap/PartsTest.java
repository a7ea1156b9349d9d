/*
 * Checks the pieces the screens rely on: Glide's header-parser helpers with stub parsers, the
 * broadcast receiver's toast, the database handler's log queries, and the Speedometer dial's
 * stepping. The private helpers build a stub parser that recognises one byte, a stream without
 * mark support, and a bracketed text list of one cursor column.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The parts that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /** Knows one first byte: answers its value as the orientation and PNG as the type. */
    private static ImageHeaderParser knows(int first) {
        // Each stub method reads one byte from whatever stream it gets, so parsers asked in turn
        // consume bytes from a shared stream.
        return new ImageHeaderParser() {
            @Override
            public int getOrientation(InputStream is, ArrayPool pool) throws java.io.IOException {
                return is.read() == first ? first : -1;
            }

            @Override
            public ImageType getType(InputStream is) throws java.io.IOException {
                return is.read() == first ? ImageType.PNG : ImageType.UNKNOWN;
            }
        };
    }

    /** A stream without mark and reset. */
    private static InputStream bytes(int... values) {
        // Values are cast to byte, so ints above 127 wrap to negatives; read() still returns them
        // as 0 to 255.
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) data[i] = (byte) values[i];
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                // Without mark support, the second parser can only see byte 9 if the helper
                // buffers the stream and rewinds it between parsers.
                return false;
            }
        };
    }

    @Test
    public void headerParsersAreAskedInOrderAndTheFirstAnswerWins() throws Exception {
        ArrayPool pool = new ArrayPool();
        List<ImageHeaderParser> parsers = Arrays.asList(knows(7), knows(9), knows(9));
        // knows(7) reads 9 and fails, and the first knows(9) then answers, so the result is 9.
        assertEquals(9, ImageHeaderParserUtils.getOrientation(parsers, bytes(9), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, bytes(9), pool));
        // Byte 5 matches no parser, giving -1 and UNKNOWN; a null stream or an empty parser list
        // gives the same results.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, bytes(5), pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, bytes(5), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Collections.emptyList(), null, pool));
    }

    @Test
    public void broadcastShowsItsAction() {
        // setClass makes the intent explicit, so broadcastsender receives it without any intent
        // filter.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.evderen.nettrap.PING")
                .setClass(RuntimeEnvironment.getApplication(), broadcastsender.class));
        // Idling the main looper lets the receiver run and post its toast before the toast text is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Action: com.evderen.nettrap.PING", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logQueriesGiveNewestFirstAndPendingOnlyAndUploadMarksByDate() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Two rows share the 10:00 date, so update_column with that date marks both rows.
        String[] dates = {"2026-12-18 10:00:00", "2026-12-18 11:00:00", "2026-12-18 10:00:00", "2026-12-18 12:00:00"};
        for (String date : dates) db.insertdata(date, "12", "Konya", "32.48", "37.87", "4", "3.5", "BF");
        db.update_column("2026-12-18 10:00:00");
        // getAlldata returns ids newest first (4, 3, 2, 1); column 8 holds each row's upload
        // status.
        assertEquals("[4, 3, 2, 1]", column(db.getAlldata(), 0));
        assertEquals("[pending, success, pending, success]", column(db.getAlldata(), 8));
        // getneeddata keeps only the pending rows, still newest first.
        assertEquals("[4, 2]", column(db.getneeddata(), 0));
    }

    private static String column(Cursor cur, int index) {
        StringBuilder out = new StringBuilder();
        while (cur.moveToNext()) out.append(out.length() == 0 ? "" : ", ").append(cur.getString(index));
        cur.close();
        return "[" + out + "]";
    }

    @Test
    public void dialStepsUpToItsTargetClampedAt14AndBackDown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView dial = new ImageView(activity);
        ImageView needle = new ImageView(activity);
        // old_percentage is static and shared across dials, so it is reset to 0 so the needle
        // starts from rest.
        Speedometer.old_percentage = 0;
        Speedometer meter = new Speedometer(activity, activity, R.style.DefaultScene, R.drawable.ic_color_dial, 0, 100, dial, needle);
        int[] finished = {0};
        meter.speedaddlistner(() -> finished[0]++);
        // 500 on a 0 to 100 dial is clamped to step 14, and 14 times 12.85714 is 180 degrees.
        meter.setposition(500);
        Phone.until(() -> finished[0] == 1);
        assertEquals(12.85714f * 14, needle.getRotation(), 0.01);
        assertEquals(14, Speedometer.old_percentage);
        // 50 of 100 ends at step 7, which is 90 degrees.
        meter.setposition(50);
        Phone.until(() -> finished[0] == 2);
        assertEquals(12.85714f * 7, needle.getRotation(), 0.01);
        assertEquals(7, Speedometer.old_percentage);
        // The move toward 100 is replaced by 30 before it finishes; 30 of 100 ends at step 4, and
        // the count staying 3 after 400 ms shows only one more finish call.
        meter.setposition(100);
        meter.setposition(30);
        Phone.until(() -> finished[0] >= 3);
        Thread.sleep(400);
        assertEquals(3, finished[0]);
        assertEquals(4, Speedometer.old_percentage);
    }
}
