/*
 * Robolectric tests of uploading logged rows and fetching manual image lists against a local
 * ApiServer, which listens on the port of the nettrap.api.url property and serves files from a
 * temporary folder. Each test starts with one pending row. Only tests that call serve start the
 * server, so the others find it unreachable. Image loading goes through a URL handler that records
 * each https address and answers with a local PNG.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.ApiServer;

/** Uploads and manual lists against the server stand-in, at nettrap.api.url on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * Filled from the URL handler, which can run on image-loading threads, hence the synchronized
     * list.
     */
    private final List<String> fetched = Collections.synchronizedList(new ArrayList<>());
    private final Phone phone = new Phone();
    /**
     * Stays null unless serve ran, which is why stop checks it.
     */
    private ApiServer server;
    private DatabaseHandler db;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        db = new DatabaseHandler(phone.app);
        db.insertdata("2026-12-18 10:00:00", "12", "Konya", "32.48", "37.87", "4", "3.5", "BF");
    }

    @After
    public void stop() {
        phone.close();
        if (server != null) server.close();
    }

    private void serve() throws Exception {
        server = new ApiServer(URI.create(System.getProperty("nettrap.api.url")).getPort(), folder.getRoot());
    }

    /**
     * Upload status of the first row, read from column 8; the tests expect pending or success
     * there.
     */
    private String uploaded() {
        Cursor cur = db.getAlldata();
        cur.moveToFirst();
        return cur.getString(8);
    }

    @Test
    public void pendingRowsArePostedAtStartAndOnResumeAndBecomeSuccess() throws Exception {
        serve();
        phone.launch();
        // The row must turn success after launch; the short sleep lets any duplicate post arrive
        // before exactly one record is required, and the record shows the field names the server
        // receives.
        Phone.until(() -> uploaded().equals("success"));
        Thread.sleep(300);
        assertEquals(1, server.records.size());
        Map<String, String> record = server.records.get(0);
        assertEquals("{baler_name=BF, baler_count=12, current_bale=4, baler_time=2026-12-18 10:00:00, lattitude=37.87,"
                + " longitude=32.48, hour=3.5}", record.toString());
        db.insertdata("2026-12-18 11:00:00", "13", "Konya", "32.48", "37.87", "5", "3.6", "BF");
        // Pausing and resuming the top screen must post only the new row, bringing the total to
        // two, not three.
        phone.stack.peek().pause().resume();
        Phone.until(() -> uploaded().equals("success"));
        assertEquals(2, server.records.size());
    }

    @Test
    public void unreachableServerLeavesRowsPendingAfterFiveRetries() throws Exception {
        // With no server every post fails; after five retries, the sleep and second check show the
        // count stays at 5 and the row stays pending.
        senddata_to sender = new senddata_to(phone.app);
        sender.serversent("BF", "12", "4", "2026-12-18 10:00:00", "37.87", "32.48", "3.5");
        Phone.until(() -> sender.count_retry == 5);
        Thread.sleep(300);
        Phone.until(() -> sender.count_retry == 5);
        assertEquals("pending", uploaded());
    }

    @Test
    public void noRetryOnceTheControllerIsConnected() throws Exception {
        // With changed set, a failed post is not retried, so the count stays 0 and the row
        // pending.
        senddata_to.changed = true;
        senddata_to sender = new senddata_to(phone.app);
        sender.serversent("BF", "12", "4", "2026-12-18 10:00:00", "37.87", "32.48", "3.5");
        Thread.sleep(500);
        Phone.until(() -> sender.count_retry == 0);
        assertEquals("pending", uploaded());
    }

    /**
     * Enqueues the call, waits until the callback has stored the body and returns it; a failure
     * throws an AssertionError from the callback.
     */
    private <T> T answer(Call<T> call) throws Exception {
        List<T> got = new ArrayList<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                got.add(response.body());
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                throw new AssertionError(t);
            }
        });
        Phone.until(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void manualListsComeBackAsModels() throws Exception {
        // Both folders get one empty file before the server starts; the two list calls must name
        // the operationmanual and partsmanual file respectively.
        new File(folder.newFolder("operationmanual"), "page1.png").createNewFile();
        new File(folder.newFolder("partsmanual"), "bolt.png").createNewFile();
        serve();
        ApiRetrofit api = RetrofitClient.getInstance().getApi();
        assertEquals("page1.png", answer(api.get_product_pics()).get(0).getImage());
        assertEquals("bolt.png", answer(api.get_product_pics_parts()).get(0).getImage());
    }

    @Test
    public void manualPagesHoldOneImageFromTheFolderOfTheirType() throws Exception {
        // Real PNG bytes, so decoding yields a bitmap; a handler factory can be set only once per
        // JVM, and null for other protocols keeps their default handlers.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/button_back.png"));
        // the manual pages' fixed host is served here, so no test leaves this machine
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                fetched.add(url.toString());
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(png);
                    }
                };
            }
        });
        add_pade_model model = new add_pade_model();
        model.image = "p.png";
        FrameLayout pager = new FrameLayout(phone.app);
        // Type 1 must fetch from operationmanual and type 2 from partsmanual; each page waits for
        // its image, which arrives later, and is then removed, leaving the pager empty.
        for (int type = 1; type <= 2; type++) {
            Full_image_view_adapter adapter = new Full_image_view_adapter(phone.app, Collections.singletonList(model), type);
            View page = (View) adapter.instantiateItem(pager, 0);
            ImageView image = page.findViewById(R.id.image_full);
            Phone.until(() -> image.getDrawable() != null);
            assertTrue(adapter.isViewFromObject(page, page));
            adapter.destroyItem(pager, 0, page);
        }
        assertEquals(0, pager.getChildCount());
        assertEquals("[https://manuals.example/assets/frontend/img/operationmanual/p.png,"
                + " https://manuals.example/assets/frontend/img/partsmanual/p.png]", fetched.toString());
    }
}
