package com.cysalio.form.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class FormTokenTagTest {
    @Test
    public void writesHiddenTokenAndKeepsItInSession() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext page = new MockPageContext(new MockServletContext(), request, response);
        FormTokenTag tag = new FormTokenTag();
        tag.setJspContext(page);
        tag.doTag();
        page.getOut().flush();
        String token = (String) request.getSession().getAttribute("token");
        assertTrue(token.startsWith("cysalio_tietie"));
        assertEquals("<input type='hidden' name='token' value='" + token + "'/>", response.getContentAsString());
    }
}
