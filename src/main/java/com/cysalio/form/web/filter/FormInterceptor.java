/*
 * Servlet filter that blocks repeated form posts. It sets missing request and response encodings
 * to UTF-8 and passes non-POST requests and upload URIs straight on. For every other POST it
 * consumes the token through TokenHandler and redirects to the repeat page under the context path
 * when validation fails.
 */
package com.cysalio.form.web.filter;

import com.cysalio.form.common.FormConstant;
import com.cysalio.form.common.TokenHandler;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用于拦截浏览器表单重复提交
 *
 */
public class FormInterceptor implements Filter {
    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        String encoding = request.getCharacterEncoding();
        System.out.println("FormInterceptor encoding  " + encoding);
        // The encoding is set only when the request has none, and before any parameter is read,
        // because validToken parses parameters later.
        if (encoding == null) {
            request.setCharacterEncoding("utf-8");
            response.setCharacterEncoding("utf-8");
        }
        String method = request.getMethod();
        if ("post".equalsIgnoreCase(method)) {
            // Any POST whose URI contains this text skips the token check, so its token, if it has
            // one, stays in the session.
            if (request.getRequestURI().contains("/servlet/Upload")) {
                filterChain.doFilter(request, response);
                return;
            }
            if (TokenHandler.validToken(request) == false) {
                response.sendRedirect(request.getContextPath() + FormConstant.form_repeat_url);
                return;
            }
            filterChain.doFilter(request, response);
        } else {
            filterChain.doFilter(request, response);
        }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
