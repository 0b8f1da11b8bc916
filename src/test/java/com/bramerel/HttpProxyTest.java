/*
 * Checks through Robolectric how AbstractHttpProxy turns replies into handleData calls, logout
 * calls and toasts, and how it builds form, array, upload and cookie requests. Each test gets a
 * proxy whose logout only counts and a response that only records its result text. Reply handling
 * is driven directly through onResponse; the network tests go to TestServer or to a MockWebServer
 * of their own, and Await waits for their answers.
 */
package com.bramerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bramerel.main.ServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpProxyTest {
    /**
     * Every text handed to handleData, in order.
     */
    private final List<String> handled = new ArrayList<>();
    private int logouts;
    private AbstractHttpProxy proxy;
    private AbstractHttpProxy.HttpResponse response;

    @Before
    public void setUp() {
        // Clears routes and recorded requests left by an earlier test; TestServer's own server
        // keeps running.
        TestServer.reset();
        proxy = new AbstractHttpProxy() {
            @Override
            public void logout() {
                logouts++;
            }
        };
        // The proxy needs a live context, here a ServiceActivity taken through its full lifecycle.
        proxy.setContext(Robolectric.buildActivity(ServiceActivity.class).setup().get());
        response = proxy.new HttpResponse() {
            @Override
            public void handleData(String result) {
                handled.add(result);
            }
        };
    }

    /**
     * Compares toast counts before and after, so a repeated text is not taken for a new toast;
     * null means none was shown. Idling the main looper runs anything the reply posted.
     */
    private String toastAfter(String reply) {
        int toasts = ShadowToast.shownToastCount();
        response.onResponse(reply);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount() == toasts ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeFlagsDecideBetweenDataLogoutAndToast() {
        // Flags 0 and 9 reach handleData with no toast.
        for (int flag : new int[]{0, 9}) {
            assertEquals(null, toastAfter("{\"codeFlag\":" + flag + "}"));
        }
        assertEquals(2, handled.size());
        // Flag 1 logs out without a toast and without reaching handleData.
        assertEquals(null, toastAfter("{\"codeFlag\":1,\"mesg\":\"m1\"}"));
        assertEquals(1, logouts);
        // Flags 2, 3, 6 and 7 toast their message and stop there, so handled stays at 2.
        for (int flag : new int[]{2, 3, 6, 7}) {
            assertEquals("m" + flag, toastAfter("{\"codeFlag\":" + flag + ",\"mesg\":\"m" + flag + "\"}"));
        }
        assertEquals(2, handled.size());
        // Flag 4 shows two toasts, the latest being its message, and still reaches handleData,
        // which makes 3.
        int toasts = ShadowToast.shownToastCount();
        assertEquals("m4", toastAfter("{\"codeFlag\":4,\"mesg\":\"m4\"}"));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(3, handled.size());
    }

    @Test
    public void entitiesAreDecodedAndTextThatIsNotJsonToasts() {
        // &quot; becomes a quote, &#39; an apostrophe, &gt; a >, and &amp;lt; only &lt;, since
        // &amp; is decoded last.
        assertEquals(null, toastAfter("[{&quot;alias&quot;:&quot;A&amp;lt;B &#39;x&#39;&gt;&quot;}]"));
        assertEquals("[{\"alias\":\"A&lt;B 'x'>\"}]", handled.get(0));
        // A reply that is not JSON toasts a fixed text and never reaches handleData.
        assertEquals("获取数据有误！", toastAfter("<html>bad gateway</html>"));
        assertEquals(1, handled.size());
    }

    @Test
    public void refusedConnectionToasts() throws Exception {
        // Binding port 0 yields a free port; closing the socket leaves nothing listening, so the
        // connection is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        proxy.sendUrlByPost("http://127.0.0.1:" + port + "/x", null, response);
        Await.until(() -> "服务器连接失败，请检查网络是否畅通".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(handled.isEmpty());
    }

    @Test
    public void arraysRepeatTheirKeyAndUploadsSendExistingFiles() throws Exception {
        TestServer.reply("form", "{}");
        // page 7 and the list [3, 5] become page=7&id=3&id=5: the list repeats its key once per
        // element.
        proxy.sendUrlByPost_array(proxy.getInfoUrl("form"), Collections.singletonMap("page", 7),
                Collections.singletonMap("id", Arrays.asList(3, 5)), response);
        Await.until(() -> handled.size() == 1);
        assertEquals("form?page=7&id=3&id=5", TestServer.REQUESTS.get(0));

        // The second path names no file, so only the existing one may be sent.
        File file = File.createTempFile("prices", ".txt");
        Files.write(file.toPath(), "hello".getBytes());
        proxy.upLoadFile(proxy.getInfoUrl("form"), Collections.singletonMap("sortId", 11),
                Arrays.asList(file.getPath(), file.getPath() + ".missing"), response);
        Await.until(() -> handled.size() == 2);
        String body = TestServer.REQUESTS.get(1);
        // Splitting with limit -1 keeps trailing parts, so parts minus one counts the matches;
        // exactly one file part names the existing file.
        assertEquals(1, body.split("name=\"file\"; filename=\"" + file.getName() + "\"", -1).length - 1);
        assertTrue(body.contains("hello") && body.contains("name=\"sortId\"") && !body.contains(".missing"));
    }

    @Test
    public void theSessionIsTheOneTheServerSets() throws Exception {
        // Its own server so the two queued replies come back in order; the first sets the session
        // cookie.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}").addHeader("Set-Cookie", "JSESSIONID=s1; Path=/"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start(InetAddress.getLoopbackAddress(), 0);
        for (int i = 1; i <= 2; i++) {
            proxy.sendUrlByPost(server.url("/x").toString(), null, response);
            // Copied into an effectively final local for the lambda.
            int sent = i;
            Await.until(() -> handled.size() == sent);
        }
        // The first request has no cookie, the second sends back only name and value; the Path
        // attribute is not sent.
        assertEquals(null, server.takeRequest().getHeader("cookie"));
        assertEquals("JSESSIONID=s1", server.takeRequest().getHeader("cookie"));
        server.shutdown();
    }
}
