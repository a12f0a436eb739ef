<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<body>
<p>This form was already submitted. Please do not submit it again.</p>
</body>
</html>
