<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="form" uri="http://cysalio.com/form" %>
<html>
<body>
<% if (request.getParameter("name") != null) { %>
<p>Submitted: ${param.name}</p>
<% } %>
<form method="post" action="index.jsp">
    <form:token/>
    <input type="text" name="name"/>
    <input type="submit" value="Submit"/>
</form>
</body>
</html>
