// Tests of the stand-in for the app's backend API (stubs/server), through HTTP alone: the rules no
// screen test reaches (SMS code check on register, the end of paging, delete-all without ids).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        JsonObject r = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        assertNotNull("data is always sent", r.get("data"));
        return r;
    }

    private static int status(JsonObject r) {
        return r.get("status").getAsInt();
    }

    @Test
    public void registerChecksTheSmsCode() throws Exception {
        String phone = "13712345678";
        assertEquals(200, status(post("sendsms", "{\"account\":\"" + phone + "\",\"type\":1}")));
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject refused = post("registers", "{\"account\":\"" + phone + "\",\"code\":\"" + wrong + "\",\"pwd\":\"abc123\"}");
        assertNotEquals(200, status(refused));
        assertNotEquals(200, refused.get("code").getAsInt());

        JsonObject ok = post("registers", "{\"account\":\"" + phone + "\",\"code\":\"" + code + "\",\"pwd\":\"abc123\"}");
        assertEquals(200, status(ok));
        String uid = ok.getAsJsonObject("data").get("uid").getAsString();
        JsonObject login = post("login", "{\"account\":\"" + phone + "\",\"pwd\":\"abc123\"}");
        assertEquals(uid, login.getAsJsonObject("data").get("uid").getAsString());
    }

    @Test
    public void aPagePastTheLastIsEmpty() throws Exception {
        JsonObject first = post("herb/lists", "{\"keyword\":\"\",\"page\":1,\"limit\":4}").getAsJsonObject("data");
        int num = first.get("num").getAsInt();
        int seen = 0, page = 1;
        for (int size; (size = post("herb/lists", "{\"page\":" + page + ",\"limit\":\"4\"}")
                .getAsJsonObject("data").getAsJsonArray("list").size()) > 0; page++) {
            seen += size;
        }
        assertEquals(num, seen);
        assertEquals((num + 3) / 4 + 1, page);
        assertEquals(0, post("news_list", "{\"page\":99,\"limit\":10}").getAsJsonArray("data").size());
    }

    @Test
    public void deleteWithoutIdsRemovesAllOfTheCallersPosts() throws Exception {
        String me = "{\"uid\":\"1127\",\"page\":1,\"limit\":10}";
        int others = post("community/lists", "{\"page\":1,\"limit\":100}").getAsJsonArray("data").size()
                - post("my_community", me).getAsJsonArray("data").size();
        post("community/edit", "{\"uid\":\"1127\",\"content\":\"one\"}");
        post("community/edit", "{\"uid\":\"1127\",\"content\":\"two\",\"pics\":\"\"}");
        assertEquals(200, status(post("community/delete", "{\"uid\":\"1127\"}")));
        assertEquals(0, post("my_community", me).getAsJsonArray("data").size());
        assertEquals(others, post("community/lists", "{\"page\":1,\"limit\":100}").getAsJsonArray("data").size());
    }
}
