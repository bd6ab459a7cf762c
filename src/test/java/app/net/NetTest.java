/*
 * Checks two behaviours by their observable effects: HttpResponse keeps its header list and its
 * header map in step, and LogEventTask records an event in its owner's log and prints the finished
 * log.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetTest {

    @Test
    public void headersListAndMapFillEachOther() {
        // Two names that differ only in case are given. The test expects the map to hold one entry
        // with the later value, found with any casing, while the list keeps both.
        HttpResponse fromList = new HttpResponse(204, new byte[0], false, 5, Arrays.asList(
                new Header("Content-Type", "text/plain"), new Header("content-type", "application/json")));
        assertEquals("application/json", fromList.headers.get("CONTENT-TYPE"));
        assertEquals(1, fromList.headers.size());
        assertEquals(2, fromList.headerList.size());

        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ETag", "abc");
        // With LinkedHashMap the insertion order holds, so "ETag" is expected at index 0 of the
        // built list, and the status defaults to 200.
        HttpResponse fromMap = new HttpResponse(new byte[0], map);
        assertEquals(200, fromMap.statusCode);
        assertEquals("ETag", fromMap.headerList.get(0).getName());
        assertEquals("abc", fromMap.headerList.get(0).getValue());
    }

    @Test
    public void logEventTaskAddsThenFinishesUnderOwnerName() {
        // The first event is at 100 and the task's event at 130. The header therefore reads "(30
        // ms) " plus the owner's toString, followed by "(+0) request-start" and "(+30)
        // response-parsed".
        EventLogger owner = new EventLogger();
        owner.mEventLog.add("request-start", 100);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Output is captured by swapping System.out. The finally block restores it even if run
        // throws, so later tests still print to the console.
        System.setOut(new PrintStream(printed, true));
        try {
            new LogEventTask(owner, "response-parsed", 130).run();
        } finally {
            System.setOut(console);
        }
        String log = printed.toString();
        assertTrue(log, log.startsWith("(30 ms) " + owner));
        assertTrue(log, log.contains("(+30) response-parsed"));
    }
}
