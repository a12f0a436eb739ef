/*
 * Shared names for the form token and the repeat-submission redirect page.
 */
package com.cysalio.form.common;

public class FormConstant {
    public static final String TOKEN_PREFIX = "cysalio_tietie";
    public static final String TOKEN_DEFAULT_NAME="token";

    public static String form_repeat_url = "/form_repeat.jsp";
}
