/*
 * Checks a form's submitted token against the copy the tag stored in the session, and consumes
 * that copy so each token validates once. validToken reads the request parameter through
 * getInputToken, then looks up and removes the matching session attribute while holding the
 * session lock.
 */
package com.cysalio.form.common;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.cxf.common.util.StringUtils;

/**
 * 客户端令牌比对
 */
public class TokenHandler {
    public static boolean validToken(HttpServletRequest request) {
        //　获取存储于客户端的 token
        String inputToken = getInputToken(request);
        //  如果客户端没有提交 token
        if (StringUtils.isEmpty(inputToken)) {
            // A POST with no token parameter, or with an empty one, is let through.
            return true;
        } else {
            HttpSession session = request.getSession();
            // 每个表单一个 token，比对与销毁须一起完成
            synchronized (session) {
                String sessionToken = (String) session.getAttribute(FormConstant.TOKEN_DEFAULT_NAME + inputToken);
                // A missing attribute gives null here, so a reused or unknown token returns false.
                if (!inputToken.equals(sessionToken)) {
                    //session 销毁 token
                    session.removeAttribute(FormConstant.TOKEN_DEFAULT_NAME + inputToken);
                    return false;
                } else {
                    //session 销毁 token
                    session.removeAttribute(FormConstant.TOKEN_DEFAULT_NAME + inputToken);
                    return true;
                }
            }
        }
    }

    /**
     * 获取从前台提交的token
     */
    public static String getInputToken(HttpServletRequest request) {
        Map parmMap = request.getParameterMap();
        if (!parmMap.containsKey(FormConstant.TOKEN_DEFAULT_NAME))
            return null;
        /**表单提交的参数token*/
        String[] token = (String[]) parmMap.get(FormConstant.TOKEN_DEFAULT_NAME);
        // A parameter present with no values is treated as absent.
        if (token == null || token.length < 1) return null;
        return token[0];
    }

}
