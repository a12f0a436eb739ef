/*
 * Custom JSP tag that writes a hidden token input into a form and saves the same value in session
 * scope. The session key is "token" plus that value, which is the key TokenHandler looks up on
 * submit.
 */
package com.cysalio.form.web.taglib;

import com.cysalio.form.common.FormConstant;

import java.io.IOException;
import java.io.Writer;
import java.util.UUID;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * 防表单重复提交自定义标签
 *
 */
public class FormTokenTag extends SimpleTagSupport {
    @Override
    public void doTag() throws JspException, IOException {
        try {
            Writer out = getJspContext().getOut();
            StringBuilder token = new StringBuilder();
            token.append(FormConstant.TOKEN_PREFIX).append(UUID.randomUUID());
            out.write("<input type='hidden' name='token' value='" + token + "'/>");
            getJspContext().setAttribute(FormConstant.TOKEN_DEFAULT_NAME + token, token.toString(), PageContext.SESSION_SCOPE);
        } catch (Exception e) {
            // Any failure is rethrown as a JspException that carries only the message text.
            throw new JspException("自定义标签错误" + e.getMessage());
        }
    }
}
