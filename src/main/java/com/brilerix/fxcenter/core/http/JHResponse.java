/*
 * Holds one parsed server reply, which the HttpResponse annotation routes through
 * JHResponseParser. The parser and callers read and write the public fields state, data and msg
 * directly, and toString writes them back out as a single JSON object.
 */
package com.brilerix.fxcenter.core.http;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.JHResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

@HttpResponse(parser = JHResponseParser.class)
public class JHResponse {

  public int state = 0;
  public String data = "";
  public String msg = DecryptUtil.decode(new byte[]{}, new byte[]{});

  @Override
  public String toString() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          state);
      jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          data);
      jsonObject
          .put(DecryptUtil.decode(new byte[]{}, new byte[]{}), msg);
      return jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Reached only when a put throws JSONException, so the result falls back to Object's default
    // identity string.
    return super.toString();
  }
}
