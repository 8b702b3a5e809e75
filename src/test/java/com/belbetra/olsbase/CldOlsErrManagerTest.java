package com.belbetra.olsbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.net.volley.NetworkResponse;
import com.belbetra.net.volley.NoConnectionError;
import com.belbetra.net.volley.ParseError;
import com.belbetra.net.volley.ServerError;
import com.belbetra.net.volley.TimeoutError;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtBaseSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldOlsErrManagerTest {

    /**
     * Runs the mapping into a fresh return object and gives back only its code.
     */
    private static int code(VolleyError e) {
        CldKReturn res = new CldKReturn();
        CldOlsErrManager.handlerException(e, res);
        return res.errCode;
    }

    /** Network failures map to the CldOlsErrCode codes the modules pass on. */
    @Test
    public void networkErrorsMapToCodes() {
        assertEquals(CldOlsErrCode.NET_NO_CONNECTED, code(new NoConnectionError()));
        assertEquals(CldOlsErrCode.NET_TIMEOUT, code(new TimeoutError()));
        assertEquals(CldOlsErrCode.PARSE_ERR, code(new ParseError()));
        // An HTTP 500 answer counts as the server rejecting the request.
        assertEquals(CldOlsErrCode.HTTP_REJECT, code(new ServerError(new NetworkResponse(500, new byte[0], null, false))));
        // A plain VolleyError, whatever its message, falls to the catch-all network code.
        assertEquals(CldOlsErrCode.NET_OTHER_ERR, code(new VolleyError("request too often!")));
    }

    /** The server's code is read from whichever result field the answer class has; bad answers give codes. */
    @Test
    public void resultCodeFromAnswer() {
        CldKReturn res = new CldKReturn();
        // The server's code and message land both in the parsed object and in the return.
        ProtBase base = CldSapParser.parseJson("{\"errcode\":501,\"errmsg\":\"session\"}", ProtBase.class, res);
        assertEquals(501, base.errcode);
        assertEquals(501, res.errCode);
        assertEquals("session", res.errMsg);

        // ProtBaseSpec names its field errorcode rather than errcode, and the code is still found.
        ProtBaseSpec spec = new ProtBaseSpec();
        spec.errorcode = 1;
        CldSapParser.parseObject(spec, ProtBaseSpec.class, res);
        assertEquals(1, res.errCode);

        // An empty body counts as a network failure, not as a parse error.
        assertNull(CldSapParser.parseJson("", ProtBase.class, res));
        assertEquals(CldOlsErrCode.NET_OTHER_ERR, res.errCode);
        // A body that is not JSON gives the parse error.
        assertNull(CldSapParser.parseJson("<html>", ProtBase.class, res));
        assertEquals(CldOlsErrCode.PARSE_ERR, res.errCode);
        CldSapParser.parseObject(null, ProtBase.class, res);
        assertEquals(CldOlsErrCode.PARSE_ERR, res.errCode);
    }

    /** GET keeps the map's order, encodes values and signs the sorted source; POST carries a JSON body. */
    @Test
    public void requestBuilding() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("b", "x y");
        map.put("a", 1);
        // The -1 int and the empty string are skipped, so neither key reaches the URL or the
        // signature.
        CldSapParser.putIntToMap(map, "skip", -1);
        CldSapParser.putStringToMap(map, "none", "");
        CldKReturn get = CldOlsNetUtils.getGetParms(map, "http://h/p.php", "k");
        // The URL keeps insertion order with encoded values. The signature sorts keys (a before
        // b), joins raw values with &, and appends the key: "a=1&b=x yk".
        assertEquals("http://h/p.php?b=x+y&a=1&sign=" + com.belbetra.ols.tools.MD5Util.MD5("a=1&b=x yk"), get.url);
        CldKReturn post = CldOlsNetUtils.getPostParms(map, "http://h/p.php", null);
        assertEquals("http://h/p.php", post.url);
        assertTrue(post.jsonPost.startsWith("{\"b\":\"x y\",\"a\":1"));
    }
}
