/*
 * Renders FormTokenTag into a mock page and checks the hidden input it writes, then feeds each
 * emitted token back through TokenHandler.validToken. Renders and posts share one session, so
 * tokens from successive renders coexist and each is accepted once.
 */
package com.cysalio.form.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysalio.form.common.TokenHandler;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class FormTokenTagTest {
    private final MockHttpSession session = new MockHttpSession();

    private String render() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setSession(session);
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext page = new MockPageContext(new MockServletContext(), request, response);
        FormTokenTag tag = new FormTokenTag();
        tag.setJspContext(page);
        tag.doTag();
        // Flushing pushes the tag's buffered page output into the response before its content is
        // read.
        page.getOut().flush();
        String html = response.getContentAsString();
        // The token is taken as the text between value=' and the last quote, and the next
        // assertion then requires the whole output to be exactly the hidden input.
        String token = html.substring(html.indexOf("value='") + 7, html.lastIndexOf("'"));
        assertTrue(token.startsWith("cysalio_tietie"));
        assertEquals("<input type='hidden' name='token' value='" + token + "'/>", html);
        return token;
    }

    private MockHttpServletRequest post(String token) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/index.jsp");
        request.setSession(session);
        request.addParameter("token", token);
        return request;
    }

    @Test
    public void eachFormKeepsItsOwnTokenInSession() throws Exception {
        String first = render();
        String second = render();
        // The first token is accepted and then rejected on reuse, while the second still
        // validates, so a new render does not overwrite an earlier token.
        assertTrue(TokenHandler.validToken(post(first)));
        assertFalse(TokenHandler.validToken(post(first)));
        assertTrue(TokenHandler.validToken(post(second)));
    }
}
