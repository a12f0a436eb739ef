/*
 * Drives FormInterceptor through a mock filter chain to check its duplicate-submit and encoding
 * behaviour. Each send builds a fresh request and response but reuses one session per test
 * instance, so a token consumed by one call is gone for the next. A chain whose getRequest is null
 * means the filter stopped without passing the request on.
 */
package com.cysalio.form.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class FormInterceptorTest {
    /**
     * Shared by every send call in a test, so session attributes set or removed by one request are
     * seen by the next.
     */
    private final MockHttpSession session = new MockHttpSession();
    private MockHttpServletRequest request;
    private MockHttpServletResponse response;

    private MockFilterChain send(String method, String uri, String token) throws Exception {
        request = new MockHttpServletRequest(method, uri);
        // The request URI carries the same /app prefix, which is why the expected redirect is
        // /app/form_repeat.jsp.
        request.setContextPath("/app");
        request.setSession(session);
        if (token != null) {
            request.addParameter("token", token);
        }
        response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new FormInterceptor().doFilter(request, response, chain);
        return chain;
    }

    @Test
    public void firstSubmitPassesAndRepeatIsRedirected() throws Exception {
        // The session key is "token" followed by the token value; the first POST consumes it, so
        // the identical second POST finds nothing and is redirected.
        session.setAttribute("tokent1", "t1");
        assertNotNull(send("POST", "/app/index.jsp", "t1").getRequest());
        assertNull(send("POST", "/app/index.jsp", "t1").getRequest());
        assertEquals("/app/form_repeat.jsp", response.getRedirectedUrl());
    }

    @Test
    public void noTokenGetAndUploadPass() throws Exception {
        assertNotNull(send("POST", "/app/index.jsp", null).getRequest());
        // A stale token on a GET, or on a POST to the Upload servlet, still reaches the chain with
        // no redirect.
        assertNotNull(send("GET", "/app/index.jsp", "stale").getRequest());
        assertNotNull(send("POST", "/app/servlet/Upload", "stale").getRequest());
        assertNull(response.getRedirectedUrl());
    }

    @Test
    public void requestWithoutCharsetGetsUtf8() throws Exception {
        send("GET", "/app/index.jsp", null);
        assertEquals("utf-8", request.getCharacterEncoding());
        assertEquals("utf-8", response.getCharacterEncoding());
    }
}
