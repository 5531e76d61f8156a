package com.sydero.feedbacklibrary.models;

import static org.junit.Assert.assertEquals;

import com.dallelor.LocalServer;
import com.dallelor.LockerTestBase;
import com.sydero.feedbacklibrary.clients.ApiClient;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class FeedbackLibraryTest extends LockerTestBase {

    @Test
    public void paramsEncodeAsAQueryOrAFormBody() {
        ApiClient.Params params = new ApiClient.Params();
        assertEquals("", params.toQueryString(ApiClient.Type.GET));
        params.put("a", "x y&z");
        assertEquals("?a=x+y%26z", params.toQueryString(ApiClient.Type.GET));
        params.put("b", 5);
        assertEquals("a=x+y%26z&b=5", params.toQueryString(ApiClient.Type.POST));
    }

    @Test
    public void postAnswersTheBodyOnlyOn200() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/feedback", "thanks".getBytes(StandardCharsets.UTF_8));
            ApiClient.Params params = new ApiClient.Params();
            params.put("message", "hi");
            assertEquals("thanks", new ApiClient().post(server.url("/feedback"), params));
            assertEquals("POST /feedback message=hi", server.requests.get(0));
            server.status = 500;
            assertEquals("", new ApiClient().post(server.url("/feedback"), params));
        }
    }

    @Test
    public void hostStringsOverrideTheDefaultTexts() {
        DialogsTextContent texts = new DialogsTextContent(app, "com.dallelor", "http://feedback.example/feedback", "key");
        assertEquals("Dallelor Locker", texts.appName);
        assertEquals("Great App", texts.preRateYes);
        assertEquals("FeedbackLibrary", new DialogsTextContent(app, "com.example.none", "", "").appName);
    }
}
